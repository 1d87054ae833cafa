/*
 * Binds VideoDetailActivity's close and back icons, title text and web view to the views with
 * matching ids, and clears them on unbind. The one-argument constructor searches the window's
 * decor view, so the activity's layout must already be set.
 */
package com.dorravo.videocenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.view.widget.webview.X5Webview;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    this.target = target;

    target.ivCloseLeftIcon = Utils.findRequiredViewAsType(source, R.id.iv_close_left_icon, "field 'ivCloseLeftIcon'", ImageView.class);
    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    // The webView field is looked up by the id video_webview, whose name does not match the field
    // name.
    target.webView = Utils.findRequiredViewAsType(source, R.id.video_webview, "field 'webView'", X5Webview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCloseLeftIcon = null;
    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.webView = null;
  }
}
