/*
 * Fills MainActivity's view fields from its layout and clears them again. The one-argument
 * constructor searches the window's decor view, the two-argument one takes any root, looks up each
 * id and casts it to its field's type, and unbind sets every field back to null so the activity
 * stops holding the views.
 */
package com.dorravo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.view.widget.tab.BottomTabBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The whole window is the search root, so the content view must already be set, as
    // BaseActivity does before it binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another class; the
    // quoted text names the field in that message.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.cbMainImgmodel = Utils.findRequiredViewAsType(source, R.id.cb_main_imgmodel, "field 'cbMainImgmodel'", CheckBox.class);
    target.ivMainRightSearch = Utils.findRequiredViewAsType(source, R.id.iv_main_right_search, "field 'ivMainRightSearch'", ImageView.class);
    target.ivMainRightSetting = Utils.findRequiredViewAsType(source, R.id.iv_main_right_setting, "field 'ivMainRightSetting'", ImageView.class);
    target.bottomTabbar = Utils.findRequiredViewAsType(source, R.id.bottom_tabbar, "field 'bottomTabbar'", BottomTabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.cbMainImgmodel = null;
    target.ivMainRightSearch = null;
    target.ivMainRightSetting = null;
    target.bottomTabbar = null;
  }
}
