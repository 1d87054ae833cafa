/*
 * Binds OtherNewsTypeActivity's four view fields by id, with the decor view as the default root,
 * and clears them on unbind. findRequiredViewAsType expects each id to be present with the stated
 * type. A second unbind throws IllegalStateException, because the target reference is nulled on
 * the first.
 */
package com.dorravo.newcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;

public class OtherNewsTypeActivity_ViewBinding implements Unbinder {
  private OtherNewsTypeActivity target;

  @UiThread
  public OtherNewsTypeActivity_ViewBinding(OtherNewsTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherNewsTypeActivity_ViewBinding(OtherNewsTypeActivity target, View source) {
    this.target = target;

    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.llOtherNewsType = Utils.findRequiredViewAsType(source, R.id.ll_other_news_type, "field 'llOtherNewsType'", LinearLayout.class);
    target.tvBaseToolRight = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_right, "field 'tvBaseToolRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherNewsTypeActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.llOtherNewsType = null;
    target.tvBaseToolRight = null;
  }
}
