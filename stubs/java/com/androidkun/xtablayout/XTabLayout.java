// Stand-in for the XTabLayout library (com.androidkun.xtablayout), which no registry serves.
// It is the design library's TabLayout, with the library's own listener and tab types laid over it.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabSelectedListener(final OnTabSelectedListener listener) {
        super.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Each callback wraps the tab in a new Tab, so tabs passed to the listener never match
            // earlier ones by identity, unlike XTabLayout's own Tab objects.
            @Override public void onTabSelected(TabLayout.Tab tab) { listener.onTabSelected(new Tab(tab)); }
            @Override public void onTabUnselected(TabLayout.Tab tab) { listener.onTabUnselected(new Tab(tab)); }
            @Override public void onTabReselected(TabLayout.Tab tab) { listener.onTabReselected(new Tab(tab)); }
        });
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final TabLayout.Tab tab;

        Tab(TabLayout.Tab tab) {
            this.tab = tab;
        }

        public CharSequence getText() {
            return tab.getText();
        }

        public int getPosition() {
            return tab.getPosition();
        }
    }
}
