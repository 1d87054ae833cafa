/*
 * Connects the five view fields of UserHeadActivity to the views with matching ids, and nulls them
 * again on unbind. The one-argument constructor searches the activity's decor view. The binding
 * holds its target until unbind, which may run only once.
 */
package com.dorravo.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;

public class UserHeadActivity_ViewBinding implements Unbinder {
  private UserHeadActivity target;

  @UiThread
  public UserHeadActivity_ViewBinding(UserHeadActivity target) {
    // Searches the whole window, so every id must be inside the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHeadActivity_ViewBinding(UserHeadActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, when the id is missing or the view has
    // a different type.
    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.btnUserHeadCamera = Utils.findRequiredViewAsType(source, R.id.btn_user_head_camera, "field 'btnUserHeadCamera'", Button.class);
    target.btnUserHeadAlbum = Utils.findRequiredViewAsType(source, R.id.btn_user_head_album, "field 'btnUserHeadAlbum'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHeadActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbind.
    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.ivUserHead = null;
    target.btnUserHeadCamera = null;
    target.btnUserHeadAlbum = null;
  }
}
