/*
 * Helpers for destroyed accounts: a check that flags such users, plus the label and avatar shown
 * in their place.
 */
package com.belvono.app.core.manager;

import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.module.login.bean.User;
import com.belvono.mq.tools.StringUtil;

/**
 * UserManager
 */
public class UserManager {
    private static UserManager sInstance;

    private UserManager(){

    }

    public static final UserManager instance(){
        if(sInstance == null){
            synchronized (UserManager.class){
                if(sInstance == null){
                    sInstance = new UserManager();
                }
            }
        }
        return sInstance;
    }

    public static final boolean destroyed(User user) {
        // A null user is never destroyed; otherwise destroed of -1, an empty nickname or a
        // nickname equal to the label marks it.
        return user != null && (user.destroed == -1
                || StringUtil.isEmpty(user.nickname)
                || destroyedLabel().equals(user.nickname));
    }

    public static final String destroyedLabel() {
        return App.get().getString(R.string.user_destroyed);
    }

    public static String destroyedNickname() {
        return App.get().getString(R.string.user_destroyed);
    }

    public static String destroyedAvatar() {
        return "res://" + R.drawable.destoryed_heander;
    }

}
