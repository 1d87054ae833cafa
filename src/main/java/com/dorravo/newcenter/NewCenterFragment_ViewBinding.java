/*
 * Binds the four views of NewCenterFragment's layout to the fragment's fields from the given root
 * view, and clears them on unbind. Each lookup throws if the id is missing or the view has the
 * wrong type. The stored fragment serves as the one-shot guard, so a second unbind throws.
 */
package com.dorravo.newcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.newnet.lygxq.palmNews.R;

public class NewCenterFragment_ViewBinding implements Unbinder {
    private NewCenterFragment target;

    /**
     * The caller supplies the inflated fragment root as source, since a fragment has no window to
     * fall back on.
     */
    @UiThread
    public NewCenterFragment_ViewBinding(NewCenterFragment target, View source) {
        this.target = target;

        target.tlNew = Utils.findRequiredViewAsType(source, R.id.tl_new, "field 'tlNew'", XTabLayout.class);
        target.vpNew = Utils.findRequiredViewAsType(source, R.id.vp_new, "field 'vpNew'", ViewPager.class);
        target.ivChannelHandle = Utils.findRequiredViewAsType(source, R.id.iv_channel_handle, "field 'ivChannelHandle'", ImageView.class);
        target.fragmentNewCenter = Utils.findRequiredViewAsType(source, R.id.fragment_new_center, "field 'fragmentNewCenter'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The stored target is cleared before the fields are nulled, making any repeated unbind
        // fail loudly.
        NewCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlNew = null;
        target.vpNew = null;
        target.ivChannelHandle = null;
        target.fragmentNewCenter = null;
    }
}
