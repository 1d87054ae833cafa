/*
 * Connects a hot-word row holder to its three text views and disconnects them again. The
 * constructor looks up each view in the row by id and stores it in the holder's fields, failing if
 * one is missing or of the wrong type. unbind then nulls those fields and may run only once.
 */
package com.dorravo.newcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;

public class HotWordListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HotWordListAdapter.MyViewHolder target;

  @UiThread
  public HotWordListAdapter$MyViewHolder_ViewBinding(HotWordListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvNewType1Title = Utils.findRequiredViewAsType(source, R.id.tv_new_type1_title, "field 'tvNewType1Title'", TextView.class);
    target.tvNewType1Time = Utils.findRequiredViewAsType(source, R.id.tv_new_type1_time, "field 'tvNewType1Time'", TextView.class);
    target.tvNewType1Lable4 = Utils.findRequiredViewAsType(source, R.id.tv_new_type1_lable4, "field 'tvNewType1Lable4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotWordListAdapter.MyViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNewType1Title = null;
    target.tvNewType1Time = null;
    target.tvNewType1Lable4 = null;
  }
}
