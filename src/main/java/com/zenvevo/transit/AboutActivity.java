/*
 * Activity that shows AboutFragment inside content_frame, borrowing the search screen's layout for
 * that frame.
 */
package com.zenvevo.transit;

import android.os.Bundle;

import com.zenvevo.transit.fragments.AboutFragment;

/**
 * Hosts AboutFragment, which shows the bundled about page.
 */
public class AboutActivity extends android.support.v4.app.q {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        // Skipped when restoring from saved state, so the fragment is placed only on a fresh start
        // and never twice.
        if (savedInstanceState == null) {
            e().a().a(R.id.content_frame, AboutFragment.newInstance()).a();
        }
    }
}
