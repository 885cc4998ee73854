/*
 * Shows bike and dock counts for the bound stop in predictionsContainer. bindStop records the stop
 * and, while started, clears the panel and asks TransitRepository for a refresh. Results come back
 * through onBikesLoaded, which ignores other stops, fills the panel and reports the timestamp to
 * the listener. c() registers with the repository and replays the bound stop; b_() unregisters. A
 * stop bound before start is therefore only stored.
 */
package com.zenvevo.transit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrador.api.client.model.BikeStop;
import com.zenvevo.transit.R;
import com.zenvevo.transit.cache.CacheEntry;
import com.zenvevo.transit.controls.AnimatedLinearLayout;
import com.zenvevo.transit.controls.BikeDataView;
import com.zenvevo.transit.controls.NoDataView;
import com.zenvevo.transit.data.BikeListener;
import com.zenvevo.transit.data.TransitRepository;
import com.zenvevo.transit.model.Station;

/**
 * Bike panel for one bound stop. It listens for bike results only while started.
 */
public class BikeDataFragment extends BaseFragment implements BikeListener {
	/**
	 * Set only when onCreateView gets a parent; showPredictions and bindStop write into it, so
	 * they need that view to exist.
	 */
	private AnimatedLinearLayout predictionsContainer;
	/**
	 * True from c() until b_(), and loads are only requested inside that window.
	 */
	private boolean started = false;
	private Station stop;
	/**
	 * Reset whenever the no-data view is shown, so the next real result animates in once.
	 */
	private boolean firstRun = true;
	
	public static BikeDataFragment create() {
		return new BikeDataFragment();
	}
	
	/**
	 * The listener is told first. Results arrive later through onBikesLoaded.
	 */
	private void loadPredictions() {
		// The listener is optional, so every call to it is guarded by a null check.
		if (getListener() != null) {
			getListener().onPredictionsLoaded();
		}
		TransitRepository.getInstance().refreshBikes(stop);
	}

	private void showPredictions(BikeStop value, boolean animate) {
		predictionsContainer.setAnimateViews(!animate);

		// Empty the container since we are adding the real views
		predictionsContainer.removeAllViews();
				
		if (value != null) {
			
			// Only the first result after creation or after an empty result animates. Later
			// updates replace the view without animation.
			if(firstRun) {
				predictionsContainer.setAnimateViews(true);
				firstRun = false;
			} else {
				predictionsContainer.setAnimateViews(false);
			}
					
			// Add the new prediction views
			BikeDataView bikeView = new BikeDataView(h());
			bikeView.bind(value);
			predictionsContainer.addView(bikeView);
		} else {
			predictionsContainer.setAnimateViews(false);

			// Display a no data view
			NoDataView noDataView = new NoDataView(h());
			noDataView.setMessage(b(R.string.no_bike_msg));
			predictionsContainer.addView(noDataView);
			
			firstRun = true;
		}
	}

	@Override
	protected void loadData() {
		// Does nothing until started or while no stop is bound.
		if (started) {
			if(stop!=null)
				loadPredictions();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {

		View view = null;

		// Returning null gives a fragment with no view, and predictionsContainer stays unset.
		if (parent == null) {
			// No container to inflate into
		} else {
			// attachToRoot is false because the fragment machinery adds the view to the parent
			// itself.
			view = inflater.inflate(R.layout.predictions, parent, false);

			// Init views
			predictionsContainer = (AnimatedLinearLayout) view
					.findViewById(R.id.predictionsContainer);
		}

		return view;
	}

	@Override
	protected void bindStop(Station stop) {
		this.stop = stop;
		// The stop is kept even when not started, so c() can rebind it and load then.
		if (started && this.stop!=null) {
			// The previous stop's views are cleared before the new load, so old counts never sit
			// under the new stop.
			predictionsContainer.removeAllViews();
			loadPredictions();
		}
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
	}

	@Override
	public void e(Bundle outState) {
		super.e(outState);
	}

	@Override
	public void c() {
		super.c();
		started = true;
		// Paired with the removal in b_(), so results never reach a fragment that is not started.
		TransitRepository.getInstance().addBikeListener(this);
		// Replays a stop bound while the fragment was stopped, so it loads now that the listener
		// is registered.
		if (stop != null) {
			bindStop(stop);
		}
	}

	@Override
	public void e() {
		super.e();
	}

	@Override
	public void b_() {
		super.b_();
		TransitRepository.getInstance().removeBikeListener(this);
		started = false;
	}

	// BikeListener implementation
	// ===============================================================================================================================
	@Override
	public void onBikesLoaded(Station stop, CacheEntry<BikeStop> result,
			boolean isUpdate) {

		// Ignore results for a stop other than the current one
		if (stop == this.stop) {

			// Display the new prediction

			showPredictions(result.getValue(), isUpdate);

			// Report the update time to the listener
			if (getListener() != null) {
				// The listener gets the cache entry's timestamp and the isUpdate flag, only for
				// the bound stop and after the panel has been filled.
				getListener().onTimeUpdated(result.getTimestamp(),
						isUpdate);
			}
		}
	}

	/**
	 * Stops are matched by reference here and in onBikesLoaded, so a separate but equal Station is
	 * ignored.
	 */
	@Override
	public void onBikesStarted(Station stop) {
		// Ignore results for a stop other than the current one
		if (stop == this.stop && getListener() != null) {
			// A start for the bound stop is passed on through the listener's onEmpty.
			getListener().onEmpty();
		}
	}

	@Override
	public void onBikesEnded(Station stop) {
		// Ignore results for a stop other than the current one
		if (stop == this.stop && getListener() != null) {
			// An end for the bound stop is passed on through the listener's onError.
			getListener().onError();
		}
	}
}
