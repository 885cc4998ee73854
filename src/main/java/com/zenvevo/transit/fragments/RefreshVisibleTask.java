/*
 * Posted 500 ms after onTimeUpdated when controlsAnimation is false. If the fragment is still
 * attached, it replaces the progress bar with the refresh button.
 */
package com.zenvevo.transit.fragments;

import android.view.View;

class RefreshVisibleTask implements Runnable {
	
	final StopDetailFragment owner;
	
	RefreshVisibleTask(StopDetailFragment owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void run() {
		if (this.owner.attached) {
			owner.refreshButton.setVisibility(View.VISIBLE);
			owner.progressBar.setVisibility(View.GONE);
		}
	}
}
