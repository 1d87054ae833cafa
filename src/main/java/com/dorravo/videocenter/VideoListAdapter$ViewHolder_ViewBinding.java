/*
 * Turns a VideoListAdapter.ViewHolder into a bound row: the constructor looks up five views by id
 * in the row view and stores them in the holder's fields, and unbind sets those fields back to
 * null. A binding can be cleared only once, because unbind drops its target and rejects a second
 * call.
 */
package com.dorravo.videocenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;

public class VideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.ViewHolder target;

  @UiThread
  public VideoListAdapter$ViewHolder_ViewBinding(VideoListAdapter.ViewHolder target, View source) {
    // Kept so that unbind can reach the same holder later.
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // item_video must contain all five ids.
    target.ivVideoThumb = Utils.findRequiredViewAsType(source, R.id.iv_video_thumb, "field 'ivVideoThumb'", ImageView.class);
    target.ivVideoBg = Utils.findRequiredViewAsType(source, R.id.iv_video_bg, "field 'ivVideoBg'", ImageView.class);
    target.ivVideoTitle = Utils.findRequiredViewAsType(source, R.id.iv_video_title, "field 'ivVideoTitle'", TextView.class);
    target.tvPublicTime = Utils.findRequiredViewAsType(source, R.id.tv_public_time, "field 'tvPublicTime'", TextView.class);
    target.tvClickCount = Utils.findRequiredViewAsType(source, R.id.tv_click_count, "field 'tvClickCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.ivVideoThumb = null;
    target.ivVideoBg = null;
    target.ivVideoTitle = null;
    target.tvPublicTime = null;
    target.tvClickCount = null;
  }
}
