// Stand-in for the Hyphenate (Easemob) IM SDK, which needs native libraries and its maker's servers: client options.
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoLogin = true;

    /** When on, the last login is remembered and resumed by EMClient.init. */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }
}
