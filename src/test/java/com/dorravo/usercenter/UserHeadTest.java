/*
 * Tests changing the profile picture from the My tab through UserHeadActivity, with the camera,
 * album and crop apps played by results handed back to the screen. openHead logs in and opens the
 * screen with the head URL the tab passes. answer writes a picture to the file the request named,
 * returns RESULT_OK and gives back the next activity the screen asks for. uploaded checks that the
 * stored URL is the server user's and reads the bytes served there. One test picks from the album
 * and later sees an upload refused once the server forgets the session; the other walks through
 * the camera permission and the crop step.
 */
package com.dorravo.usercenter;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.dorravo.utils.Constants;
import com.dorravo.utils.SPUtils;
import com.newnet.lygxq.palmNews.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;

import stubs.server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserHeadTest extends MyTabCase {
    /**
     * The screen under test, set by openHead and used by answer and uploaded, so openHead must run
     * first.
     */
    private UserHeadActivity head;

    private void openHead() {
        openMyTab();
        login();
        Intent i = open(v(R.id.iv_myfrag_head), UserHeadActivity.class);
        assertEquals(StandInServer.list("users").get(0).get("headImg").getAsString(), i.getStringExtra(Constants.USER_INFO_HEAD));
        head = Robolectric.buildActivity(UserHeadActivity.class, i).setup().get();
    }

    private static byte[] png(String name) throws IOException {
        // The pictures are test resources. Comparing their bytes with what the server serves shows
        // which one was uploaded.
        return UserHeadTest.class.getResourceAsStream("/standin/img/" + name).readAllBytes();
    }

    /** Hands a picture back to the screen as the camera, album or crop app answers. */
    private IntentForResult answer(IntentForResult asked, byte[] picture, Intent data) throws IOException {
        // The camera and crop apps write to the file whose Uri arrives in EXTRA_OUTPUT, so the
        // bytes are put there before answering. An album answer passes null and gives a content
        // Uri in the data instead.
        if (picture != null) Files.write(new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), picture);
        shadowOf(head).receiveResult(asked.intent, Activity.RESULT_OK, data);
        // Returns whatever the screen starts next in response, such as the crop request after a
        // camera answer.
        return shadowOf(head).getNextStartedActivityForResult();
    }

    /** The stored head is the server's, and the server serves these bytes for it. */
    private byte[] uploaded() throws IOException {
        String url = SPUtils.getStringType(head, "user_login_headimg");
        assertEquals(StandInServer.list("users").get(0).get("headImg").getAsString(), url);
        return new URL(url).openStream().readAllBytes();
    }

    @Test
    public void albumPictureIsUploadedWithoutACropAppAndShownOnTheMyTab() throws Exception {
        openHead();
        ImageView myHead = v(R.id.iv_myfrag_head);
        // Waits for the tab to show a head that was not created from a resource id, so the later
        // change can be told apart from the placeholder.
        await(() -> myHead.getDrawable() != null && shadowOf(myHead.getDrawable()).getCreatedFromResId() == -1);
        Drawable before = myHead.getDrawable();
        head.findViewById(R.id.btn_user_head_album).performClick();
        IntentForResult pick = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves the picture's bytes for this Uri, standing in for the media
        // store.
        shadowOf(head.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png("thumb.png")));
        // No crop activity is registered in this test, so the album picture goes straight to
        // upload.
        answer(pick, null, new Intent().setData(picture));
        awaitToast("头像上传成功");
        assertArrayEquals(png("thumb.png"), uploaded());
        await(() -> myHead.getDrawable() != null && myHead.getDrawable() != before
                && shadowOf(myHead.getDrawable()).getCreatedFromResId() == -1);

        // Resetting the server drops the session, so the second upload is refused with the
        // login-expired toast.
        StandInServer.reset();
        head.findViewById(R.id.btn_user_head_album).performClick();
        answer(shadowOf(head).getNextStartedActivityForResult(), null, new Intent().setData(picture));
        awaitToast("头像上传失败登录已失效，请重新登录");
    }

    @Test
    public void cameraNeedsThePermissionAndItsPictureGoesThroughTheCropApp() throws Exception {
        openHead();
        head.findViewById(R.id.btn_user_head_camera).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(head).getLastRequestedPermission().requestedPermissions[0]);
        // Answering the permission request with DENIED must make the screen show the
        // camera-forbidden toast.
        head.onRequestPermissionsResult(Constants.CAMERA_PERMISSION_REQUESTED_CODE, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        awaitToast("拍照权限被禁止,请手动设置");

        shadowOf(head.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ComponentName cropApp = new ComponentName("com.example.crop", "com.example.crop.CropActivity");
        // A crop activity is registered for the crop action on image types, so the screen finds
        // one and routes the camera picture through it.
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addDataType("image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(head.getPackageManager()).addActivityIfNotPresent(cropApp);
        shadowOf(head.getPackageManager()).addIntentFilterForActivity(cropApp, filter);
        head.findViewById(R.id.btn_user_head_camera).performClick();
        IntentForResult camera = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        IntentForResult crop = answer(camera, png("thumb.png"), null);
        // The crop request uses the camera's output Uri as its data.
        assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getData());
        answer(crop, png("banner.png"), null);
        awaitToast("头像上传成功");
        // The cropped picture, not the camera's, is what must reach the server.
        assertArrayEquals(png("banner.png"), uploaded());
    }
}
