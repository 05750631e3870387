/*
 * Backs the profile-completion screen: it loads a role-specific dictionary, checks a nickname with
 * the server, and submits the profile through a chain of asynchronous calls. submitUserInfo
 * validates locally, uploads the avatar, then submits the fields with the returned remote path.
 * When role is 1 it also asks whether a verification video is needed before choosing the next
 * page. Each network callback touches the View only after checkNotNull() passes. Every failure
 * during validation, upload or submission re-enables the next button so the user can try again.
 */
package com.belvono.app.module.login.presenter;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.core.http.UploadCallback;
import com.belvono.app.module.basic.bean.InfoDictionary;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.module.login.contract.SubmitProfileContract;
import com.belvono.app.module.login.provider.SubmitProfileDataProvider;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.StringUtil;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

public class SubmitProfilePresenter
        extends
        BasePresenterImpl<SubmitProfileContract.View, SubmitProfileContract.DataProvider>
        implements SubmitProfileContract.Presenter {
    public SubmitProfilePresenter(SubmitProfileContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected SubmitProfileContract.DataProvider bindDataProvider() {
        return new SubmitProfileDataProvider();
    }

    @Override
    public void queryUserInfoDictionaryData(int role) {
        // The progress shown here is hidden on both outcomes below, but only when checkNotNull()
        // passes.
        getView().showProgress("正在初始化...");
        getDataProvider().queryUserInfoDictionaryData(role, new DataCallback() {
            @Override
            public void onSuccess(int i, String s) {
                // The body is parsed before the view check, so parsing still happens when
                // checkNotNull() then returns false.
                Result<InfoDictionary> result = HSON.parse(s, new TypeToken<Result<InfoDictionary>>() {
                });
                if (checkNotNull()) {
                    if (result.isOk()) {
                        InfoDictionary mDictionary = result.data;
                        getView().setInfoDictionaryData(mDictionary);
                    } else {
                        // A non-ok result shows the server message and closes the page;
                        // hideProgress below still runs after either branch.
                        getView().showFailedToast(result.msg);
                        getView().exitThisPage();
                    }
                    getView().hideProgress();
                }
            }

            @Override
            public void onFailed(int i, Call call, Exception e) {
                if (checkNotNull()) {
                    getView().hideProgress();
                    // A transport failure also leaves the page, and showRequestHint receives the
                    // status code i to choose its hint.
                    getView().exitThisPage();
                    showRequestHint(i);
                }
            }
        });
    }

    @Override
    public void submitUserInfo(final String nickname, final String hobby, final String skill, final String avatar, final String year, final String month, final String day, final String weight, final int sex, final String height, final String city, final String cityStr, final String province, final String provinceStr, final String helpOrWish, final String helpOrWishStr, final int role, final String industryId, final String industry) {
        // checkInput has already shown a toast for the first missing field, so on failure only the
        // next button is turned back on and no request is made.
        if (!checkInput(nickname, avatar, year, month, weight, sex, height, city, province, helpOrWish, role, industryId, skill, hobby)) {
            getView().setNextButtonEnable(true);
        } else {
            getView().showProgress("正在保存...");
            // The avatar is uploaded first; its remote path replaces the local avatar value in the
            // submit call below, so the profile is only sent after a successful upload.
            getDataProvider().uploadAvatar(avatar, new UploadCallback() {
                @Override
                public void onSuccess(final String remoteFilePath) {
                    // industry is passed before industryId to match the provider's parameter
                    // order, which is the reverse of this method's own order.
                    getDataProvider().submitUserInfo(nickname, hobby, skill, remoteFilePath, year, month, day, weight, sex, height, city, cityStr, province, provinceStr, helpOrWish, helpOrWishStr, role, industry, industryId, new DataCallback() {
                        @Override
                        public void onSuccess(int i, String s) {
                            if (checkNotNull()) {
                                Result<User> result = HSON.parse(s, new TypeToken<Result<User>>() {
                                });
                                if (result.isOk()) {
                                    // Progress is hidden before the video check, so that third
                                    // request runs with no progress indicator.
                                    getView().hideProgress();
                                    getView().showSuccessToast("用户信息提交成功!");
                                    // Only role 1 goes through the video-need check; any other
                                    // role goes straight back to login with auto-login.
                                    if (role == 1) {
                                        //检测是否需要认证视频
                                        getDataProvider().checkNeedUploadVideo(new SimpleDataCallback() {
                                            @Override
                                            public void onSuccess(int i, String s) {
                                                // This result shadows the outer submit result and
                                                // holds only the video-need flag.
                                                Result<Boolean> result = HSON.parse(s, new TypeToken<Result<Boolean>>() {
                                                });
                                                if (checkNotNull()) {
                                                    if (result.isOk()) {
                                                        boolean need = result.data;
                                                        // Only an ok response whose data is false skips the
                                                        // video page; for example, a non-ok response or a
                                                        // transport failure both lead to
                                                        // enterToVideoVerifyPage.
                                                        if (need) {
                                                            getView().enterToVideoVerifyPage();
                                                        } else {
                                                            getView().backToLoginPageAndAutoLogin();
                                                        }
                                                    } else {
                                                        getView().enterToVideoVerifyPage();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailed(int i, Call call, Exception e) {
                                                if (checkNotNull()) {
                                                    getView().enterToVideoVerifyPage();
                                                }
                                            }
                                        });

                                    } else {
                                        getView().backToLoginPageAndAutoLogin();
                                    }
                                } else {
                                    // A rejected submission keeps the user on the form with the
                                    // server's message and an enabled next button.
                                    getView().hideProgress();
                                    getView().showFailedToast(result.msg);
                                    getView().setNextButtonEnable(true);
                                }
                            }
                        }

                        @Override
                        public void onFailed(int i, Call call, Exception e) {
                            if (checkNotNull()) {
                                getView().hideProgress();
                                showRequestHint(i);
                                getView().setNextButtonEnable(true);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(String s) {
                    if (checkNotNull()) {
                        getView().hideProgress();
                        // The upload's own failure message s is not shown; the toast text is
                        // fixed.
                        getView().showFailedToast("正在保存失败");
                        getView().setNextButtonEnable(true);
                    }
                }
            });
        }
    }

    @Override
    public void checkDuplexNickname(String nickname) {
        // isEmptyTrim rejects whitespace-only input too, so a nickname of three spaces shows the
        // toast locally and never reaches the server.
        if (StringUtil.isEmptyTrim(nickname)) {
            getView().showFailedToast("请填写昵称");
            getView().setNextButtonEnable(true);
        } else {
            getDataProvider().checkDuplexNickname(nickname, new DataCallback() {
                @Override
                public void onSuccess(int i, String s) {
                    Result<Boolean> result = HSON.parse(s, new TypeToken<Result<Boolean>>() {
                    });
                    if (checkNotNull()) {
                        if (result.isOk()) {
                            boolean checked = result.data;
                            // A true result reaches the view with no toast; a false result first
                            // shows the server's message, then reports false.
                            if (checked) {
                                getView().onCheckNicknameCallback(checked);
                            } else {
                                getView().showFailedToast(result.msg);
                                getView().onCheckNicknameCallback(checked);
                            }
                        } else {
                            getView().showFailedToast(result.msg);
                            // A non-ok response is reported to the view as false, the same as a
                            // taken nickname.
                            getView().onCheckNicknameCallback(false);
                        }
                    }

                }

                @Override
                public void onFailed(int i, Call call, Exception e) {
                    // On transport failure only the request hint appears; onCheckNicknameCallback
                    // is not called, so the view gets no result for this check.
                    if (checkNotNull())
                        showRequestHint(i);
                }
            });
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing one toast and
     * returning false; it returns true when no check fails. For example, with both avatar and
     * nickname empty only the avatar toast appears.
     */
    private boolean checkInput(String nickname, String avatar, String year, String month, String weight, int sex, String height,
                               String city, String province, String wish, int role, String industryId, String skill, String hobby) {
        boolean result = true;

        if (StringUtil.isEmpty(avatar)) {
            getView().showFailedToast("请上传头像");
            result = false;
        } else if (StringUtil.isEmptyTrim(nickname)) {
            getView().showFailedToast("请填写昵称");
            result = false;
        } else if (StringUtil.isEmpty(year)) {
            getView().showFailedToast("请选择出生年月");
            result = false;
        } else if (role == 1 && StringUtil.isEmpty(weight)) {
            getView().showFailedToast("请选择体重");
            result = false;
        } else if (role == 1 && StringUtil.isEmpty(height)) {
            getView().showFailedToast("请选择身高");
            result = false;
        } else if (StringUtil.isEmpty(city)) {
            getView().showFailedToast("请选择所在城市");
            result = false;
        } else if (StringUtil.isEmpty(wish)) {
            // The same missing wish field gets a different toast depending on role.
            if (role == 1) {
                getView().showFailedToast("请选择愿望");
            } else {
                getView().showFailedToast("请选择赞助类型");
            }
            result = false;
        } else if (role == 2 && StringUtil.isEmpty(industryId)) {
            getView().showFailedToast("请选择行业");
            result = false;
        }
        return result;
    }
}
