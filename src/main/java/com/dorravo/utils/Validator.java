package com.dorravo.utils;

/**
 * Input checks of the login and bind forms.
 */
public class Validator {
    /** 11位手机号: 1开头, 第二位3-9 */
    public static boolean isMobile(String mobile) {
        // matches needs the whole string: "13800138000" passes, "+8613800138000" fails.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /** 6-15位字母或数字 */
    public static boolean isPassword(String password) {
        // Same characters and maximum length as EditTextUtils.forbidPassword; the minimum of 6 is
        // checked only here.
        return password != null && password.matches("^[A-Za-z0-9]{6,15}$");
    }
}
