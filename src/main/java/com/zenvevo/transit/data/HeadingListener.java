/*
 * Receives a changed heading in degrees from HeadingTracker.
 */
package com.zenvevo.transit.data;

public interface HeadingListener {
    void onHeadingChanged(int heading);
}
