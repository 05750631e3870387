/*
 * Data provider that adds no members beyond VertifyPhoneContract.DataProvider.
 */
package com.belvono.app.module.fund.provider;

import com.belvono.app.module.fund.contract.VertifyPhoneContract;

public class VertifyPhoneDataProvider implements VertifyPhoneContract.DataProvider {
}
