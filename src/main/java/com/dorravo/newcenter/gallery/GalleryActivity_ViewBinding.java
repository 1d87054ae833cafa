/*
 * Binds GalleryActivity's back arrow, title and gallery container by id, within a given view or
 * the window's decor view, and nulls them on unbind. Binding fails, naming the field, when an id
 * is absent or its view has another type. unbind clears target first, so a repeated call throws.
 */
package com.dorravo.newcenter.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;

    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    // Must be a LinearLayout, matching the LinearLayout.LayoutParams GalleryActivity uses when it
    // adds its web view.
    target.llGalleryContent = Utils.findRequiredViewAsType(source, R.id.ll_gallery_content, "field 'llGalleryContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.llGalleryContent = null;
  }
}
