/*
 * Defines the three roles of the photo album screen. The presenter loads public and private photo
 * pages and the photo count. The data provider performs the photo list and delete requests and
 * reports back through callbacks. The view receives the converted photo pages, counts,
 * end-of-paging signals and upload events.
 */
package com.belvono.app.module.person.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.core.event.PhotoUpLoadEvent;
import com.belvono.app.module.home.bean.PhotoCountDTO;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.module.person.bean.AlbumPhotoBean;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

public interface PhotoAlbumContract {

    public interface View extends BaseView {

        void showPhotoDialog(boolean needUpdateList);

        void refreshPrivatePhoto(String since, List<AlbumPhotoBean> privateBeans, boolean isRefresh);

        void refreshPublicPhoto(String since, List<AlbumPhotoBean> publicBeans, boolean isRefresh);

        void setUserPhotoNumber(PhotoCountDTO photoCountDTO);

        void onLoadComplete();

        void onEvent(PhotoUpLoadEvent event);
    }

    public interface Presenter extends BasePresenter {

        void onBindData();

        void onDelete(boolean needUpdateList, List<PictureDTO> picIds);

        void onLoadMore();

    }

    public interface DataProvider extends BaseDataProvider {

        /**
         * publicPhoto picks the public or private album. since is the paging cursor:
         * PhotoAlbumPresenter passes it empty for a first page, and otherwise passes the id of the
         * last photo already received.
         */
        void requestPhoto(boolean publicPhoto, String since, String userId, DataCallback<List<PictureDTO>> callback);

        void requestDeletePhoto(boolean needUpdateList, List<PictureDTO> picIds, DataCallback<String> callback);

    }

}
