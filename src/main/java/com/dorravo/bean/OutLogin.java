package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * Login status and logout reply; pwdStatus 0 means no password set yet, 1 a password is set.
 */
public class OutLogin extends BaseResponse<OutLogin.BodyEntity> {

    public static class BodyEntity {
        private String photoImg;
        private String name;
        /**
         * Defaults to 0 when absent, which reads as no password set; only 1 means one is set.
         */
        private int pwdStatus;

        public String getPhotoImg() {
            return photoImg;
        }

        public String getName() {
            return name;
        }

        public int getPwdStatus() {
            return pwdStatus;
        }
    }
}
