package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

import java.util.List;

/**
 * The main screen's bottom bars, in tab order; name is one of AppConfig's bar names.
 */
public class MainFootBar extends BaseResponse<List<MainFootBar.BodyBean>> {

    public static class BodyBean {
        /**
         * Must equal one of AppConfig's bar names character for character; any other value matches
         * no bar.
         */
        private String name;
        //选中的图标
        private String icon1;
        //未选中的图标
        private String icon2;

        public String getName() {
            return name;
        }

        public String getIcon1() {
            return icon1;
        }

        public String getIcon2() {
            return icon2;
        }
    }
}
