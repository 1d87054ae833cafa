/*
 * Connects the four child views of one settings row to a MyListAdapter holder, and later
 * disconnects them. The constructor looks each view up by id and stores it in the holder. unbind
 * may run only once, and it leaves every field null.
 */
package com.dorravo.usercenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;

public class MyListAdapter$OneTypeViewHolder_ViewBinding implements Unbinder {
  private MyListAdapter.OneTypeViewHolder target;

  @UiThread
  public MyListAdapter$OneTypeViewHolder_ViewBinding(MyListAdapter.OneTypeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails straight away if the id is missing from the row or its view has another
    // type, and the failure names the field.
    target.ivMyListIcon = Utils.findRequiredViewAsType(source, R.id.iv_my_list_icon, "field 'ivMyListIcon'", ImageView.class);
    target.tvMyListTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_list_title, "field 'tvMyListTitle'", TextView.class);
    target.tbMyList = Utils.findRequiredViewAsType(source, R.id.tb_my_list, "field 'tbMyList'", ToggleButton.class);
    target.llMyList = Utils.findRequiredViewAsType(source, R.id.ll_my_list, "field 'llMyList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyListAdapter.OneTypeViewHolder target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMyListIcon = null;
    target.tvMyListTitle = null;
    target.tbMyList = null;
    target.llMyList = null;
  }
}
