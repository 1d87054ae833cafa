/*
 * Immutable event with one flag, fixed when the object is built.
 */
package com.dorravo.events;

/**
 * 头像需要刷新
 */
public class UserHead {
    private boolean refresh;

    public UserHead(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
