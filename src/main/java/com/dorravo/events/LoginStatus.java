/*
 * Immutable event holding one flag: whether the user is now logged in.
 */
package com.dorravo.events;

/**
 * 登录状态变化
 */
public class LoginStatus {
    private boolean login;

    public LoginStatus(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
