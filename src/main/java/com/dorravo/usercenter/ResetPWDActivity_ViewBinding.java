/*
 * Looks up the password screen's nine views in a view tree and stores them in the activity: the
 * toolbar items, the old-password and new-password boxes, the SMS block with its mobile box, code
 * box and countdown button, and the submit button. Unbind nulls the same nine fields.
 */
package com.dorravo.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.view.customview.CountDownTimerButton;

public class ResetPWDActivity_ViewBinding implements Unbinder {
  private ResetPWDActivity target;

  @UiThread
  public ResetPWDActivity_ViewBinding(ResetPWDActivity target) {
    // The one-argument form searches the window's decor view, so it must come after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPWDActivity_ViewBinding(ResetPWDActivity target, View source) {
    // Every lookup is required: a missing id or a mismatched type throws and leaves the later
    // fields unassigned.
    this.target = target;

    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.etResetOldPwd = Utils.findRequiredViewAsType(source, R.id.et_reset_old_pwd, "field 'etResetOldPwd'", EditText.class);
    // The views of both modes are bound whatever the mode; the activity only switches their
    // visibility.
    target.llResetSms = Utils.findRequiredViewAsType(source, R.id.ll_reset_sms, "field 'llResetSms'", LinearLayout.class);
    target.etResetMobile = Utils.findRequiredViewAsType(source, R.id.et_reset_mobile, "field 'etResetMobile'", EditText.class);
    target.etResetAuthcode = Utils.findRequiredViewAsType(source, R.id.et_reset_authcode, "field 'etResetAuthcode'", EditText.class);
    target.tbResetDowntimebtn = Utils.findRequiredViewAsType(source, R.id.tb_reset_downtimebtn, "field 'tbResetDowntimebtn'", CountDownTimerButton.class);
    target.etResetNewPwd = Utils.findRequiredViewAsType(source, R.id.et_reset_new_pwd, "field 'etResetNewPwd'", EditText.class);
    target.btnResetSubmit = Utils.findRequiredViewAsType(source, R.id.btn_reset_submit, "field 'btnResetSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPWDActivity target = this.target;
    // The target field also serves as the bound flag: once it is cleared here, a repeat unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.etResetOldPwd = null;
    target.llResetSms = null;
    target.etResetMobile = null;
    target.etResetAuthcode = null;
    target.tbResetDowntimebtn = null;
    target.etResetNewPwd = null;
    target.btnResetSubmit = null;
  }
}
