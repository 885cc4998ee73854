package com.zenvevo.transit.controls;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.zenvevo.transit.R;

/**
 * ViewPager that leaves horizontal drags over the map container to the map
 * instead of paging.
 */
public class CustomViewPager extends ViewPager
{

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning true tells ViewPager that this child uses the horizontal drag, so a swipe that
        // starts over the map container never turns the page.
        if (v.getId() == R.id.mapContainer) {
            // the map handles its own horizontal scrolling
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
