/*
 * A single chat-SDK connection listener that saves an IM status code through ProfileStorageUtil
 * and reacts to disconnects. On connect it stores 0; error 207 stores 2; error 206 requests a
 * token refresh; any other error stores 1 and asks ImManager to retry login, but only when the
 * device has network. Without network it only logs.
 */
package com.belvono.app.module.cose;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.util.NetUtils;
import com.belvono.app.App;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.Logger;

public class IMConnectionListener implements EMConnectionListener {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static IMConnectionListener ourInstance = new IMConnectionListener();

    public static IMConnectionListener getInstance() {
        return ourInstance;
    }

    private IMConnectionListener() {
    }

    @Override
    public void onConnected() {
        ProfileStorageUtil.putIMStatus(0);
        Logger.d("jsy IMConnectionListener 环信连接成功");
    }

    @Override
    public void onDisconnected(int error) {
        if (error == 207) {
            // 显示帐号已经被移除
            Logger.d("IMConnectionListener 显示帐号已经被移除");
            ProfileStorageUtil.putIMStatus(2);
        } else if (error == 206) {
            // 显示帐号在其他设备登录
            Logger.d("jsy","IMConnectionListener  显示帐号在其他设备登录");
            // The refresh is requested with a null callback, so its result is not handled here.
            HttpRequestManager.refreshToken(null);
        } else {
            if (NetUtils.hasNetwork(App.get())){
                ProfileStorageUtil.putIMStatus(1);
                //连接不到聊天服务器
                Logger.d("IMConnectionListener 连接不到聊天服务器");
                // retryLogin only schedules a delayed attempt; ImManager's retry counter limits
                // how many follow.
                ImManager.getInstance().retryLogin();
            }
            else{
                //当前网络不可用，请检查网络设置
                Logger.d("IMConnectionListener 当前网络不可用，请检查网络设置");
            }
        }
    }

    protected void onConnectionConflict() {
    }


}
