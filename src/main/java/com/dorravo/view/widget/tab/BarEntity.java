package com.dorravo.view.widget.tab;

/**
 * One tab of the bottom bar: its name and the icon URLs when selected and not selected.
 */
public class BarEntity {
    private String tabText;
    private String iconSelected;
    private String iconUnSelected;

    /**
     * Fixed at construction. The icons are URLs that BottomTabBar loads with Glide on each
     * selection.
     */
    public BarEntity(String tabText, String iconSelected, String iconUnSelected) {
        this.tabText = tabText;
        this.iconSelected = iconSelected;
        this.iconUnSelected = iconUnSelected;
    }

    public String getTabText() {
        return tabText;
    }

    public String getIconSelected() {
        return iconSelected;
    }

    public String getIconUnSelected() {
        return iconUnSelected;
    }
}
