package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * Login reply (phone, third-party, bind mobile); mobile is null for a third-party account with no bound mobile.
 */
public class User extends BaseResponse<User.BodyEntity> {

    /**
     * Read-only: Gson fills these fields from the reply body by their names, so renaming a field
     * breaks the mapping unless the field is annotated.
     */
    public static class BodyEntity {
        private String id;
        private String mobile;
        private String token;
        private String headImg;
        private String userName;

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getToken() {
            return token;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getUserName() {
            return userName;
        }
    }
}
