/*
 * Connects a comment row holder to its seven views and disconnects them again. The constructor
 * finds each view in the row by id, checks its type and stores it in the matching holder field,
 * using the field name in the error if a view is missing. unbind clears the target and all seven
 * fields and may run only once.
 */
package com.dorravo.newcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lygxq.palmNews.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewsCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsCommentAdapter.ViewHolder target;

  @UiThread
  public NewsCommentAdapter$ViewHolder_ViewBinding(NewsCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llNewsComment = Utils.findRequiredViewAsType(source, R.id.ll_newscomment, "field 'llNewsComment'", LinearLayout.class);
    // The avatar is a circular image view from an external library, so the layout must hold that
    // exact type at this id.
    target.ivCommentHead = Utils.findRequiredViewAsType(source, R.id.iv_comment_head, "field 'ivCommentHead'", CircleImageView.class);
    target.tvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tvCommentName'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    target.tvCommentPraisenum = Utils.findRequiredViewAsType(source, R.id.tv_comment_praisenum, "field 'tvCommentPraisenum'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.cbCommentThumb = Utils.findRequiredViewAsType(source, R.id.cb_comment_thumb, "field 'cbCommentThumb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCommentAdapter.ViewHolder target = this.target;
    // The target is read into a local and the field is cleared first, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNewsComment = null;
    target.ivCommentHead = null;
    target.tvCommentName = null;
    target.tvCommentTime = null;
    target.tvCommentPraisenum = null;
    target.tvCommentContent = null;
    target.cbCommentThumb = null;
  }
}
