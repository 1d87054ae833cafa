package com.dorravo.view.widget.refresh;

import java.util.List;

/**
 * Result of a list request: onSuccessList(true, ...) after a pull-to-refresh, (false, ...) after a
 * load-more.
 */
public interface MyCallBack {
    void onSuccess(int what, Object result);

    /**
     * Untyped list: callers cast the elements to what they requested.
     */
    void onSuccessList(boolean what, List results);

    void onFail(int what, String result);
}
