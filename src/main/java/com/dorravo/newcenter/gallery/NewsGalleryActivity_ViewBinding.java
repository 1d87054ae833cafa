/*
 * Fills the gallery activity's pager and index label from a view tree so the activity can use them
 * as fields, and clears them again on unbind. Both views are required, so a missing id or a view
 * of the wrong type makes the constructor throw.
 */
package com.dorravo.newcenter.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;

public class NewsGalleryActivity_ViewBinding implements Unbinder {
  private NewsGalleryActivity target;

  @UiThread
  public NewsGalleryActivity_ViewBinding(NewsGalleryActivity target) {
    // With no root view given, the lookups search the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsGalleryActivity_ViewBinding(NewsGalleryActivity target, View source) {
    this.target = target;

    target.vpNewsGallery = Utils.findRequiredViewAsType(source, R.id.vp_news_gallery, "field 'vpNewsGallery'", ViewPager.class);
    target.tvNewsGalleryIndex = Utils.findRequiredViewAsType(source, R.id.tv_news_gallery_index, "field 'tvNewsGalleryIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpNewsGallery = null;
    target.tvNewsGalleryIndex = null;
  }
}
