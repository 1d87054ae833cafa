/*
 * Looks up the three text views of handleImageDialogFragment by id when bound, and sets them back
 * to null on unbind. A missing id or a view that is not a TextView makes the constructor throw
 * with the field name in the message.
 */
package com.dorravo.view.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;

public class handleImageDialogFragment_ViewBinding implements Unbinder {
  private handleImageDialogFragment target;

  @UiThread
  public handleImageDialogFragment_ViewBinding(handleImageDialogFragment target, View source) {
    this.target = target;

    target.tvHandleQrcode = Utils.findRequiredViewAsType(source, R.id.tv_handle_qrcode, "field 'tvHandleQrcode'", TextView.class);
    target.tvHandleSaveimage = Utils.findRequiredViewAsType(source, R.id.tv_handle_saveimage, "field 'tvHandleSaveimage'", TextView.class);
    target.tvHandleCancle = Utils.findRequiredViewAsType(source, R.id.tv_handle_cancle, "field 'tvHandleCancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    handleImageDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail on the check above.
    this.target = null;

    target.tvHandleQrcode = null;
    target.tvHandleSaveimage = null;
    target.tvHandleCancle = null;
  }
}
