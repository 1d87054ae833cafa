/*
 * Connects the tip screen's back icon, title, text box and submit button to the activity's fields
 * and releases them on unbind, after which the activity's references are null.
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

public class FactActivity_ViewBinding implements Unbinder {
  private FactActivity target;

  @UiThread
  public FactActivity_ViewBinding(FactActivity target) {
    // Without an explicit root, lookups run against the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FactActivity_ViewBinding(FactActivity target, View source) {
    this.target = target;

    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    // The text box must be an EditText, because FactActivity reads its text directly on submit.
    target.etFactMessage = Utils.findRequiredViewAsType(source, R.id.et_fact_message, "field 'etFactMessage'", EditText.class);
    target.btnFactSubmit = Utils.findRequiredViewAsType(source, R.id.btn_fact_submit, "field 'btnFactSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FactActivity target = this.target;
    // Guards against a second unbind, which throws rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.etFactMessage = null;
    target.btnFactSubmit = null;
  }
}
