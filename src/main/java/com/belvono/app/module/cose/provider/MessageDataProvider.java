/*
 * Data layer for the message center; MessagePresenter calls queryNotify with the account, cursor,
 * page size and type it receives.
 */
package com.belvono.app.module.cose.provider;

import com.belvono.app.module.cose.contract.MessageContract;
import com.martin.httputil.builder.RequestBuilder;

public class MessageDataProvider implements MessageContract.DataProvider {
    @Override
    public RequestBuilder queryNotify(String accountId,String cursor, int pageSize, int type) {
        return null;
    }
}
