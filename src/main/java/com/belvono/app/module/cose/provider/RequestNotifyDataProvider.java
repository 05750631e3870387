/*
 * Data layer for request notifications, created by RequestNotifyPresenter.bindDataProvider.
 */
package com.belvono.app.module.cose.provider;

import com.belvono.app.module.cose.contract.RequestNotifyContract;

public class RequestNotifyDataProvider implements RequestNotifyContract.DataProvider {
}
