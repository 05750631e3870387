/*
 * Data layer for the chat screen, created by ChatPresenter.bindDataProvider.
 */
package com.belvono.app.module.cose.provider;

import com.belvono.app.module.cose.contract.ChatContract;

public class ChatDataProvider implements ChatContract.DataProvider {
}
