/*
 * Orders stations by ascending distance; both stations must have a distance set, because each
 * Double is unboxed.
 */
package com.zenvevo.transit.model;

import java.util.Comparator;

/**
 * Order stations by distance.
 */
public class DistanceComparator implements Comparator<Station> {

    @Override
    public int compare(Station s1, Station s2) {
        return Double.compare(s1.getDistance(), s2.getDistance());
    }

}
