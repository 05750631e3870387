/*
 * Data layer for sending red packets, created by SendRedPacketPresenter.bindDataProvider.
 */
package com.belvono.app.module.cose.provider;

import com.belvono.app.module.cose.contract.SendRedPacketContract;

public class SendRedPacketDataProvider implements SendRedPacketContract.DataProvider {
}
