/*
 * Pager adapter over the activity's stopIds array that builds a new StopDetailFragment for each
 * position, with that stop's id stored in its arguments under extra_stop_id.
 */
package com.zenvevo.transit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ae;
import android.support.v4.app.w;
import android.view.ViewGroup;

import com.zenvevo.transit.fragments.StopDetailFragment;

class StopPagerAdapter extends ae {

    final StopPagerActivity activity;

    public StopPagerAdapter(StopPagerActivity activity, w fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment a(int position) {
        // The position must be within stopIds, or the array access throws.
        long stopId = activity.stopIds[position];
        StopDetailFragment fragment = new StopDetailFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putLong("extra_stop_id", stopId);
        fragment.g(args);
        return fragment;
    }

    @Override
    public int b() {
        // The page count is the array length, so stopIds must be set before the pager asks for it.
        return activity.stopIds.length;
    }

    @Override
    public CharSequence b(int position) {
        // Titles count from 1: position 0 gives OBJECT 1.
        return "OBJECT " + (position + 1);
    }

    @Override
    public void b(ViewGroup container, int position, Object object) {
        super.b(container, position, object);
        // Each object passed here is stored as activity.stopFragment; the cast relies on a(int)
        // creating only StopDetailFragment pages.
        activity.stopFragment = (StopDetailFragment) object;
    }
}
