/*
 * Data layer for the report screen, created by ReportPresenter.bindDataProvider.
 */
package com.belvono.app.module.cose.provider;

import com.belvono.app.module.cose.contract.ReportContract;

public class ReportDataProvider implements ReportContract.DataProvider {
}
