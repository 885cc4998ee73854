/*
 * Drawer entries, each with a title string, an icon and a visible flag. MainActivity depends on
 * MAP, LIST and FAVOURITES being positions 0, 1 and 2.
 */
package com.zenvevo.transit.view;

import com.zenvevo.transit.R;

/**
 * Declaration order fixes the menu row order and item ids in MenuAdapter, so reordering constants
 * changes positions.
 */
public enum MenuEntry {
    MAP(R.string.map_menu_title, R.drawable.menu_favourite, true),
    LIST(R.string.list_menu_title, R.drawable.menu_favourite, true),
    FAVOURITES(R.string.favourites_menu_title, R.drawable.menu_favourite, true),

    ;
    private final int titleRes;
    private boolean visible;
    private final int iconRes;
    MenuEntry(int titleRes, int iconRes, boolean visible) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.visible = visible;
    }

    /**
     * Package-private, so only classes in the view package, such as MenuAdapter, read the title.
     */
    int getTitleRes() {
        return titleRes;
    }
}
