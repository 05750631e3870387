/*
 * Plain class whose only method, excute, has an empty body, so calling it has no effect.
 */
package com.belvono.app.core.base.mvp;

public class BaseDataProviderImpl {

    public void excute() {

    }

}
