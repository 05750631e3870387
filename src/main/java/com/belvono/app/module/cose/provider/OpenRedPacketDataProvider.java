/*
 * Data layer for opening red packets, created by OpenRedPacketPresenter.bindDataProvider.
 */
package com.belvono.app.module.cose.provider;

import com.belvono.app.module.cose.contract.OpenRedPacketContract;

public class OpenRedPacketDataProvider implements OpenRedPacketContract.DataProvider {
}
