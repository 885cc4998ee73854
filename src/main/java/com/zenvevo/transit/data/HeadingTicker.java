/*
 * Runs one heading tick: it delivers any pending heading through the tracker, then reposts itself
 * after 1000 ms while the tracker still has a handler.
 */
package com.zenvevo.transit.data;

class HeadingTicker implements Runnable {
    final HeadingTracker tracker;

    HeadingTicker(HeadingTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.notifyHeadingChanged();
        if (tracker.handler != null) {
            tracker.handler.postDelayed(tracker.ticker, 1000);
        }
    }
}
