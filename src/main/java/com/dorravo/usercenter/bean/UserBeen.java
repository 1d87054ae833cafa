/*
 * Holds six text fields, with a setter for each and a getter for all but iconurl. It implements
 * Serializable so an instance can be put in an Intent or Bundle as an extra.
 */
package com.dorravo.usercenter.bean;

import java.io.Serializable;

/**
 * A third-party (QQ / WeChat) account as the sign-in SDK reports it.
 */
public class UserBeen implements Serializable {

    private String uid;
    private String name;
    private String iconurl;
    private String accessToken;
    /**
     * Kept as text exactly as given; nothing here parses it or gives it a unit.
     */
    private String expireIn;
    private String openType;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * iconurl has a setter but no getter, so this class only stores it.
     */
    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExpireIn() {
        return expireIn;
    }

    public void setExpireIn(String expireIn) {
        this.expireIn = expireIn;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }
}
