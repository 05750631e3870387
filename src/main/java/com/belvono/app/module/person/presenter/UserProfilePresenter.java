/*
 * Drives the user profile edit screen: it loads a profile dictionary and the current user's
 * profile, binds third-party social accounts, checks nicknames and saves the edited profile. Each
 * request goes through the data provider, parses the JSON reply with HSON into a typed Result, and
 * pushes either the data or the server's message to the view, but only when checkNotNull() returns
 * true. The two load requests share the dictionarySuccess and userInfoSuccess flags so the loading
 * indicator is hidden once both have succeeded. Saving first validates by role, uploads a local
 * avatar if needed, then submits the profile through realSubmitUserUpdate.
 */
package com.belvono.app.module.person.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.App;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.http.UploadCallback;
import com.belvono.app.core.manager.social.SocialInfo;
import com.belvono.app.core.manager.social.SocialManager;
import com.belvono.app.module.basic.bean.ProfileDictionary;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.module.person.bean.OpenLoginDTO;
import com.belvono.app.module.person.contract.UserProfileContract;
import com.belvono.app.module.person.provider.UserProfileDataProvider;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.StringUtil;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

import okhttp3.Call;

public class UserProfilePresenter extends BasePresenterImpl<UserProfileContract.View, UserProfileContract.DataProvider>
        implements UserProfileContract.Presenter {


    public UserProfilePresenter(UserProfileContract.View view) {
        super(view);

    }

    @NonNull
    @Override
    protected UserProfileContract.DataProvider bindDataProvider() {
        // Creates the UserProfileDataProvider that serves as this presenter's contract data
        // provider.
        return new UserProfileDataProvider();
    }


    /**
     * Opens the shared loading indicator; queryUserProfileInfo shows none of its own, so this call
     * is expected to run alongside it when the page is initialised.
     */
    @Override
    public void queryUserProfileDictionaryData() {
        getView().showProgress("正在加载...");
        getDataProvider().queryUserProfileDictionaryData(new DataCallback() {
            @Override
            public void onSuccess(int requestCode, String json) {

                // Parsing happens before the view check, so the reply is parsed even when
                // checkNotNull() later returns false and nothing is shown.
                Result<ProfileDictionary> mResult = HSON.parse(json,
                        new TypeToken<Result<ProfileDictionary>>() {
                        });

                if (checkNotNull()) {
                    if (mResult.isOk()) {
                        ProfileDictionary mData = mResult.data;
                        getView().setProfileDictionaryData(mData);

                        // Set only after the view has received the data, so checkInitDataSuccess
                        // counts a load as done only once it has been delivered.
                        dictionarySuccess = true;
                    } else {
                        // A rejected dictionary makes the page unusable: the message is shown, the
                        // indicator is closed and the page is left.
                        getView().showFailedToast(mResult.msg);
                        getView().hideProgress();
                        getView().exitThisPage();
                    }
                    // Runs on both branches; after a rejection the flag is still false, so this
                    // does not fire again, since hideProgress was already called above. Example:
                    // dictionary first gives true/false and the indicator stays; user info next
                    // gives true/true and it closes.
                    if (checkInitDataSuccess()) {
                        getView().hideProgress();
                    }


                }
            }

            @Override
            public void onFailed(int requestCode, Call call, Exception e) {
                if (checkNotNull()) {

                    // A network failure also leaves the page, and the request hint for this
                    // requestCode is shown after the view is told to exit.
                    getView().hideProgress();
                    getView().exitThisPage();
                    showRequestHint(requestCode);
                }
            }
        });
    }

    /**
     * Completion flags for the two initial loads; this class only ever sets them to true.
     */
    boolean dictionarySuccess, userInfoSuccess;

    /**
     * True only when both the dictionary and the user profile loads have succeeded; either load
     * order works because each callback checks this after setting its own flag.
     */
    public boolean checkInitDataSuccess() {
        return dictionarySuccess && userInfoSuccess;
    }


    @Override
    public void queryThirdProfileData() {
        // Runs without a loading indicator, and a network failure produces no feedback on the
        // view.
        getDataProvider().queryThirdProfileData(new DataCallback() {
            @Override
            public void onSuccess(int requestCode, String json) {
                if (checkNotNull()) {
                    Result<List<OpenLoginDTO>> mResult = HSON.parse(json,
                            new TypeToken<Result<List<OpenLoginDTO>>>() {
                            });

                    if (mResult.isOk()) {
                        // Hands the list of linked open-login entries to the view so it can show
                        // which accounts are bound.
                        getView().bindThirdStatus(mResult.data);
                    } else {
                        getView().showFailedToast(mResult.msg);
                    }
                }

            }

            @Override
            public void onFailed(int requestCode, Call call, Exception e) {
            }
        });


    }


    /**
     * Two steps: the platform authorisation through SocialManager, then, only if it succeeds, a
     * server request that links the returned uid to this user for the given type.
     */
    @Override
    public void bindThirdLogin(Activity activity, final int type) {
        getView().showProgress("正在拉取信息...");
        SocialManager.auth(activity, SocialManager.getLoginUmengType(type), new SocialManager.OnAuthListener() {
            @Override
            public void onSuccess(SocialInfo info) {
                // Replaces the message of the indicator opened above instead of opening a second
                // one, so a single hideProgress closes it.
                getView().showProgress("正在绑定...");
                getDataProvider().authThirdLoginInfo(type, info.uid, new DataCallback() {
                    @Override
                    public void onSuccess(int requestCode, String json) {
                        if (checkNotNull()) {
                            Result<Boolean> mResult = HSON.parse(json,
                                    new TypeToken<Result<Boolean>>() {
                                    });

                            if (mResult.isOk()) {
                                // The boolean from the server is passed through with the type, so
                                // the view knows which account's binding result it is.
                                getView().bindThirdStatusCallback(type, mResult.data);

                            } else {
                                getView().showFailedToast(mResult.msg);
                            }
                            // Closes the indicator whether or not the server accepted the binding.
                            getView().hideProgress();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, Call call, Exception e) {
                        showRequestHint(requestCode);
                        getView().hideProgress();
                    }
                });

            }

            @Override
            public void onError(int errorCode) {
                if (checkNotNull()) {

                    // -2016 is reported without a failure toast
                    if (errorCode != -2016) {
                        getView().showFailedToast("授权失败");
                    }

                    // The indicator closes for every error code, including the one that shows no
                    // toast.
                    getView().hideProgress();
                }
            }
        });


    }


    /**
     * The caller is expected to disable the save button before calling; only a validation failure
     * re-enables it here, while the other outcomes are reported through
     * onUserProfileSubmitSuccess.
     */
    @Override
    public void saveUserProfile(
            final String nickname,
            String hobby,
            String skill,
            int sex,
            String year,
            String month,
            String day,
            String city,
            final String provinceStr,
            final String cityStr,
            String educationId,
            String incomeId,
            final String income,
            String industryId,
            final String industry,
            final String help,
            final String helpStr,
            final String wish,
            final String wishStr,
            final String height,
            final String weight,
            final String avatar) {


        // Read once so the same role drives both the validation rules and the submitted data.
        final int role = App.getRole();
        if (checkInputByRole(role, nickname, hobby, skill, sex, year, month, day, city, educationId, incomeId, industryId, help, wish, height, weight, avatar)) {
            getView().showProgress("正在保存...");

            // remote avatars are submitted as-is, local files are uploaded first
            if (avatar.toLowerCase().startsWith("http")) {
                realSubmitUserUpdate(role, nickname, hobby, skill, sex, year, month, day, city, provinceStr, cityStr, educationId, incomeId, income, industryId, industry, help, helpStr, wish, wishStr, height, weight, avatar);

            } else {
                getDataProvider().uploadAvatar(avatar, new UploadCallback() {
                    @Override
                    public void onSuccess(String path) {
                        // Submits the uploaded file's returned path as the avatar instead of the
                        // local file path.
                        realSubmitUserUpdate(role, nickname, hobby, skill, sex, year, month, day, city, provinceStr, cityStr, educationId, incomeId, income, industryId, industry, help, helpStr, wish, wishStr, height, weight, path);
                    }

                    @Override
                    public void onFailed(String message) {
                        if (checkNotNull()) {

                            getView().showFailedToast(message);
                            getView().hideProgress();

                            // A null user is how this class reports a failed save to the view; the
                            // upload failure, a rejected result and a network failure all use it.
                            getView().onUserProfileSubmitSuccess(null);

                        }
                    }
                });
            }


        } else {
            getView().setSaveButtonEnable(true);
        }


    }

    /**
     * Applies the same blank check as checkInputByRole, trimming spaces, so a nickname of only
     * spaces is rejected without a request.
     */
    @Override
    public void checkDuplexNickname(String nickname) {
        if (StringUtil.isEmptyTrim(nickname)) {
            getView().showFailedToast("请填写昵称");
            getView().setSaveButtonEnable(true);
        } else {
            getView().showProgress("检查昵称...");
            getDataProvider().checkDuplexNickname(nickname, new DataCallback() {
                @Override
                public void onSuccess(int requestCode, String json) {
                    Result<Boolean> mResult = HSON.parse(json,
                            new TypeToken<Result<Boolean>>() {
                            });

                    if (checkNotNull()) {

                        if (mResult.isOk()) {
                            // The view gets true only when the request succeeds and the server
                            // returns true; in every other case it gets false after a message.
                            boolean checked = mResult.data;
                            if (checked) {
                                getView().onCheckNicknameCallback(checked);
                            } else {
                                // A false result shows the server's message, which explains why
                                // the nickname was refused.
                                getView().showFailedToast(mResult.msg);
                                getView().onCheckNicknameCallback(checked);

                            }

                        } else {
                            getView().showFailedToast(mResult.msg);
                            getView().onCheckNicknameCallback(false);
                        }
                        getView().hideProgress();
                    }

                }

                @Override
                public void onFailed(int requestCode, Call call, Exception e) {
                    if (checkNotNull()) {

                        showRequestHint(requestCode);

                        getView().hideProgress();

                        getView().onCheckNicknameCallback(false);
                    }
                }
            });
        }
    }

    /**
     * Sends every field to the server in one request; it is reached either directly with a remote
     * avatar URL or after the avatar upload has returned a path.
     */
    private void realSubmitUserUpdate(int role, String nickname,
                                      String hobby,
                                      String skill,
                                      int sex,
                                      String year,
                                      String month,
                                      String day,
                                      String city,
                                      final String provinceStr,
                                      final String cityStr,
                                      String educationId,
                                      String incomeId,
                                      final String income,
                                      String industryId,
                                      final String industry,
                                      final String help,
                                      final String helpStr,
                                      final String wish,
                                      final String wishStr,
                                      final String height,
                                      final String weight,
                                      final String avatar) {

        getDataProvider().uploadUserProfileInfo(role, nickname, hobby, skill, sex, year, month, day, city, provinceStr, cityStr, educationId, incomeId, income, industryId, industry, help, helpStr, wish, wishStr, height, weight, avatar
                , new DataCallback() {
                    @Override
                    public void onSuccess(int requestCode, String json) {
                        Result<User> mResult = HSON.parse(json,
                                new TypeToken<Result<User>>() {
                                });
                        if (checkNotNull()) {

                            if (mResult.isOk()) {
                                // The view is notified first, then the returned avatar and
                                // nickname are written to ProfileStorageUtil so other screens read
                                // the values the server saved, not the typed input.
                                getView().onUserProfileSubmitSuccess((mResult.data));

                                ProfileStorageUtil.putAvatar(mResult.data.avatar);
                                ProfileStorageUtil.putNickname(mResult.data.nickname);
                            } else {
                                getView().showFailedToast(mResult.msg);
                                getView().onUserProfileSubmitSuccess(null);

                            }
                            // Runs after both outcomes, closing the indicator opened when saving
                            // started.
                            getView().hideProgress();
                        }

                    }

                    @Override
                    public void onFailed(int requestCode, Call call, Exception e) {
                        if (checkNotNull()) {

                            getView().hideProgress();
                            showRequestHint(requestCode);

                            getView().onUserProfileSubmitSuccess(null);
                        }
                    }
                });
    }


    /**
     * The second initial load; it relies on the indicator opened by queryUserProfileDictionaryData
     * and closes it only once both flags are set.
     */
    @Override
    public void queryUserProfileInfo() {
        getDataProvider().queryUserProfileInfo(new DataCallback() {
            @Override
            public void onSuccess(int requestCode, String json) {

                Result<User> mResult = HSON.parse(json,
                        new TypeToken<Result<User>>() {
                        });

                if (checkNotNull()) {

                    if (mResult.isOk()) {
                        getView().onQueryUserProfileSuccess(mResult.data);
                        // Marks this load as done after the view has received the user.
                        userInfoSuccess = true;
                    } else {
                        getView().showFailedToast(mResult.msg);
                        getView().hideProgress();
                        // A rejected profile load leaves the page, mirroring the dictionary load.
                        getView().exitThisPage();
                    }
                    if (checkInitDataSuccess()) {
                        getView().hideProgress();
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, Call call, Exception e) {
                if (checkNotNull()) {

                    showRequestHint(requestCode);

                    getView().hideProgress();
                    getView().exitThisPage();
                }
            }
        });
    }


    /**
     * Checks fields in a fixed order and stops at the first gap, showing one toast for it.
     * Example: a role 1 user with no weight and no height sees only the weight message, because
     * weight is checked before height.
     */
    private boolean checkInputByRole(int role, String nickname,
                                     String hobby,
                                     String skill,
                                     int sex,
                                     String year,
                                     String month,
                                     String day,
                                     String city,
                                     String educationId,
                                     String incomeId,
                                     String industryId,
                                     String help,
                                     String wish
            , String height,
                                     String weight,
                                     String avatar) {

        // The avatar is required for every role, and it is the first field checked.
        if (StringUtil.isEmpty(avatar)) {
            getView().showFailedToast("请选择头像");
            return false;

        }


        // Only the nickname is trimmed before checking; the other fields only need to be
        // non-empty.
        if (StringUtil.isEmptyTrim(nickname)) {
            getView().showFailedToast("请填写昵称");
            return false;
        }

        // Only the year is checked for the birth date.
        if (StringUtil.isEmpty(year)) {

            getView().showFailedToast("请选择出生日期");
            return false;

        }


        if (StringUtil.isEmpty(city)) {
            getView().showFailedToast("请选择所在城市");
            return false;
        }

        // Role 1 must provide wish, weight and height; any other role value must provide the help
        // type instead.
        if (role == 1) {
            if (StringUtil.isEmpty(wish)) {
                getView().showFailedToast("请选择心愿");
                return false;
            }

            if (StringUtil.isEmpty(weight)) {
                getView().showFailedToast("请选择体重");
                return false;
            }

            if (StringUtil.isEmpty(height)) {
                getView().showFailedToast("请选择身高");
                return false;
            }

        } else {
            if (StringUtil.isEmpty(help)) {
                getView().showFailedToast("请选择赞助类型");
                return false;

            }
        }
        return true;
    }


}
