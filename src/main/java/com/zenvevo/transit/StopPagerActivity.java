/*
 * onCreate reads the single stop id from the intent. onDataUpdated then attaches StopPagerAdapter,
 * which builds one page per entry of stopIds. onClick turns the current page index back into its
 * id to share that stop.
 */
package com.zenvevo.transit;

import android.view.View;

import com.zenvevo.transit.controls.CustomViewPager;
import com.zenvevo.transit.database.StopDatabase;
import com.zenvevo.transit.fragments.StopDetailFragment;

/**
 * The stop screen: pages of StopDetailFragment, one for each id in stopIds, here the stop that the
 * intent's "stopId" extra names. The pages are set once the stop database is ready.
 */
public class StopPagerActivity extends BaseActivity {
    long[] stopIds;
    StopDetailFragment stopFragment;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stop_pager);
        // Long.parseLong throws if the stopId extra is missing or is not a number, so the
        // launching intent must carry it as a numeric string.
        stopIds = new long[] { Long.parseLong(getIntent().getStringExtra("stopId")) };
    }

    @Override
    public void onDataUpdated() {
        CustomViewPager pager = (CustomViewPager) findViewById(R.id.pager);
        // The adapter is attached only here, once the data is ready, so no page is built before
        // the stop database can answer.
        pager.setAdapter(new StopPagerAdapter(this, getSupportFragmentManager()));
    }

    /**
     * Shares the stop of the page shown.
     */
    @Override
    public void onClick(View v) {
        // The pager's current index is used directly as an index into stopIds, so pages and ids
        // must stay in the same order.
        long stopId = stopIds[((CustomViewPager) findViewById(R.id.pager)).getCurrentItem()];
        getPlusClientFragment().plusClient.a(ShareIntentFactory.buildShareAction(
                StopDatabase.getInstance(this).getStopById(stopId, false)));
    }
}
