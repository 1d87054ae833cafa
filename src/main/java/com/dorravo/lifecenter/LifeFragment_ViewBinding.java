/*
 * Binds LifeFragment's three RecyclerView fields to the views with matching ids inside the given
 * source view, and nulls them again on unbind. Binding fails, naming the field, when an id is
 * absent or its view is not a RecyclerView.
 */
package com.dorravo.lifecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;

public class LifeFragment_ViewBinding implements Unbinder {
  private LifeFragment target;

  @UiThread
  public LifeFragment_ViewBinding(LifeFragment target, View source) {
    this.target = target;

    target.rvLifeNewtwo = Utils.findRequiredViewAsType(source, R.id.rv_life_newtwo, "field 'rvLifeNewtwo'", RecyclerView.class);
    target.rvLifeGaoxin = Utils.findRequiredViewAsType(source, R.id.rv_life_gaoxin, "field 'rvLifeGaoxin'", RecyclerView.class);
    target.rvLifeFour = Utils.findRequiredViewAsType(source, R.id.rv_life_four, "field 'rvLifeFour'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind finds null and throws instead of
    // running twice.
    this.target = null;

    target.rvLifeNewtwo = null;
    target.rvLifeGaoxin = null;
    target.rvLifeFour = null;
  }
}
