/*
 * Binds the icon and title views of a LifeFuncationAdapter.ViewHolder from an item view, and
 * clears them again. The constructor does the lookups, and unbind releases the views, which works
 * only once.
 */
package com.dorravo.lifecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;

public class LifeFuncationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LifeFuncationAdapter.ViewHolder target;

  @UiThread
  public LifeFuncationAdapter$ViewHolder_ViewBinding(LifeFuncationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted string
    // names the field in that error.
    target.ivLifeSectionOtherIcon = Utils.findRequiredViewAsType(source, R.id.iv_life_section_other_icon, "field 'ivLifeSectionOtherIcon'", ImageView.class);
    target.tvLifeOtherSectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_life_other_section_title, "field 'tvLifeOtherSectionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeFuncationAdapter.ViewHolder target = this.target;
    // A second call to unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLifeSectionOtherIcon = null;
    target.tvLifeOtherSectionTitle = null;
  }
}
