/*
 * Binds SpecialFragment's webView field to the view with id special_web_view inside the fragment's
 * view, and nulls it on unbind. Because target is cleared first, a second unbind throws.
 */
package com.dorravo.newcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.view.widget.webview.X5Webview;

public class SpecialFragment_ViewBinding implements Unbinder {
  private SpecialFragment target;

  @UiThread
  public SpecialFragment_ViewBinding(SpecialFragment target, View source) {
    this.target = target;

    // The layout must declare this view as an X5Webview, or a subclass of it, or binding fails
    // naming webView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.special_web_view, "field 'webView'", X5Webview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
