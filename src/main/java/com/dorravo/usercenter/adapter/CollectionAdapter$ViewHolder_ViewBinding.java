/*
 * Fills the four views of one collection row in CollectionAdapter.ViewHolder from that row's item
 * view, and clears them on unbind. Binding holds the holder until unbind is called once.
 */
package com.dorravo.usercenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;

public class CollectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectionAdapter.ViewHolder target;

  @UiThread
  public CollectionAdapter$ViewHolder_ViewBinding(CollectionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every id must exist in the row layout with the stated type, otherwise binding throws with
    // the field named.
    target.llCollectionItem = Utils.findRequiredViewAsType(source, R.id.ll_collection_item, "field 'llCollectionItem'", LinearLayout.class);
    target.ivCollectionThumb = Utils.findRequiredViewAsType(source, R.id.iv_collection_thumb, "field 'ivCollectionThumb'", ImageView.class);
    target.tvCollectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_collection_title, "field 'tvCollectionTitle'", TextView.class);
    target.tvCollectionDelete = Utils.findRequiredViewAsType(source, R.id.tv_collection_delete, "field 'tvCollectionDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionAdapter.ViewHolder target = this.target;
    // Throws when called twice, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's fields are nulled so it no longer holds its views.
    target.llCollectionItem = null;
    target.ivCollectionThumb = null;
    target.tvCollectionTitle = null;
    target.tvCollectionDelete = null;
  }
}
