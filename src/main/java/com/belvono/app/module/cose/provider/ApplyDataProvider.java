/*
 * Data layer for the apply screen, created by ApplyPresenter.bindDataProvider.
 */
package com.belvono.app.module.cose.provider;

import com.belvono.app.module.cose.contract.ApplyContract;

public class ApplyDataProvider implements ApplyContract.DataProvider {
}
