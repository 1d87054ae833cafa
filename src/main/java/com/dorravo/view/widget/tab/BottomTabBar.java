/*
 * Builds its tab views in code from a list of BarEntity. select keeps the look in step by
 * reloading every icon with Glide and recoloring every label. Selecting a tab and switching
 * content are separate: the bar never calls switchContent itself, so the listener or another
 * caller must. switchContent records the shown fragment in mCurrentFragment to hide it on the next
 * switch.
 */
package com.dorravo.view.widget.tab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorravo.utils.DensityUtils;
import com.dorravo.utils.ResourceUtils;
import com.newnet.lygxq.palmNews.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab row: one tab (icon + name) per bar; setManager comes before setBars. A tab click reports its position to the
 * listener; switchContent shows a fragment in the main layout's fl_main_content container,
 * adding each fragment once and hiding the one shown before.
 */
public class BottomTabBar extends LinearLayout {
    private Activity mActivity;
    private FragmentManager mFragmentManager;
    private OnSelectListener onSelectListener;
    /**
     * The list matches the child views: child i is the tab for mBars.get(i), and select relies on
     * this.
     */
    private List<BarEntity> mBars = new ArrayList<>();
    /**
     * This is null until the first switchContent, which then has nothing to hide.
     */
    private Fragment mCurrentFragment;

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public BottomTabBar(Context context) {
        this(context, null);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * setBars already calls select, which hands mActivity to Glide, so the activity has to be set
     * by then.
     */
    public void setManager(Activity activity, FragmentManager fragmentManager) {
        mActivity = activity;
        mFragmentManager = fragmentManager;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setBars(List<BarEntity> bars) {
        // The list is kept as given, and select indexes it by child position.
        mBars = bars;
        // Old tabs are dropped, so a second call rebuilds the row instead of appending to it.
        removeAllViews();
        int iconSize = DensityUtils.dip2px(24);
        for (int i = 0; i < bars.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView name = new TextView(getContext());
            name.setText(bars.get(i).getTabText());
            tab.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // A final copy of i lets each tab's click listener report its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row. For example, four
            // tabs in 1080 px get 270 px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // With bars present, tab 0 is shown as selected and the listener hears position 0 if it is
        // already set. An empty list leaves the row blank.
        if (!bars.isEmpty()) {
            select(0);
        }
    }

    private void select(int position) {
        // Every tab is redrawn, not only the old and new ones, so the bar does not need to
        // remember the previous selection.
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            BarEntity bar = mBars.get(i);
            // Child 0 of each tab is its icon and child 1 is its name, as setBars added them.
            Glide.with(mActivity)
                    .load(i == position ? bar.getIconSelected() : bar.getIconUnSelected())
                    .into((ImageView) tab.getChildAt(0));
            ((TextView) tab.getChildAt(1)).setTextColor(i == position
                    ? ResourceUtils.getColor(getContext(), R.color.appthemecolor) : Color.GRAY);
        }
        // A click on the tab that is already selected is reported too, because select does not
        // filter repeats.
        if (onSelectListener != null) {
            onSelectListener.onSelect(position);
        }
    }

    public void switchContent(Fragment fragment) {
        // A null fragment or the one already shown needs no transaction.
        if (fragment == null || fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The previous fragment is hidden, not removed, so its views and state remain for a later
        // show.
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        // isAdded decides between show and add, so a fragment passed again is shown in place
        // rather than added a second time.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main_content, fragment);
        }
        // commitAllowingStateLoss also runs after the activity has saved its state, in which case
        // this change may not survive a later state restore.
        transaction.commitAllowingStateLoss();
        // This is recorded right after commit, although the transaction runs later, so a quick
        // second call already compares against the new fragment.
        mCurrentFragment = fragment;
    }
}
