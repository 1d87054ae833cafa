/*
 * Fills LifeActivity's toolbar arrow, title and WebView fields from the layout and clears them in
 * unbind. The constructor taking only the activity searches the window's decor view, and unbind
 * may run only once.
 */
package com.dorravo.lifecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.view.widget.webview.X5Webview;

public class LifeActivity_ViewBinding implements Unbinder {
  private LifeActivity target;

  @UiThread
  public LifeActivity_ViewBinding(LifeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeActivity_ViewBinding(LifeActivity target, View source) {
    this.target = target;

    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    // The view must be an X5Webview or a subclass of it, or the lookup throws with the field name
    // in its message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.life_webview, "field 'webView'", X5Webview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.webView = null;
  }
}
