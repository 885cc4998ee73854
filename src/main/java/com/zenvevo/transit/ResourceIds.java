package com.zenvevo.transit;

/**
 * Styleable attribute sets that views read by index.
 */
public final class ResourceIds {
    /** foreground, background, peekHeight, openMargin, openPadding, at indexes 0 to 4. */
    public static final int[] VerticalSplitLayout = R.styleable.VerticalSplitLayout;
}
