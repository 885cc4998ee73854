/*
 * Lists stations near a location, titled "stops near" plus a reverse-geocoded address. Callers
 * drive it with showLoading, showStops and showAt. Each records its input in fields and only
 * touches views while isInForeground() is true, and c() replays the stored location, loading state
 * and stops. showAt starts a ReverseGeocodeTask whose result lands in nearLabel and is shown
 * unless loading. The adapter is rebuilt on each non-empty showStops and seeded with location and
 * heading from the shared HeadingTracker. Tapping a row hands its Station to the StopListener set
 * through addOverlay.
 */
package com.zenvevo.transit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zenvevo.transit.R;
import com.zenvevo.transit.TransitApplication;
import com.zenvevo.transit.listener.LocationListener;
import com.zenvevo.transit.listener.StopListener;
import com.zenvevo.transit.model.Station;
import com.zenvevo.transit.data.HeadingTracker;
import com.zenvevo.transit.view.StopListAdapter;

import java.util.List;

public class StopListFragment extends AbstractStopFragment
	implements AdapterView.OnItemClickListener
{

	private View searchLayout;
	private ListView stopList;
	private StopListAdapter adapter;
	private TextView titleLabel;
	private TextView noDataText;
	private ProgressBar progressBar;
	private StopListener clickListener;
	private ReverseGeocodeTask geocodeTask;
	private List<Station> stops;
	
	/**
	 * True from showLoading until showStops. c() uses it to restore the spinner or the results, and
	 * ReverseGeocodeTask reads it to hold back the title.
	 */
	boolean loading = false;
	/**
	 * Address text written by ReverseGeocodeTask; null or empty means no title.
	 */
	String nearLabel;
	
	private HeadingTracker dataSource;
	private LatLng location;
	
    public static StopListFragment create() {
    	return new StopListFragment();
    }
    
    private void hideTitle() {
    	this.titleLabel.setVisibility(View.GONE);
    }
    
    private void clearNearLabel() {
    	this.nearLabel = null;
    	this.titleLabel.setVisibility(View.GONE);
    }

	final void showNearLabel() {
		// Does not hide the title when the label is missing; callers hide it separately.
		if ((this.nearLabel != null) && (this.nearLabel.length() > 0)) {
			String title = String.format(b(R.string.stops_near_string), nearLabel);
			this.titleLabel.setText(title);
			this.titleLabel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public Station getStop() {
		return null;
	}

	@Override
	public void showLoading() {
		// Set before the foreground check, so c() can show the progress bar later.
		this.loading = true;
		if (this.isInForeground()) {
			this.progressBar.setVisibility(View.VISIBLE);
			this.searchLayout.setVisibility(View.VISIBLE);
			this.noDataText.setVisibility(View.GONE);
			hideTitle();
		}
	}
	
	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		
		View rootView = null;
		
		if (container != null) {
			rootView = inflater.inflate(R.layout.stop_list, container, false);
	
			stopList= (ListView)rootView.findViewById(R.id.stopList);
			stopList.setOnItemClickListener(this);
			
			this.progressBar = (ProgressBar)rootView.findViewById(R.id.searchProgress);
			searchLayout = rootView.findViewById(R.id.searchLayout);
			this.noDataText = (TextView)rootView.findViewById(R.id.stopsNoDataText);
			
			titleLabel = (TextView)rootView.findViewById(R.id.titleLabel);
			titleLabel.setVisibility(View.GONE);
		}
		
		return rootView;
	}

    @Override
    public void moveCamera(LatLng location, boolean animate) {
            // There is no adapter before the first non-empty showStops, so earlier moves are
            // dropped.
            if (this.adapter != null) {
                    this.adapter.setLocation(Double.valueOf(location.latitude), Double.valueOf(location.longitude));
                    this.adapter.notifyDataSetChanged();
            }
    }

	@Override
	public void addMarkers(LocationListener locationProvider) {
		// Does nothing for this fragment 
	}

	@Override
	public void addOverlay(StopListener stopListener) {
		this.clickListener = stopListener;
	}

	@Override
	public void showStop(Station stop, boolean requestFocus) {
	}

	@Override
	public void showStops(List<Station> stops) {

		// Stored even in the background, so c() can redraw them.
		this.stops = stops;
		this.loading = false;
		
		if (this.isInForeground()) {
			this.progressBar.setVisibility(View.GONE);
			this.searchLayout.setVisibility(View.GONE);
			this.showNearLabel();
			
			if ((this.stops != null) && (!this.stops.isEmpty())) {
				this.noDataText.setVisibility(View.GONE);
				// A new adapter is built for each result; location and heading are copied in only
				// if the tracker has them.
				this.adapter = new StopListAdapter(h(), this.stops);
				
		    	LatLng location = this.dataSource.getLocation();
				if (location != null) {
					this.adapter.setLocation(Double.valueOf(location.latitude), Double.valueOf(location.longitude));
				}
				if (this.dataSource.getHeading() != null) {
					this.adapter.setHeading(this.dataSource.getHeading());
				}
			}
			else {
				// A null or empty list clears the rows. The no-data text appears only when the
				// inherited stopCode is set.
				this.adapter = null;
				if (stopCode != null) {
					this.noDataText.setText(stopCode);
					this.noDataText.setVisibility(View.VISIBLE);
				}
			}
			stopList.setAdapter(this.adapter);
		}
	}

	@Override
	public boolean isLoading() {
		return false;
	}

	@Override
	public void showAt(LatLng location) {
		this.location = location;
		
		if (this.isInForeground()) {
			// Interrupt any current task
			if (this.geocodeTask != null) {
				this.geocodeTask.cancel(true);
			}
			
			// No location means no title at all.
			if (location == null) {
				this.clearNearLabel();
			}
			else {
				this.geocodeTask = new ReverseGeocodeTask(this, h().getApplicationContext());
				this.geocodeTask.execute(location);
			}
		}
	}

	@Override
	public void addStops(List<Station> stops) {
		
	}

	@Override
	public void c() {
		super.c();

		// Replays the last location, which starts a fresh geocode.
		this.showAt(this.location);
		
		// Restores whichever state was last recorded while in the background.
		if (this.loading) {
			this.progressBar.setVisibility(View.VISIBLE);
			this.searchLayout.setVisibility(View.VISIBLE);
			this.hideTitle();
		}
		else {
			this.progressBar.setVisibility(View.GONE);
			this.searchLayout.setVisibility(View.GONE);
			this.showStops(this.stops);
		}
	}

	@Override
	public void selectTab(int pos) {
		if (this.adapter != null) {
			this.adapter.setHeading(pos);
			this.adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// Fetched once and then reused.
		if (dataSource == null) {
			dataSource = ((TransitApplication)h().getApplication()).getCache();
		}
	}
	
	@Override
	public void d_() {
		// Cancelled before super.d_(), so a running lookup does not deliver its result afterwards.
		if (this.geocodeTask != null) {
			this.geocodeTask.cancel(true);
		}
		super.d_();
	}

	@Override
	public void e() {
		super.e();
	}

	@Override
	public void e(Bundle outState) {
		super.e(outState);
	}

	/**
	 * Handle a stop selection
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int index, long arg3) {
		// The row's Station comes from the adapter by position. With no listener set, the tap is
		// ignored.
		Station stop = (Station)parent.getAdapter().getItem(index);
		if (this.clickListener != null) {
			this.clickListener.onStopClicked(stop);
		}
	}
}
