/*
 * Shows a news item's page in an X5Webview and lets the user share it, go back, and mark it as a
 * collection. initData reads the item and URL from the Intent and loads the page. When the user is
 * logged in, it also asks the server whether the item is already collected. The collect CheckBox
 * drives add and delete requests through onCheckedChanged, and isNormalCollectState lets the code
 * tell its own setChecked call apart from a user tap. A JavaScript bridge named android lets the
 * page open a gallery of its images.
 */
package com.dorravo.newcenter;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.CollectionBeen;
import com.dorravo.bean.DeleteCollection;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.rx.RxPermission;
import com.dorravo.http.subscriber.NewChannelSubscriber;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.gallery.NewGallerys;
import com.dorravo.newcenter.gallery.NewsGalleryActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.dialog.ShareDialogFragment;
import com.dorravo.view.widget.webview.X5Webview;

import java.util.ArrayList;

public class ProjectActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_message_detail_collect)
    CheckBox ivMessageDetailCollect;
    @BindView(R.id.iv_message_detail_share)
    ImageView ivMessageDetailShare;
    @BindView(R.id.news_webview)
    X5Webview newsWebview;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    /**
     * True only between showNewsCollectStatus ticking the box and the onCheckedChanged call that
     * this causes; onCheckedChanged then resets it to false.
     */
    private boolean isNormalCollectState;
    /**
     * Taken from shareBean in initData and sent with token in every status, add and delete
     * request.
     */
    private int contentId;
    private NewsListBean.BodyEntity.DataEntity shareBean;
    private String token;

    @Override
    protected int initRootView() {
        return R.layout.activity_project;
    }

    @Override
    protected void initTitle() {
        // Share and collect buttons are each shown or removed according to MoudleControlUtils for
        // their own AppConfig module key.
        if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_SHARE)) {
            ivMessageDetailShare.setVisibility(View.GONE);
        } else {
            ivMessageDetailShare.setVisibility(View.VISIBLE);
        }
        if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_COLLECT)) {
            ivMessageDetailCollect.setVisibility(View.GONE);
        } else {
            ivMessageDetailCollect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        shareBean  = (NewsListBean.BodyEntity.DataEntity) getIntent().getSerializableExtra("new_detail_share_bean");
        contentId = shareBean.getContentId();
        // The stored token is read once here and reused by every collect request below.
        token = SPUtils.getStringType(this, "user_login_token");
        String url = getIntent().getStringExtra("new_detail_url");
        // The bridge is added before loadUrl so the page that loads can call sendInfo through the
        // name android.
        newsWebview.addJavascriptInterface(jsCallJavaMethod, "android");
        newsWebview.loadUrl(url);
        // Logged-out users skip the status request, so the box stays unchecked.
        if (SPUtils.getBooleanType(this, "user_login_status")) {
            showNewsCollectStatus(contentId);
        }
    }

    @Override
    protected void initListener() {
        ivMessageDetailShare.setOnClickListener(this);
        ivGoback.setOnClickListener(this);
        // The box gets both listeners: a tap first toggles it, which runs onCheckedChanged, and
        // then runs onClick, which only adds a toast for logged-out users.
        ivMessageDetailCollect.setOnCheckedChangeListener(this);
        ivMessageDetailCollect.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_message_detail_share:
                showShareDialog();
                break;
            case R.id.iv_goback:
                // Back walks the page history first and closes the screen only when there is no
                // history left.
                if (newsWebview.canGoBack()) {
                    newsWebview.goBack();
                } else {
                    AppManager.getInstance().finishActivity(this);
                }
                break;
            case R.id.iv_message_detail_collect:
                if (!SPUtils.getBooleanType(this, "user_login_status")) {
                    Toast.makeText(this, "请先去登录保证永久收藏", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Called from page JavaScript; copies the image addresses into an ArrayList for the Bundle and
     * opens NewsGalleryActivity at the given index. For example, index 2 with three addresses
     * opens the gallery on the third image.
     */
    NewGallerys jsCallJavaMethod = new NewGallerys() {
        @Override
        @JavascriptInterface
        public void sendInfo(int index, String[] imgInfos) {
            Bundle bundle = new Bundle();
            ArrayList<String> imgpaths = new ArrayList<>();
            for (int i = 0; i < imgInfos.length; i++) {
                imgpaths.add(imgInfos[i]);
            }
            bundle.putStringArrayList("new_images_path", imgpaths);
            bundle.putInt("new_images_index", index);
            AppManager.getInstance().jumpActivity(ProjectActivity.this, NewsGalleryActivity.class, bundle);
        }
    };

    private void showShareDialog() {
        RxPermission.writeSDCard(this);
        ShareDialogFragment shareDialog = new ShareDialogFragment();
        Bundle shareBundle = new Bundle();
        // The dialog receives the same bean under the same key that the Intent used.
        shareBundle.putSerializable("new_detail_share_bean", shareBean);
        shareDialog.setArguments(shareBundle);
        shareDialog.show(getSupportFragmentManager(), "shareDialogFragment");
    }


    /**
     * Only a status of "0000" with body 1 ticks the box; any other reply leaves it as it is.
     */
    private void showNewsCollectStatus(int contentId) {
        RetrofitManager.createService(NewApiService.class).showCollectStatus(token, contentId)
                .compose(TransformUtils.<CollectionBeen>defaultSchedulers())
                .subscribe(new NewChannelSubscriber<CollectionBeen>() {
                    @Override
                    public void onNext(CollectionBeen collectionBeen) {
                        // The flag is set only when the status changes the box, so only that change is skipped.
                        if (collectionBeen.getStatus().equals("0000") && collectionBeen.getBody() == 1) {
                            isNormalCollectState = !ivMessageDetailCollect.isChecked();
                            ivMessageDetailCollect.setChecked(true);
                        }
                    }
                });
    }

    /**
     * Sends an add request for this contentId, then shows one toast when the status is "0000" and
     * another for any other status.
     */
    private void addNewsCollection(int contentId) {
        NewApiService apiService = RetrofitManager.createService(NewApiService.class);
        apiService.addCollection(token, contentId).compose(TransformUtils.defaultSchedulers())
                .subscribe(new NewChannelSubscriber<CollectionBeen>() {
                    @Override
                    public void onNext(CollectionBeen collectionBeen) {
                        if (collectionBeen.getStatus().equals("0000")) {
                            Toast.makeText(ProjectActivity.this, "添加收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ProjectActivity.this, "添加收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Mirrors addNewsCollection for removal, but uses SimpleSubscriber and a DeleteCollection
     * reply.
     */
    private void deleteCollection(int contentId) {
        NewApiService apiService = RetrofitManager.createService(NewApiService.class);
        apiService.deleteCollect(token, contentId).compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<DeleteCollection>() {
                    @Override
                    public void onNext(DeleteCollection deleteCollection) {
                        if (deleteCollection.getStatus().equals("0000")) {
                            Toast.makeText(ProjectActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ProjectActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Runs on every check change, whether it comes from a tap or from setChecked. For a logged-out
     * user it forces the box back to unchecked; the nested call this causes stops there, because
     * the box no longer changes. Example: the status reply finds the box unchecked, sets the flag
     * to true and ticks the box. This method then sends no add request and clears the flag, so the
     * next tap sends an add or delete request again.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCollectState) {
        if (!SPUtils.getBooleanType(this, "user_login_status")) {
            ivMessageDetailCollect.setChecked(false);
        } else {
            if (!isNormalCollectState) { //如果不是普通点击的收藏按钮，去执行收藏、取消收藏操作
                if (isCollectState) {
                    addNewsCollection(contentId);
                } else {
                    deleteCollection(contentId);
                }
            }
            isNormalCollectState = false;//状态回调的切换不执行收藏操作，用户的切换才执行
        }
    }
}
