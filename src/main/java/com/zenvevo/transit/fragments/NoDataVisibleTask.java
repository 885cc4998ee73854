/*
 * StopDetailFragment posts this from onError with a 500 ms delay. If the fragment is still
 * attached, it shows the refresh button and no-data warning and hides the progress bar.
 */
package com.zenvevo.transit.fragments;

import android.view.View;

class NoDataVisibleTask implements Runnable {
	final StopDetailFragment owner;
	
	NoDataVisibleTask(StopDetailFragment owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.attached) {
			owner.refreshButton.setVisibility(View.VISIBLE);
			owner.progressBar.setVisibility(View.GONE);
			owner.noDataWarning.setVisibility(View.VISIBLE);
		}		
	}
}
