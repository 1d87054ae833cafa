/*
 * Binds the views of NewDetailActivity: each annotated field is looked up by its id in the given
 * root view and cast to its declared type. A missing view or a wrong type makes the lookup fail,
 * with the field name in the message. unbind sets every bound field back to null and can be called
 * only once.
 */
package com.dorravo.newcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.view.widget.webview.X5Webview;

public class NewDetailActivity_ViewBinding implements Unbinder {
  private NewDetailActivity target;

  @UiThread
  public NewDetailActivity_ViewBinding(NewDetailActivity target) {
    // Without an explicit root, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDetailActivity_ViewBinding(NewDetailActivity target, View source) {
    this.target = target;

    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.ivCloseLeftIcon = Utils.findRequiredViewAsType(source, R.id.iv_close_left_icon, "field 'ivCloseLeftIcon'", ImageView.class);
    target.ivMessageDetailThumb = Utils.findRequiredViewAsType(source, R.id.iv_message_detail_thumb, "field 'ivMessageDetailThumb'", CheckBox.class);
    target.tvMessageDetailThumb = Utils.findRequiredViewAsType(source, R.id.tv_message_detail_thumb, "field 'tvMessageDetailThumb'", TextView.class);
    target.ivMessageDetailCollect = Utils.findRequiredViewAsType(source, R.id.iv_message_detail_collect, "field 'ivMessageDetailCollect'", CheckBox.class);
    target.ivMessageDetailShare = Utils.findRequiredViewAsType(source, R.id.iv_message_detail_share, "field 'ivMessageDetailShare'", ImageView.class);
    target.rlMessageDetailFunction = Utils.findRequiredViewAsType(source, R.id.rl_message_detail_function, "field 'rlMessageDetailFunction'", RelativeLayout.class);
    target.activityNewDetail = Utils.findRequiredViewAsType(source, R.id.activity_new_detail, "field 'activityNewDetail'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.news_webview, "field 'webView'", X5Webview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.ivCloseLeftIcon = null;
    target.ivMessageDetailThumb = null;
    target.tvMessageDetailThumb = null;
    target.ivMessageDetailCollect = null;
    target.ivMessageDetailShare = null;
    target.rlMessageDetailFunction = null;
    target.activityNewDetail = null;
    // webView is also set to null here, so NewDetailActivity's null checks on it cover a call
    // after unbinding.
    target.webView = null;
  }
}
