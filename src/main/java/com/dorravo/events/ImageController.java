/*
 * Immutable event holding a single flag set when it is built.
 */
package com.dorravo.events;

/**
 * 图片显示模式变化 (true 为显示图片)
 */
public class ImageController {
    private boolean refresh;

    public ImageController(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
