/*
 * Loads a user's album in pages, caches the loaded photos per album, and hands each page to the
 * view as AlbumPhotoBean wrappers. Each album keeps a since cursor: while it is empty the next
 * response replaces the cached list, and after a page arrives it holds that page's last photo id
 * so the next request continues from there. A page of fewer than 20 photos ends paging via
 * onLoadComplete. The sponsor flag decides which album is paged, and a delete reloads the affected
 * album from its first page and then reloads the photo count.
 */
package com.belvono.app.module.person.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.home.bean.PhotoCountDTO;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.module.person.bean.AlbumPhotoBean;
import com.belvono.app.module.person.contract.PhotoAlbumContract;
import com.belvono.app.module.person.provider.PhotoAlbumDataProvider;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.Logger;
import com.martin.httputil.handler.DataCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PhotoAlbumPresenter extends BasePresenterImpl<PhotoAlbumContract.View, PhotoAlbumContract.DataProvider> implements PhotoAlbumContract.Presenter {

    /**
     * Public-album cursor; it stays empty for non-sponsors because only the sponsor branch
     * advances it.
     */
    private String mPublicSince = "";

    /**
     * Private-album cursor, advanced after every non-empty private page.
     */
    private String mPrivateSince = "";

    /**
     * Cached DTOs of every public page loaded so far; the list is cleared only when a successful
     * page arrives while the cursor is empty.
     */
    private ArrayList<PictureDTO> mPublicBeanList = new ArrayList<>();
    private ArrayList<PictureDTO> mPrivateBeanList = new ArrayList<>();

    /**
     * A sponsor loads and pages only the public album; anyone else loads both albums at bind time
     * but pages only the private one.
     */
    boolean mIsSponsor; //是否为发起者

    public PhotoAlbumPresenter(PhotoAlbumContract.View view, boolean isSponsor) {
        super(view);
        mIsSponsor = isSponsor;
    }

    @Override
    public void onBindData() {
        requestPhotoNumber();  //照片数量
        requestPublicPhoto(true);
        if (!mIsSponsor) {
            requestPrivatePhoto(true);  //私密照片列表
        }
    }

    public void requestPhotoNumber() {
        // Requests the count for the current account. Failures are ignored, so the view keeps
        // whatever count it already shows.
        HttpRequestManager.queryUserPhotoNumber(ProfileStorageUtil.getAccountId(), new DataCallback() {
            @Override
            public void onSuccess(int id, String response) {
                if (checkNotNull()) {
                    Result<PhotoCountDTO> result = HSON.parse(response, new TypeToken<Result<PhotoCountDTO>>() {
                    });
                    if (result.isOk()) {
                        getView().setUserPhotoNumber(result.data);
                    }
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
            }
        });
    }

    public void refreshPublicPhoto() {

        // Resetting the cursor makes the next response replace the cached public list instead of
        // appending to it.
        mPublicSince = "";
        requestPublicPhoto(true);
    }

    /**
     * 请求公开照片
     */
    private void requestPublicPhoto(final boolean isRefresh) {
        // Always queries the current account's public album starting at mPublicSince; isRefresh is
        // only passed through to the view.
        getDataProvider().requestPhoto(true, mPublicSince, ProfileStorageUtil.getAccountId(), new DataCallback() {
            @Override
            public void onSuccess(int id, String response) {
                if (checkNotNull()) {
                    Result<List<PictureDTO>> result = HSON.parse(response, new TypeToken<Result<List<PictureDTO>>>() {
                    });
                    if (result.isOk() && result.data != null) {
                        // An empty cursor marks a first page, so the cache is replaced; later
                        // pages append to it.
                        if (TextUtils.isEmpty(mPublicSince)) {
                            mPublicBeanList.clear();
                        }
                        mPublicBeanList.addAll(result.data);
                        List<AlbumPhotoBean> beans = covertPhotoBeanToAlbumBean(result.data);
                        if (mIsSponsor) {
                            // The view gets the cursor used for this request, before it is
                            // advanced below. For example, the first page arrives with an empty
                            // cursor, and afterwards mPublicSince becomes the id of its last
                            // photo.
                            getView().refreshPublicPhoto(mPublicSince, beans, isRefresh);
                            if (result.data.size()>0) {
                                mPublicSince = result.data.get(result.data.size() - 1).id;
                            }
                            // Example: a page of 12 photos is under the page size of 20, so paging
                            // stops. A page of exactly 20 leaves paging open even if nothing
                            // follows.
                            if (result.data.size() < 20) { //最后一页
                                getView().onLoadComplete();
                            }
                        } else {
                            // Non-sponsors always get an empty cursor here and mPublicSince never
                            // advances, so every public load for them starts from the first page.
                            getView().refreshPublicPhoto("", beans, isRefresh);
                        }
                        Logger.d("jsy requestPublicPhoto  result.data " + result.data);
                    } else {
                        // A result that is not OK or has no data counts as a load failure, and the
                        // cache is left untouched.
                        getView().showFailedToast("加载个人相册失败");
                    }
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                if (checkNotNull()) {
                    getView().showFailedToast("加载个人相册失败");
                }
            }
        });
    }

    /**
     * 手动将dto转换为Bean
     */
    private List<AlbumPhotoBean> covertPhotoBeanToAlbumBean(List<PictureDTO> originList) {
        // Keeps the input order and sets only photoBean on each wrapper; an empty input gives an
        // empty list.
        List<AlbumPhotoBean> list = new ArrayList<>();
        for (PictureDTO bean : originList) {
            AlbumPhotoBean albumPhotoBean = new AlbumPhotoBean();
            albumPhotoBean.photoBean = bean;
            list.add(albumPhotoBean);
        }
        return list;
    }

    @Override
    public void onDelete(final boolean isPublicDelete, List<PictureDTO> picUrls) {
        // Null or empty selections never reach the provider.
        if (picUrls != null && picUrls.size() > 0) {
            getView().showProgress("正在删除");
            getDataProvider().requestDeletePhoto(true, picUrls, new DataCallback() {
                @Override
                public void onSuccess(int id, String response) {
                    if (checkNotNull()) {
                        // Progress is hidden on both success and failure before anything else is
                        // shown.
                        getView().hideProgress();
                        Result<Object> result = HSON.parse(response, new TypeToken<Result<Object>>() {
                        });
                        if (result.isOk()) {
                            // Sponsors only have the public album, so their deletes always refresh
                            // it; other users refresh the album the caller names through
                            // isPublicDelete.
                            if (isPublicDelete || mIsSponsor) {
                                mPublicSince = "";
                                refreshPublicPhoto();
                            } else {
                                mPublicSince = "";
                                // refreshPrivatePhoto clears its own cursor before reloading.
                                refreshPrivatePhoto();
                            }
                            requestPhotoNumber(); //更新下照片数量
                        } else {
                            // Shows the server's message when the delete is rejected.
                            getView().showToast(result.msg);
                        }

                    }
                }

                @Override
                public void onFailed(int id, Call call, Exception e) {
                    if (checkNotNull()) {
                        getView().hideProgress();
                        getView().showToast("删除失败请重试");
                    }
                }
            });
        } else {
            getView().showToast("请先选择要删除的照片");
        }
    }

    /**
     * Restarts the private album from its first page.
     */
    public void refreshPrivatePhoto() {
        mPrivateSince = "";
        requestPrivatePhoto(true);
    }

    /**
     * 请求私密照片
     */
    private void requestPrivatePhoto(final boolean isRefresh) {
        getDataProvider().requestPhoto(false, mPrivateSince, ProfileStorageUtil.getAccountId(), new DataCallback() {
            @Override
            public void onSuccess(int id, String response) {
                if (checkNotNull()) {
                    Result<List<PictureDTO>> result = HSON.parse(response, new TypeToken<Result<List<PictureDTO>>>() {
                    });
                    // Unlike the public path, the cache is cleared before the result is checked,
                    // so a failed first page leaves the private list empty.
                    if (TextUtils.isEmpty(mPrivateSince)) {
                        mPrivateBeanList.clear();
                    }
                    if (result.isOk() && result.data != null) {
                        mPrivateBeanList.addAll(result.data);
                        List<AlbumPhotoBean> beans = covertPhotoBeanToAlbumBean(result.data);
                        // As on the public sponsor path, the view receives this request's cursor
                        // before the cursor moves to the last photo's id.
                        getView().refreshPrivatePhoto(mPrivateSince, beans, isRefresh);
                        if (result.data.size() > 0) {
                            mPrivateSince = result.data.get(result.data.size() - 1).id;
                        }
                        if (result.data.size() < 20) {
                            getView().onLoadComplete();
                        }

                    } else {
                        getView().showFailedToast("加载私密相册失败");
                    }
                    Logger.d("jsy requestPrivatePhoto  result.data " + result.data);
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                if (checkNotNull()) {
                    getView().showFailedToast("加载私密相册失败");
                }
            }
        });
    }


    /**
     * Returns the cached list itself rather than a copy, so later pages keep appending to the
     * object the caller holds.
     */
    public ArrayList<PictureDTO> getPrivateBeanList() {
        return mPrivateBeanList;
    }

    public ArrayList<PictureDTO> getPublicBeanList() {

        return mPublicBeanList;
    }

    @Override
    public void onLoadMore() {
        Logger.d("jsy onLoadMore  since " + mPublicSince);
        // Pages whichever album the sponsor flag selects and passes isRefresh false to the view.
        if (mIsSponsor) {
            requestPublicPhoto(false);
        } else { //私密
            requestPrivatePhoto(false);
        }
    }


    @NonNull
    @Override
    protected PhotoAlbumContract.DataProvider bindDataProvider() {
        return new PhotoAlbumDataProvider();
    }
}
