/*
 * Binds the shared SMS form's seven views into the form's fields: the toolbar back icon and title,
 * the mobile, code and password boxes, the countdown button and the submit button. Unbind nulls
 * them again.
 */
package com.dorravo.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.view.customview.CountDownTimerButton;

public class SmsCodeFormActivity_ViewBinding implements Unbinder {
  /**
   * Typed to the abstract form, it fills the fields that QuickLoginActivity and RegisterActivity
   * inherit, since neither declares bound views of its own.
   */
  private SmsCodeFormActivity target;

  @UiThread
  public SmsCodeFormActivity_ViewBinding(SmsCodeFormActivity target) {
    // Searches the window's decor view, so the form's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsCodeFormActivity_ViewBinding(SmsCodeFormActivity target, View source) {
    this.target = target;

    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.etSmsPhone = Utils.findRequiredViewAsType(source, R.id.et_sms_phone, "field 'etSmsPhone'", EditText.class);
    target.etSmsAuthcode = Utils.findRequiredViewAsType(source, R.id.et_sms_authcode, "field 'etSmsAuthcode'", EditText.class);
    target.tbSmsDowntimebtn = Utils.findRequiredViewAsType(source, R.id.tb_sms_downtimebtn, "field 'tbSmsDowntimebtn'", CountDownTimerButton.class);
    // The password box is bound for every subclass, even where quick login hides it.
    target.etSmsPassword = Utils.findRequiredViewAsType(source, R.id.et_sms_password, "field 'etSmsPassword'", EditText.class);
    target.btnSmsSubmit = Utils.findRequiredViewAsType(source, R.id.btn_sms_submit, "field 'btnSmsSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsCodeFormActivity target = this.target;
    // A cleared target means unbind has already run, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.etSmsPhone = null;
    target.etSmsAuthcode = null;
    target.tbSmsDowntimebtn = null;
    target.etSmsPassword = null;
    target.btnSmsSubmit = null;
  }
}
