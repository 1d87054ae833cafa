/*
 * Fills the four view fields of ProjectActivity by looking up their ids in a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * Each lookup goes through Utils.findRequiredViewAsType and passes the field name for its error
 * text. unbind may run only once: the first call sets target to null, so a second call throws.
 */
package com.dorravo.newcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.view.widget.webview.X5Webview;

public class ProjectActivity_ViewBinding implements Unbinder {
  private ProjectActivity target;

  @UiThread
  public ProjectActivity_ViewBinding(ProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectActivity_ViewBinding(ProjectActivity target, View source) {
    this.target = target;

    target.ivMessageDetailCollect = Utils.findRequiredViewAsType(source, R.id.iv_message_detail_collect, "field 'ivMessageDetailCollect'", CheckBox.class);
    target.ivMessageDetailShare = Utils.findRequiredViewAsType(source, R.id.iv_message_detail_share, "field 'ivMessageDetailShare'", ImageView.class);
    target.newsWebview = Utils.findRequiredViewAsType(source, R.id.news_webview, "field 'newsWebview'", X5Webview.class);
    target.ivGoback = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMessageDetailCollect = null;
    target.ivMessageDetailShare = null;
    target.newsWebview = null;
    target.ivGoback = null;
  }
}
