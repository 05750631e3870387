/*
 * Data provider that adds no members beyond WithdrawContract.DataProvider.
 */
package com.belvono.app.module.fund.provider;

import com.belvono.app.module.fund.contract.WithdrawContract;

public class WithdrawDataProvider implements WithdrawContract.DataProvider {
}
