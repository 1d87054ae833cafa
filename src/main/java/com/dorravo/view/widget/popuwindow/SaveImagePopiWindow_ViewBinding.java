/*
 * Binds the two text views of SaveImagePopiWindow by id from the inflated view, and clears them
 * again on unbind.
 */
package com.dorravo.view.widget.popuwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;

public class SaveImagePopiWindow_ViewBinding implements Unbinder {
  private SaveImagePopiWindow target;

  @UiThread
  public SaveImagePopiWindow_ViewBinding(SaveImagePopiWindow target, View source) {
    this.target = target;

    // Throws if either id is missing or is not a TextView, so the layout must contain both views.
    target.tvGallerySaveimage = Utils.findRequiredViewAsType(source, R.id.tv_gallery_saveimage, "field 'tvGallerySaveimage'", TextView.class);
    target.tvGalleryCancle = Utils.findRequiredViewAsType(source, R.id.tv_gallery_cancle, "field 'tvGalleryCancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveImagePopiWindow target = this.target;
    // unbind works once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGallerySaveimage = null;
    target.tvGalleryCancle = null;
  }
}
