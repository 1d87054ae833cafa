/*
 * Shared keys and codes for the app. These cover keys for values read through SPUtils and for
 * Bundle extras, server reply codes compared as strings, and integer request codes. MyListAdapter
 * reads the login and third-party flags here on each bind, and it puts USER_INFO_IS_SET_PASSWORD
 * in the bundle for ResetPWDActivity. Changing a key's text leaves values saved under the old text
 * out of reach. Two constants with the same text reach the same saved entry.
 */
package com.dorravo.utils;

/**
 * Holds only public static final fields, so the int values are compile-time constants copied into
 * the classes that use them.
 */
public class Constants {

    /**
     * 服务器请求成功的code返回值
     */
    public static final String SERVER_RESPONSE_SUCCESS = "0000";

    /**
     * 广告来源
     */
    public static final String ADVERTISEMENT_SOURCE = "advertisement_source";
    /**
     * Values that go with the ADVERTISEMENT_SOURCE key: 0 for splash and 99 for news. A receiver
     * matching any other int would match neither.
     */
    public static final int ADVERTISEMENT_SOURCE_SPLASH = 0;
    public static final int ADVERTISEMENT_SOURCE_NEWS = 99;

    /**
     * 扫描的结果
     */
    public static final String QRCODE_RESULT = "qrcode_result";

    /**
     * 用户信息
     */
    public static final String USER_INFO = "user_info";

    //用户是否登录成功的状态值
    public static final String USER_LOGIN_STATUS = "user_login_status";

    //用户是否是使用第三方登录的状态值(true代表第三方登录,false代表手机号登录)
    public static final String USER_LOGIN_THIRD_WAY_STATUS = "user_login_third_way_status";
    //用户是否是使用第三方登录,并且有绑定手机(true代表绑定了,false代表没有绑定)
    public static final String USER_LOGIN_THIRD_WAY_BIND_MOBILE_STATUS = "user_login_third_way_bind_mobile_status";
    //用户是否设置过密码
    public static final String USER_LOGIN_PASSWORD_STATUS = "user_login_password_status";

    //用户第三方登录存储常量
    public static final String USER_THIRD_LOGIN_UID = "user_third_login_uid";
    /**
     * Together with USER_THIRD_LOGIN_UID, these keys hold the third-party login data that
     * MyListAdapter.showPopupWindow reads back as strings.
     */
    public static final String USER_THIRD_LOGIN_OPEN_TYPE = "user_third_login_open_type";
    /**
     * The access token is saved as a String and read with SPUtils.getStringType.
     */
    public static final String USER_THIRD_LOGIN_ACCESS_TOKEN = "user_third_login_access_token";
    /**
     * The expiry is also saved as a String, so any arithmetic on it needs parsing first.
     */
    public static final String USER_THIRD_LOGIN_EXPIRES_IN = "user_third_login_expires_in";
    /**
     * The bean, name and icon URL of the third-party account sit under keys separate from the
     * token values above.
     */
    public static final String USER_THIRD_LOGIN_BEAN = "user_third_login_bean";
    public static final String USER_THIRD_LOGIN_NAME = "user_third_login_name";
    public static final String USER_THIRD_LOGIN_ICONURL = "user_third_login_iconurl";


    //重置密码的时候判断密码是否被设置过的标志
    public static final String USER_INFO_IS_SET_PASSWORD = "user_info_is_set_password";

    //用户登录获取token
    public static final String USER_LOGIN_TOKEN = "user_login_token";
    //用户注册成功返回用的userid
    public static final String USER_LOGIN_USERID = "user_login_userid";
    //用户登录成功的手机号
    public static final String USER_LOGIN_MOBILE = "user_login_mobile";
    //用户登录成功的密码
    public static final String USER_LOGIN_PASSWORD = "user_login_password";
    //用户登录方式
    public static final String USER_LOGIN_WAY = "user_login_way";
    //用户登录成功的头像
    public static final String USER_LOGIN_HEADIMG = "user_login_headimg";

    //用户名
    public static final String USER_LOGIN_USER_NAME = "user_login_user_name";


    /**
     * SERVER_RESPONSE_SUCCESS and USER_LOGIN_SUCCESS share the code "0000". Other server codes are
     * compared as strings, not numbers.
     */
    //返回码:登录成功
    public static final String USER_LOGIN_SUCCESS = "0000";
    //返回码:密码错误
    public static final String USER_LOGIN_PASSWORD_FAILURE = "1009";
    //返回码:用户已禁用
    public static final String USER_LOGIN_USER_DISABLED = "1006";
    //返回码:用户未绑定手机号
    public static final String USER_LOGIN_ERROR_NO_BIND = "1015";

    //返回码:用户已存在
    public static final String USER_REGISTER_USER_EXISTED = "1013";
    //返回码:用户注册短信验证码错误
    public static final String USER_REGISTER_SMS_AUTH_FAILURE = "1011";

    //设置密码获取密码短信验证码失败
    public static final String USER_PASSWORD_SMS_AUTH_FAILURE = "2222";
    //重置密码老密码与新密码相同
    public static final String USER_RESET_PASSWORD_OLDPWD_FAILURE = "1003";

    /**
     * 修改昵称存储常量
     */
    public static final String SAVE_NICK_NAME = "save_nick_name";

    /**
     * 用户登录的用户头像
     */
    public static final String USER_INFO_HEAD = "user_info_head";
    /**
     * 不同的RequestCode
     */
    //跳转绑定手机号界面的请求码
    public static final int BIND_MOBILE_REQUESTED_CODE = 0x01;
    //写储存卡的请求码
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 0x01;
    //拍照权限请求码
    public static final int CAMERA_PERMISSION_REQUESTED_CODE = 0X02;
    //拍照请求码
    public static final int CAMERA_REQUESTED_CODE = 0X03;
    //访问相册请求码
    public static final int PICTRUE_REQUESTED_CODE = 0X04;
    //裁剪请求码
    public static final int TAILORING_REQUESTED_CODE = 0x05;

    //存储设备唯一标识
    public static final String DEVICE_TOKEN = "device_token";


    //新闻详情请求数据的key
    //新闻分享的详情图url
    public static final String NEW_DETAIL_SHARE_URL = "new_detail_share_url";
    //新闻详情点赞状态
    public static final String NEW_DETAIL_PRISE_STATE = "new_detail_prise_state";
    //新闻是否点赞过的状态
    public static final String NEW_ALREADY_PRISED = "new_already_prised";
    //新闻的点赞已经点过的一个点赞状态
    public static final String NEW_THUMB_ALREADY_PRISED = "new_thumb_already_prised";
    //新闻详情json数据
    public static final String NEW_DETAIL_URL = "new_detail_url";
    //新闻详情点赞人数request
    public static final String NEW_DETAIL_PRISE_NUM = "new_detail_prise_num";
    //新闻详情Title
    public static final String NEW_DETAIL_TITLE = "new_detail_title";
    //新闻详情分享的对象
    public static final String NEW_DETAIL_SHARE_BEAN = "new_detail_share_bean";
    //新闻详情替换的活动广告url(红包活动)
    public static final String NEW_DETAIL_AD_URL = "new_detail_ad_url";
    //新闻详情的contentid
    public static final String NEW_CONTENDID = "new_contentid";


    //新闻详情字体的修改(记录新闻详情字体的大小)
    public static final String NEWS_DETAIL_TEXTSIZE = "news_details_textsize";

    //fragment之间切换的类型
    public static final String MODEL_CONTROL_KEY = "model_control_key";
    //判断  首页顶部图片是在当前的频道还是 再进入新闻详情的数据的
    public static final String NEW_IMAGE_PATH_URL = "new_image_path_url";

    /**
     * 消息状态的一些key
     */
    public static final String MESSAGE_ALREADY_LOOKED = "message_already_looked";
    //跳转绑定手机号界面方式,是退出界面(finish)还是取消dismiss
    public static final int JUMP_BIND_POPUWINDOW_CANCLE_WAY = 0x01;
    /**
     * Distinct from the cancel value 1, so a receiver can tell the two ways apart.
     */
    public static final int JUMP_BIND_POPUWINDOW_FINISH_ACTIVITY_WAY = 0x02;


    //存储频道名称列表的数据
    public static final String NEW_CHANNEL_TITLE_NAME_LIST = "new_channel_name_list";
    //新闻列表删除的频道是否变动
    public static final String NEW_CHANNEL_TITLE_FIXED = "new_channel_title_fixed";

}
