/*
 * Binds a HomeMenuAdapter.ViewHolder's icon and name views by id within one item view, and nulls
 * them on unbind. Each holder gets its own binding over its own item view. A missing id or wrong
 * view type fails binding, and a second unbind throws because target is already cleared.
 */
package com.dorravo.newcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;

public class HomeMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeMenuAdapter.ViewHolder target;

  @UiThread
  public HomeMenuAdapter$ViewHolder_ViewBinding(HomeMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivHomeMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_home_menu_icon, "field 'ivHomeMenuIcon'", ImageView.class);
    target.tvHomeMenuName = Utils.findRequiredViewAsType(source, R.id.tv_home_menu_name, "field 'tvHomeMenuName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHomeMenuIcon = null;
    target.tvHomeMenuName = null;
  }
}
