package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

import java.util.List;

/**
 * Home menu cells; outlinkType 0 opens outlink as a life page, 1 jumps to the news channel named name.
 */
public class HomeMenu extends BaseResponse<List<HomeMenu.BodyEntity>> {

    public static class BodyEntity {
        private String name;
        private String icon;
        /**
         * Defaults to 0 when absent, which reads as a life page link rather than a channel jump.
         */
        private int outlinkType;
        private String outlink;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getOutlinkType() {
            return outlinkType;
        }

        public String getOutlink() {
            return outlink;
        }
    }
}
