package com.belvono.app.module.home.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.module.home.bean.PhotoCountDTO;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.module.login.bean.User;
import com.martin.httputil.builder.RequestBuilder;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

/**
 * 创建描述：需求详情 对应的 Contract
 */
public interface RequireHomePageContract {

    interface View extends BaseView {
        /**
         * 查询别人收藏我的状态
         *
         * @param status
         */
        void onCollectionStatusCallback(Boolean status);

        /**
         * 展示查询到的照片数量
         *
         * @param photoCountDTO
         */
        void setUserPhotoNumber(PhotoCountDTO photoCountDTO);

        /**
         * 用户的仅自己可见的照片列表的回调
         *
         * @param pictureDTOS
         */
        void queryUserPhotoCallback(List<PictureDTO> pictureDTOS);

        /**
         * 查询我收藏别人的状态
         *
         * @param isFavorite
         */
        void onCollectionStatusQueryCallback(boolean isFavorite);

        /**
         * 接口访问的回调
         *
         * @param success
         * @param status
         */
        void queryApplyStatusBack(boolean success, Boolean status);

        /**
         * 获取的用户可申请的VIP状态
         *
         * @param vipStatus
         */
        void queryVipStatusBack(boolean success, Integer vipStatus);

        /**
         * 获取别人的公开信息的回调
         *
         * @param success
         * @param user
         */
        void onUserExtendsInfoCallback(boolean success, User user);
    }

    /**
     * queryUserCollectionStatus takes a SimpleDataCallback; every other query here takes a plain
     * DataCallback.
     */
    interface DataProvider extends BaseDataProvider {
        /**
         * 打招呼
         *
         * @param toPushId
         * @param dataCallback
         */
        void applyPermissionToLook(String toPushId, DataCallback dataCallback);

        /**
         * 获得查看权限的申请状态
         *
         * @param toPushId
         * @param dataCallback
         */
        void queryApplyLookPermission(String toPushId, DataCallback dataCallback);

        /**
         * 查询对方对我收藏的状态
         *
         * @param userId
         * @param dataCallback
         */
        void queryUserCollectionStatus(String userId, SimpleDataCallback dataCallback);

        /**
         * 收藏/取消该用户
         *
         * @param toPushId
         * @param dataCallback
         */
        void changeCollectionStatus(String toPushId, DataCallback dataCallback);

        /**
         * //获取用户的动态
         *
         * @param toPushId
         * @param createTime
         * @param pageNum
         * @return
         */
        RequestBuilder getUserDynamic(String toPushId, String createTime, int pageNum);

        /**
         * Photos page by a cursor plus pageSize, while getUserDynamic pages by pageNum.
         */
        void queryUserPhotos(String userId, boolean isMine, int pageSize, String cursor, DataCallback dataCallback);

        void queryUserPhotoNumber(String userId, DataCallback dataCallback);

        /**
         * Takes no user id, unlike the other queries in this provider.
         */
        void queryUserVipStatus(DataCallback dataCallback);

        void queryUserExtendsInfo(String userId, DataCallback dataCallback);
    }

    /**
     * Only getUserDynamic hands a RequestBuilder back to the caller; every other result goes to a
     * View callback. checkPermission takes an extra type and changeCollectionStatus takes the
     * current state, and the provider methods have neither.
     */
    interface Presenter extends BasePresenter {
        /**
         * 签名申请查看
         *
         * @param toPushId
         */
        void applyPermissionToLook(String toPushId);

        /**
         * 查询申请是否已经确认申请
         *
         * @param toPushId
         */
        void checkPermission(String toPushId, int type);

        /**
         * 查询对方对我的收藏状态
         *
         * @param userId
         */
        void queryUserCollectionStatus(String userId);

        /**
         * 设置当前的收藏或者取消收藏状态
         *
         * @param toPushId
         */
        void changeCollectionStatus(String toPushId, boolean currentCollection);

        //获取动态
        RequestBuilder getUserDynamic(String fromPushId, String fromTimeStamp, int pageSize);

        /**
         * 获得这个用户的私照
         *
         * @param userId
         * @param isMine
         * @param pageSize
         * @param createTimeCursor
         */
        void queryUserPhotos(String userId, boolean isMine, int pageSize, String createTimeCursor);

        /**
         * 获得用户的照片张数
         *
         * @param userId
         */
        void queryUserPhotoNumber(String userId);

        /**
         * 查询这个人的公开信息
         *
         * @param id
         */
        void queryUserExtendsInfo(String id);
    }
}
