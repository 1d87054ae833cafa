/*
 * Fills the three view fields of AboutCompanyActivity from its layout and clears them again on
 * unbind, following ButterKnife's Unbinder contract.
 */
package com.dorravo.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;

public class AboutCompanyActivity_ViewBinding implements Unbinder {
  private AboutCompanyActivity target;

  @UiThread
  public AboutCompanyActivity_ViewBinding(AboutCompanyActivity target) {
    // Looks the views up under the window's decor view, so the layout must already be in the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutCompanyActivity_ViewBinding(AboutCompanyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.tvCompanyVersion = Utils.findRequiredViewAsType(source, R.id.tv_company_version, "field 'tvCompanyVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a second unbind finds null and throws
    // instead of clearing twice.
    this.target = null;

    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.tvCompanyVersion = null;
  }
}
