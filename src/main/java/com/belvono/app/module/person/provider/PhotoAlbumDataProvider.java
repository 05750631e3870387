/*
 * Data layer for the photo album screen: both methods hand their arguments to HttpRequestManager
 * and let the supplied DataCallback receive the result. The class holds no state of its own.
 */
package com.belvono.app.module.person.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.module.person.contract.PhotoAlbumContract;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

public class PhotoAlbumDataProvider implements PhotoAlbumContract.DataProvider {

    @Override
    public void requestPhoto(boolean isPublic, String timestamp, String accountId, DataCallback<List<PictureDTO>> callBack) {
        // All four arguments are passed through unchanged, and the photo list reaches callBack.
        HttpRequestManager.queryPhoto(isPublic, timestamp, accountId, callBack);
    }

    @Override
    public void requestDeletePhoto(boolean isPublic, List<PictureDTO> list, DataCallback<String> callBack) {
        HttpRequestManager.deletePhoto(list, callBack);
    }


}
