/*
 * Orders stations by their code string, not their name, using natural String order; both codes
 * must be non-null.
 */
package com.zenvevo.transit.model;

import java.util.Comparator;

/**
 * Order stations by code.
 */
public class NameComparator implements Comparator<Station> {

    @Override
    public int compare(Station s1, Station s2) {
        return s1.getCode().compareTo(s2.getCode());
    }

}
