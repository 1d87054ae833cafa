/*
 * Binds the five views of one message row (container, unread dot, title, content and time) to
 * MessageAdapter.ViewHolder, and clears them on unbind. It keeps the holder until unbind, which
 * works only once.
 */
package com.dorravo.usercenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  @UiThread
  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.llMessageItem = Utils.findRequiredViewAsType(source, R.id.ll_message_item, "field 'llMessageItem'", LinearLayout.class);
    // The dot is bound as a plain View, so any view type with this id satisfies the lookup.
    target.vMessageDot = Utils.findRequiredViewAsType(source, R.id.v_message_dot, "field 'vMessageDot'", View.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    // Only the first unbind clears the fields; a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's views.
    target.llMessageItem = null;
    target.vMessageDot = null;
    target.tvMessageTitle = null;
    target.tvMessageContent = null;
    target.tvMessageTime = null;
  }
}
