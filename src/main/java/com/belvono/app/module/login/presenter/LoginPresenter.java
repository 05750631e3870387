/*
 * Drives the login screen for both phone-and-password and third-party sign-in. Both paths refuse
 * to start while CommonService.isUploadVerifyVideo is set. They then make sure a device UUID is
 * stored, fetching one through uploadDeviceInfo when it is empty, before calling the data
 * provider's login. The result is routed on the returned role: 0 goes to role choice, while 1 and
 * 2 must pass checkProfileStatus before afterLoginIn opens the main page. The needUploadVideo
 * flag, filled asynchronously by checkNeedUploadVideo on attach, decides whether a role-1 user
 * whose review has not passed may still enter. The third-party path adds an authorization step and
 * a bound-mobile check that sends unbound accounts to registration.
 */
package com.belvono.app.module.login.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.manager.MobAgentManager;
import com.belvono.app.core.manager.social.SocialInfo;
import com.belvono.app.core.manager.social.SocialManager;
import com.belvono.app.core.service.CommonService;
import com.belvono.app.module.cose.ImManager;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.contract.LoginContract;
import com.belvono.app.module.login.provider.LoginDataProvider;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.handler.DataCallback;
import com.umeng.socialize.bean.SHARE_MEDIA;

import okhttp3.Call;

public class LoginPresenter extends BasePresenterImpl<LoginContract.View,LoginContract.DataProvider> implements LoginContract.Presenter{

    /**
     * Starts true and is changed only by the callback in checkNeedUploadVideo, which resets it to
     * true on any non-ok or failed response. While it is true, checkProfileStatus keeps role-1
     * users with status 0, 1 or 2 out of the app.
     */
    private boolean needUploadVideo = true;

    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    /**
     * Prefills the saved phone number and starts the asynchronous needUploadVideo query. If a
     * login finishes before that answer arrives, checkProfileStatus sees the default value of
     * true.
     */
    @Override
    public void onAttached() {
        super.onAttached();
        initPersistenceData();
        checkNeedUploadVideo();
    }

    @NonNull

    @Override
    protected LoginContract.DataProvider bindDataProvider() {
        return new LoginDataProvider();
    }


    /**
     * Checks run in a fixed order: the upload-in-progress flag first, then checkLoginParams (a
     * non-null return is the message to show), and only then the progress dialog. A stored device
     * UUID goes straight to realLogin. An empty one is first fetched from uploadDeviceInfo, and
     * its data is cast to String and saved so that later logins skip this round trip.
     */
    @Override
    public void doLogin(final String phone, final String password) {
        if(CommonService.isUploadVerifyVideo){
            getView().showMessageDialog("正在上传审核视频,请稍后再试!");
            return;
        }
        String errorHint = getDataProvider().checkLoginParams(phone,password);
        if(errorHint != null){
            getView().showFailedToast(errorHint);
            return;
        }
        getView().showProgress("正在登录...");
        String deviceUUID = ProfileStorageUtil.getDeviceUUID();
        if(!TextUtils.isEmpty(deviceUUID)){
            realLogin(phone, password);
        }else{
            getDataProvider().uploadDeviceInfo(new DataCallback() {
                @Override
                public void onSuccess(int requestId, String result) {
                    Result<Object> rs = HSON.parse(result,new TypeToken<Result<Object>>(){});
                    if(rs.isOk()){
                        String uuid = (String)rs.data;
                        ProfileStorageUtil.putDeviceUUID(uuid);
                        realLogin(phone, password);
                    }else{
                        // The progress dialog is hidden on each failure branch here. On success it
                        // stays up until the callback in realLogin hides it.
                        if(checkNotNull()){
                            getView().showFailedToast(rs.msg);
                            getView().hideProgress();
                        }
                    }
                }

                @Override
                public void onFailed(int requestId, Call call, Exception e) {
                    if(checkNotNull()){
                        getView().hideProgress();
                    }
                    showRequestHint(requestId);
                }
            });
        }
    }

    /**
     * Logs in with the fixed login type 11 and the phone and password. On an ok result, both the
     * raw JSON and the parsed LoginInfo are persisted before any navigation happens. The progress
     * dialog is hidden as soon as a response arrives, whatever the outcome.
     */
    private void realLogin(final String phone, final String password) {
        getDataProvider().login(11, phone, password, new DataCallback() {
            @Override
            public void onSuccess(int requestId, String result) {
                if(checkNotNull()){
                    Result<LoginInfo> rs = HSON.parse(result,new TypeToken<Result<LoginInfo>>(){});
                    getView().hideProgress();
                    if(rs.isOk()){
                        ProfileStorageUtil.putLoginInfo(result);
                        getDataProvider().saveLoginInfo(rs.data);

                        // Role 0 means no role is linked yet, so the user is sent to pick one.
                        // Roles 1 and 2 must pass checkProfileStatus. Any other role value leaves
                        // the switch with progress hidden and no navigation.
                        int role = rs.data.userInfo.role; // 0 未关联角色
                        switch (role) {
                            case 0:
                                getView().enterRoleChoicePage(rs.data);
                                break;
                            case 1:
                            case 2:
                                boolean status = checkProfileStatus(rs.data.userInfo.status,rs.data.userInfo.role);
                                if(status){
                                    // The phone path reports the sign-in under the name app, using
                                    // the account id already in storage.
                                    afterLoginIn(role, "app", ProfileStorageUtil.getAccountId());
                                }
                                break;
                        }
                    }else{
                        if(checkNotNull()){
                            getView().showFailedToast(rs.msg);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int requestId, Call call, Exception e) {
                if(checkNotNull()){
                    getView().hideProgress();
                    showRequestHint(requestId);
                }
            }
        });
    }

    /**
     * Called only after a successful login whose profile check passed. It starts the IM login,
     * opens the main page for the role, records the sign-in for analytics, and finally requests
     * the remote notification switch with a null callback.
     */
    private void afterLoginIn(int role, String signName,String accountId){
        ImManager.getInstance().imLogin();
        getView().enterMainPage(role);
        // 登录成功, 记录用户登录
        MobAgentManager.onProfileSignIn(signName, accountId);
        // 用户登录成功后, 立即获取远程通知设置
        HttpRequestManager.queryNotifySwitch(null);
    }

    /**
     * 检查身份状态, 角色 2 不检查
     * @param status 0 需提交审核视频 1 正在审核 2 审核不通过 3 通过
     */
    private boolean checkProfileStatus(int status,int role){
        // Role 2 returns true at once. For role 1, statuses 0 and 2 show a dialog whose button
        // opens video verification, and status 1 shows a waiting notice. All three return
        // !needUploadVideo, so when the flag is false the user enters the app with the dialog
        // still shown.
        if(role == 2){
            return true;
        }
        switch (status) {
            case 0: // 需提交审核视频
                getView().showMessageDialog("需要提交审核视频并通过,才能进入应用", "知道了", new View.OnClickListener() {
                    // 点击按钮进入视频实名认证页面
                    @Override
                    public void onClick(View v) {
                        getView().enterVideoVerifyPage();
                    }
                });
                // Worked example: status 0 with needUploadVideo true returns false, so the caller
                // stops after the dialog. With needUploadVideo false it returns true, and
                // afterLoginIn also runs.
                return !needUploadVideo;
            case 1: // 正在审核中
                getView().showMessageDialog("您的注册资料正在审核中，审核结果将在一个工作日内以短信的形式通知您，请耐心等待");
                return !needUploadVideo;
            case 2: // 审核不通过
                getView().showMessageDialog("您的注册资料审核不通过,请重新上传!", "知道了", new View.OnClickListener() {
                    // 点击按钮进入视频实名认证页面
                    @Override
                    public void onClick(View v) {
                        getView().enterVideoVerifyPage();
                    }
                });
                return !needUploadVideo;
            case 3: // 通过
                return true;
        }
        // Reached only for status values outside 0 to 3, which block entry without showing any
        // message.
        return false;
    }

    @Override
    public void initPersistenceData() {
        // Fills the phone field with the number the data provider has saved.
        String phone = getDataProvider().getPhoneNum();
        getView().fillPhoneToEditText(phone);
    }

    @Override
    public void doThirdLoginWithUmeng(Activity activity, final SHARE_MEDIA media) {
        // Does nothing at all when checkNoNetwork() returns true. On successful authorization,
        // SocialManager.getLoginType maps the platform to the login type used by the rest of the
        // chain. The progress dialog stays up and is hidden further along.
        if(!checkNoNetwork()){
            getView().showProgress("正在授权中...");
            SocialManager.login(activity, media, new SocialManager.OnAuthListener() {

                @Override
                public void onSuccess(SocialInfo socialInfo) {
                    doThirdLogin(SocialManager.getLoginType(media),socialInfo);
                }

                @Override
                public void onError(int errorCode) {
                    if(checkNotNull()){
                        // 错误码 -2016 时不提示
                        if(errorCode != -2016){
                            getView().showFailedToast("授权失败");
                        }
                        getView().hideProgress();
                    }
                }
            });
        }
    }

    @Override
    public void checkNeedUploadVideo() {
        // Treats any non-ok result or failed request as needing the video, so the stricter entry
        // rule applies whenever the server gives no usable answer.
        getDataProvider().checkNeedUploadVideo(new DataCallback() {
            @Override
            public void onSuccess(int requestId, String result) {
                Result<Boolean> re = HSON.parse(result,new TypeToken<Result<Boolean>>(){});
                if(re.isOk()){
                    needUploadVideo = re.data;
                }else{
                    needUploadVideo = true;
                }
            }

            @Override
            public void onFailed(int requestId, Call call, Exception e) {
                needUploadVideo = true;
            }
        });
    }

    /**
     * Mirrors doLogin after authorization. It stops if a verification video is uploading, then
     * asks the server whether this social account already has a bound mobile. Bound accounts
     * continue to realThirdLogin, fetching and storing a device UUID first if none is stored.
     * Unbound accounts go to the register page with the uid and login type.
     */
    private void doThirdLogin(final int loginType, final SocialInfo socialInfo) {
        if(CommonService.isUploadVerifyVideo){
            if(checkNotNull()){
                getView().showMessageDialog("正在上传审核视频,请稍后再试!");
            }
            return;
        }
        getDataProvider().checkThirdHasBindMobile(loginType, socialInfo, new DataCallback() {
            @Override
            public void onSuccess(int requestId, String result) {
                Result<Boolean> rs = HSON.parse(result,new TypeToken<Result<Boolean>>(){});
                if(checkNotNull()){
                    if(rs.isOk()){
                        boolean hasBind = rs.data;
                        String deviceUUID = ProfileStorageUtil.getDeviceUUID();
                        if(hasBind){
                            if(!TextUtils.isEmpty(deviceUUID)){
                                realThirdLogin(loginType, socialInfo.uid);
                            }else{
                                getDataProvider().uploadDeviceInfo(new DataCallback() {
                                    @Override
                                    public void onSuccess(int requestId, String result) {
                                        Result<Object> rs = HSON.parse(result,new TypeToken<Result<Object>>(){});
                                        if(rs.isOk()){
                                            String uuid = (String)rs.data;
                                            ProfileStorageUtil.putDeviceUUID(uuid);
                                            realThirdLogin(loginType, socialInfo.uid);
                                        }else{
                                            if(checkNotNull()){
                                                getView().showFailedToast(rs.msg);
                                                getView().hideProgress();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(int requestId, Call call, Exception e) {
                                        if(checkNotNull()){
                                            showRequestHint(requestId);
                                            getView().hideProgress();
                                        }
                                    }
                                });
                            }
                        }else{
                            getView().enterRegisterPage(socialInfo.uid,loginType);
                            getView().hideProgress();
                        }
                    }else{
                        if(checkNotNull()){
                            getView().showFailedToast(rs.msg);
                            getView().hideProgress();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int requestId, Call call, Exception e) {
                if(checkNotNull()){
                    getView().hideProgress();
                }
                showRequestHint(requestId);
            }
        });
    }

    /**
     * Calls the same login endpoint as the phone path, passing the platform's login type, the
     * social uid as the account and an empty password. Unlike realLogin, it hides progress on
     * success only when the result is ok, and reports a non-ok result with showToast. It records
     * the analytics sign-in under the platform's sign name and the uid, not the stored account id.
     */
    private void realThirdLogin(final int loginType, final String uid){
        getDataProvider().login(loginType, uid, "", new DataCallback() {
            @Override
            public void onSuccess(int requestId, String result) {
                final Result<LoginInfo> loginResult = HSON.parse(result,new TypeToken<Result<LoginInfo>>(){});
                if (loginResult.isOk()) {// 判断登录结果
                    if (checkNotNull()) {
                        getView().hideProgress();
                        ProfileStorageUtil.putLoginInfo(result);
                        getDataProvider().saveLoginInfo(loginResult.data);
                        final int role = loginResult.data.userInfo.role; // 0 未关联角色
                        switch (role) { // 判断角色状态
                            case 0: // 未关联角色 跳转角色选择页面
                                getView().enterRoleChoicePage(loginResult.data);
                                break;
                            case 1:
                            case 2:
                                // 身份状态检查通过才可进入应用
                                boolean status = checkProfileStatus(loginResult.data.userInfo.status,loginResult.data.userInfo.role);
                                if(status){
                                    afterLoginIn(role, MobAgentManager.getSignNameByType(loginType), uid);
                                }
                                break;
                        }
                    }
                } else { // 判断登录结果
                    if (checkNotNull()) {
                        getView().showToast(loginResult.msg);
                        getView().hideProgress();
                    }
                }
            }

            @Override
            public void onFailed(int requestId, Call call, Exception e) {
                if(checkNotNull()){
                    getView().hideProgress();
                    showRequestHint(requestId);
                }
            }
        });
    }

    /**
     * Delegates to the data provider's login state.
     */
    public boolean logined() {
        return getDataProvider().logined();
    }

}
