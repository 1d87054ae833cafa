/*
 * Binds the settings screen's toolbar, round head image, name and mobile labels, text-size radio
 * group and push toggle from a view tree into the activity, and nulls all seven fields on unbind.
 */
package com.dorravo.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Passing the decor view makes the whole window the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    // The head is bound as a CircleImageView, so a plain ImageView under this id would fail the
    // type check and throw.
    target.ivSettingHead = Utils.findRequiredViewAsType(source, R.id.iv_setting_head, "field 'ivSettingHead'", CircleImageView.class);
    target.tvSettingName = Utils.findRequiredViewAsType(source, R.id.tv_setting_name, "field 'tvSettingName'", TextView.class);
    target.tvSettingMobile = Utils.findRequiredViewAsType(source, R.id.tv_setting_mobile, "field 'tvSettingMobile'", TextView.class);
    // Only the group is bound here; its four radio buttons are addressed by id through the
    // activity's TEXT_SIZE_IDS.
    target.rgSettingTextsize = Utils.findRequiredViewAsType(source, R.id.rg_setting_textsize, "field 'rgSettingTextsize'", RadioGroup.class);
    target.tbSettingPush = Utils.findRequiredViewAsType(source, R.id.tb_setting_push, "field 'tbSettingPush'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Unbinding twice throws, because target is nulled before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets go of the views even while the activity object stays reachable.
    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.ivSettingHead = null;
    target.tvSettingName = null;
    target.tvSettingMobile = null;
    target.rgSettingTextsize = null;
    target.tbSettingPush = null;
  }
}
