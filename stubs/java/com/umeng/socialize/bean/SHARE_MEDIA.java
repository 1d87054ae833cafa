// Stand-in for UMeng share's SHARE_MEDIA (com.umeng.socialize.bean): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, SINA
}
