/*
 * Plain news item that can be put into an Intent or Bundle because it is Serializable; its fields
 * are read through getters only, with no setters.
 */
package com.dorravo.bean;

import java.io.Serializable;

/**
 * A news item as the older detail screen shares it.
 */
public class PushBeen implements Serializable {

    private int contentId;
    private String title;
    private String content;
    private String thumbPath;
    private int showType;
    private int newType;

    public int getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public int getShowType() {
        return showType;
    }

    public int getNewType() {
        return newType;
    }
}
