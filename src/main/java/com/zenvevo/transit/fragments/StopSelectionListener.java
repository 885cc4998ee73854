/*
 * StopDetailFragment tells the object from h() about favourite toggles when it implements this.
 */
package com.zenvevo.transit.fragments;

import com.zenvevo.transit.model.Station;

public interface StopSelectionListener {
	void toggleFavourite(Station station);
}
