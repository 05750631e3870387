/*
 * Drives a profile page for one target account. Each public method asks the
 * RequireHomePageDataProvider bound here to send a request and passes an anonymous callback. That
 * callback parses the JSON body with HSON into a typed Result and then reports to the view. Every
 * callback touches the view only after checkNotNull() passes. Every DataCallback handler also
 * reports a non-OK result or a failed request to the view, while the SimpleDataCallback handlers
 * call the view only on an OK result. Inside the callbacks, the parameter id is the callback's own
 * request id and shadows the outer id argument.
 */
package com.belvono.app.module.home.presenter;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.module.home.bean.CommunityDTO;
import com.belvono.app.module.home.bean.PhotoCountDTO;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.module.home.contract.RequireHomePageContract;
import com.belvono.app.module.home.provider.RequireHomePageDataProvider;
import com.belvono.app.module.login.bean.User;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.builder.RequestBuilder;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 需求者首页
 */
public class RequireHomePagePresenter extends BasePresenterImpl<RequireHomePageContract.View, RequireHomePageContract.DataProvider>
        implements RequireHomePageContract.Presenter {
    public RequireHomePagePresenter(@NonNull RequireHomePageContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected RequireHomePageContract.DataProvider bindDataProvider() {
        // Returns a new RequireHomePageDataProvider; every getDataProvider() call in this
        // presenter works against the provider bound here.
        return new RequireHomePageDataProvider();
    }

    @Override
    public RequestBuilder getUserDynamic(String destAccountId, String since, int pageSize) {
        // Unlike the other methods, this one takes no callback and hands back the provider's
        // RequestBuilder, with since and pageSize passed through unchanged for the caller's
        // paging.
        return getDataProvider().getUserDynamic(destAccountId, since, pageSize);
    }

    /**
     * Role 1 sends the look-permission query for destAccount and answers through
     * queryApplyStatusBack. Any other role value sends the VIP status query, which takes no
     * account argument, and answers through queryVipStatusBack. For example, role 2 ignores
     * destAccount entirely.
     */
    @Override
    public void checkPermission(final String destAccount, int role) {
        // 判定目标指向
        if (role == 1) {
            // 检测申请查看照片的状态
            getDataProvider().queryApplyLookPermission(destAccount, new DataCallback() {
                @Override
                public void onSuccess(int id, String body) {
                    Result<Boolean> result = HSON.parse(body, new TypeToken<Result<Boolean>>() {
                    });
                    if (checkNotNull()) {
                        // On an OK result the second argument is result.data as the server sent
                        // it; a non-OK result and a failed request both give the view (false,
                        // false).
                        if (result.isOk()) {
                            getView().queryApplyStatusBack(true, result.data);
                        } else {
                            getView().queryApplyStatusBack(false, false);
                        }
                    }
                }

                @Override
                public void onFailed(int id, Call call, Exception e) {
                    if (checkNotNull()) {
                        getView().queryApplyStatusBack(false, false);
                    }
                }
            });
        } else {
            // 检测vip状态
            getDataProvider().queryUserVipStatus(new DataCallback() {
                @Override
                public void onSuccess(int id, String body) {
                    Result<Integer> result = HSON.parse(body, new TypeToken<Result<Integer>>() {
                    });
                    if (checkNotNull()) {
                        // On an OK result the view gets the Integer result.data; -1 is passed for
                        // both non-OK and failed requests, and the first flag tells those apart
                        // from a real answer.
                        if (result.isOk()) {
                            getView().queryVipStatusBack(true, result.data);
                        } else {
                            getView().queryVipStatusBack(false, -1);
                        }
                    }
                }

                @Override
                public void onFailed(int id, Call call, Exception e) {
                    if (checkNotNull()) {
                        getView().queryVipStatusBack(false, -1);
                    }
                }
            });
        }
    }

    @Override
    public void queryUserPhotoNumber(String id) {
        // Only onSuccess is overridden here, and setUserPhotoNumber is called only when the result
        // is OK.
        getDataProvider().queryUserPhotoNumber(id, new SimpleDataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                if (checkNotNull()) {
                    Result<PhotoCountDTO> result = HSON.parse(body, new TypeToken<Result<PhotoCountDTO>>() {
                    });
                    if (result.isOk()) {
                        getView().setUserPhotoNumber(result.data);
                    }
                }
            }
        });
    }

    @Override
    public void queryUserPhotos(String id, boolean isPublic, int pageSize, String since) {
        // isPublic, pageSize and since go to the provider in that order; a null list given to
        // queryUserPhotoCallback marks both a non-OK result and a failed request.
        getDataProvider().queryUserPhotos(id, isPublic, pageSize, since, new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                Result<List<PictureDTO>> result = HSON.parse(body, new TypeToken<Result<List<PictureDTO>>>() {
                });

                if (checkNotNull()) {
                    if (result.isOk()) {
                        getView().queryUserPhotoCallback(result.data);
                    } else {
                        getView().queryUserPhotoCallback(null);
                    }
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                if (checkNotNull()) {
                    getView().queryUserPhotoCallback(null);
                }
            }
        });
    }

    @Override
    public void applyPermissionToLook(String id) {
        // The progress shown here is hidden in both callback paths, inside the checkNotNull guard:
        // on success after the toast, on failure before it. On success and on a non-OK result, the
        // toast text is the server's msg.
        getView().showProgress("正在申请...");
        getDataProvider().applyPermissionToLook(id, new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                Result<Integer> result = HSON.parse(body, new TypeToken<Result<Integer>>() {
                });
                if (checkNotNull()) {
                    if (result.isOk()) {
                        getView().showSuccessToast(result.msg);
                    } else {
                        getView().showFailedToast(result.msg);
                    }
                    getView().hideProgress();
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                if (checkNotNull()) {
                    getView().hideProgress();
                    getView().showFailedToast("申请失败");
                }
            }
        });
    }

    @Override
    public void changeCollectionStatus(String id, boolean selected) {
        // selected only picks the progress label: true shows the cancel-collection text and false
        // the collecting text. Only id is sent, so the new state the view receives comes from the
        // server in result.data.
        getView().showProgress(selected ? "取消收藏..." : "正在收藏...");
        getDataProvider().changeCollectionStatus(id, new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                Result<Boolean> result = HSON.parse(body, new TypeToken<Result<Boolean>>() {
                });
                if (checkNotNull()) {
                    if (result.isOk()) {
                        getView().onCollectionStatusCallback(result.data);
                    } else {
                        getView().showFailedToast(result.msg);
                    }
                    getView().hideProgress();
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                if (checkNotNull()) {
                    getView().hideProgress();
                    getView().showFailedToast("收藏失败");
                }
            }
        });
    }

    @Override
    public void queryUserCollectionStatus(String id) {
        // Only the first CommunityDTO of the returned list is read. An empty or null list, or a
        // non-OK result, produces no view call at all.
        getDataProvider().queryUserCollectionStatus(id, new SimpleDataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                if (checkNotNull()) {
                    Result<List<CommunityDTO>> result = HSON.parse(body, new TypeToken<Result<List<CommunityDTO>>>() {
                    });
                    if (result.isOk()) {
                        List<CommunityDTO> list = result.data;
                        if (list != null && list.size() > 0) {
                            CommunityDTO bean = list.get(0);
                            getView().onCollectionStatusQueryCallback(bean.favoriteStatus);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void queryUserExtendsInfo(String id) {
        getDataProvider().queryUserExtendsInfo(id, new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                Result<User> result = HSON.parse(body, new TypeToken<Result<User>>() {
                });

                if (checkNotNull()) {
                    if (result.isOk()) {
                        // The flag is true only when result.msg equals the literal code compared
                        // here. An OK result with any other msg still passes result.data, but with
                        // false.
                        getView().onUserExtendsInfoCallback("200301".equals(result.msg), result.data);
                    } else {
                        getView().onUserExtendsInfoCallback(false, null);
                    }
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                if (checkNotNull()) {
                    getView().onUserExtendsInfoCallback(false, null);
                }
            }
        });
    }
}
