/*
 * A grid layout manager whose vertical scrolling can be turned off and on at run time.
 * Auto-measure lets a wrap_content RecyclerView size itself to all of its rows.
 */
package com.dorravo.view.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager that measures all its items; vertical scrolling can be switched off.
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    private boolean isScrollEnabled = true;

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    public void setScrollEnabled(boolean flag) {
        isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both the flag and the base class must allow scrolling. The flag can only remove vertical
        // scrolling and never adds it to a horizontal grid.
        return isScrollEnabled && super.canScrollVertically();
    }
}
