/*
 * Binds Main4Activity's three view fields to the views with matching ids and releases them again.
 * The one-argument constructor searches the window's decor view. unbind clears the fields and the
 * stored target, and a second unbind throws IllegalStateException.
 */
package com.dorravo.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.view.customview.JumpCountDownTimer;

public class Main4Activity_ViewBinding implements Unbinder {
  private Main4Activity target;

  @UiThread
  public Main4Activity_ViewBinding(Main4Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Main4Activity_ViewBinding(Main4Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so the layout must contain all three views.
    target.tbJump = Utils.findRequiredViewAsType(source, R.id.tb_jump, "field 'tbJump'", JumpCountDownTimer.class);
    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
    target.flSplash = Utils.findRequiredViewAsType(source, R.id.fl_splash, "field 'flSplash'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Main4Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbJump = null;
    target.ivSplash = null;
    target.flSplash = null;
  }
}
