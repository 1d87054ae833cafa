/*
 * Checks the push path. Starting the application has already stored a non-empty device token. A
 * message delivered with type 10, a content id, a title and a subtitle in its extras makes the app
 * start VideoActivity. The started intent carries the video detail URL built from BASE_HOST and
 * the content id, a fixed page title, and a list item rebuilt from the extras.
 */
package com.dorravo;

import android.content.Intent;

import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.utils.SPUtils;
import com.dorravo.videocenter.VideoActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PushTest extends AppTest {

    @Test
    public void registrationStoresTokenAndNotificationOpensItsScreen() {
        PalmNewsApplication app = (PalmNewsApplication) RuntimeEnvironment.getApplication();
        assertTrue(SPUtils.getStringType(app, "device_token").length() > 0);
        Map<String, String> extra = new HashMap<>();
        extra.put("newType", "10");
        extra.put("contentId", "401");
        extra.put("title", "视频：社区风采");
        extra.put("subtitle", "社区风采");
        PushAgent.getInstance(app).deliver(app, new UMessage(extra));

        Intent intent = nextStarted();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // The handler is given the application as its context, and Android needs NEW_TASK to start
        // an activity from a context that is not an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        String url = AppConfig.BASE_HOST + "party-api/m/news/video/detail/401.html?token=&fontSize=1.0&channelId=1";
        assertEquals(url, intent.getStringExtra("new_detail_url"));
        assertEquals("视频详情", intent.getStringExtra("new_detail_title"));
        NewsListBean.BodyEntity.DataEntity item = (NewsListBean.BodyEntity.DataEntity) intent.getSerializableExtra("new_detail_share_bean");
        // The item's id and title come straight from the message's contentId and title extras.
        assertEquals(401, item.getContentId());
        assertEquals("视频：社区风采", item.getTitle());
    }
}
