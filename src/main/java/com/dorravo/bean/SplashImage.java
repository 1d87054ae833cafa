package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

import java.util.List;

/**
 * Splash ads; showTime is in seconds, linkType 0 is a path on the app's server, 1 a full address.
 */
public class SplashImage extends BaseResponse<List<SplashImage.BodyEntity>> {

    public static class BodyEntity {
        /**
         * Seconds, so 3 here is 3000 ms for a handler delay; it is 0 when absent.
         */
        private int showTime;
        private String imageUrl;
        /**
         * Defaults to 0 when absent, which reads newsLink as a path on the app's server.
         */
        private int linkType;
        private String newsLink;

        public int getShowTime() {
            return showTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getNewsLink() {
            return newsLink;
        }
    }
}
