/*
 * Shows one transit stop: its name, mode icon, favourite star, a compass arrow with distance, and
 * a child predictions fragment chosen by the stop's mode. The stop arrives through setStop, either
 * from a() via the "extra_stop_id" bundle value or from outside. Heading and location come from
 * setHeading and setLocation, or from the HeadingTracker obtained in d() when they are unset. The
 * attached flag is set in c() and cleared in b_(). It gates the stop, compass and favourite
 * updates, so values given while detached are only stored and c() replays them. The child fragment
 * reports back through the PredictionsListener callbacks.
 */
package com.zenvevo.transit.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zenvevo.transit.MainActivity;
import com.zenvevo.transit.R;
import com.zenvevo.transit.TransitApplication;
import com.zenvevo.transit.controls.CompassView;
import com.zenvevo.transit.database.FavouritesStore;
import com.zenvevo.transit.database.StopDatabase;
import com.zenvevo.transit.geo.GeoMath;
import com.zenvevo.transit.model.Favourite;
import com.zenvevo.transit.model.Station;
import com.zenvevo.transit.data.HeadingTracker;

import java.text.DecimalFormat;
import java.util.Date;

public class StopDetailFragment extends Fragment implements PredictionsListener, View.OnClickListener {

	/**
	 * Null until known. updateCompass fills it from dataSource only while it is null, so a value
	 * set here is kept until setHeading replaces it.
	 */
	private Integer heading;
	
	/**
	 * Follows the same null-then-fill rule as heading.
	 */
	private LatLng location;
	
	private CompassView compass;
	private View stopHeader;
	private TextView stopNameText;
	private TextView stopLabel;
	private ImageView transportIcon;
	private ImageView incidentIcon;
	/**
	 * Package-private, as are noDataWarning, progressBar and attached, so the delayed tasks can
	 * reach them.
	 */
	ImageButton refreshButton;
	private ImageButton favouriteButton;
	private ImageButton mapButton;
	private TextView updateTimeText;
	private TextView distanceText;
	View noDataWarning;
	ProgressBar progressBar;
	
	private Station stop;
	
	/**
	 * True between c() and b_(). The delayed tasks and the setters check it before touching views.
	 */
	boolean attached = false;
	private boolean isFavourite = false;
	
	private HeadingTracker dataSource;
	
	private BaseFragment predictionsFragment;
	
	/**
	 * One decimal place for kilometre distances, e.g. 1537 m shows as 1.5.
	 */
	private DecimalFormat distanceFormat = new DecimalFormat("0.0");
	
	public static StopDetailFragment newInstance() {
		return new StopDetailFragment();
	}
	
	private boolean isStopFavourite() {
		boolean result = false;
		FavouritesStore store = FavouritesStore.getInstance(h());
		
		result = store.isFavourite(stop);
		return result;
	}
	
	private void toggleFavourite() {
		// Toggle the favourite status
		if (stop == null) {
			Log.d("StopDetailFragment", "favourite clicked before stop set");
		}
		else {
			// The store is given a Favourite built from the stop's name and mode code, not the
			// Station itself.
			Favourite favourite = new Favourite();
			favourite.setName(stop.getName());
			favourite.setModeId(stop.getMode().getCode());
			
			FavouritesStore store = FavouritesStore.getInstance(h());
			// Whether to add or remove follows the cached isFavourite flag; then the flag and the
			// star are flipped.
			if (isFavourite) {
				store.removeFavourite(favourite);
			}
			else {
				store.addFavourite(favourite);
			}
			setFavourite(!isFavourite);
		}
	}
	
	private void updateStopViews() {
		if (stop != null) {
			StringBuffer buffer = new StringBuffer();
			
			// Set the stop name text
			stopNameText.setText(stop.getName());
			// Hidden by default; only bus stops that have a label show it again below.
			stopLabel.setVisibility(View.GONE);
			
			// Each mode sets the large icon and the header's spoken description. A mode not listed
			// keeps the previous icon and gets an empty description.
			switch (stop.getMode()) {
				case BUS:
					buffer = buffer.append(a(R.string.bus_stop, stop.getName()));
					transportIcon.setImageResource(R.drawable.bus_label_large);
					if (stop.getLabel() != null) {
						stopLabel.setText(stop.getLabel());
						stopLabel.setVisibility(View.VISIBLE);
					}
					break;
					
				case TUBE:
					buffer = buffer.append(a(R.string.underground_stop, stop.getName()));
					transportIcon.setImageResource(R.drawable.tube_roundel_large);
					break;
					
				case DLR:
					buffer = buffer.append(a(R.string.dlr_station, stop.getName()));
					transportIcon.setImageResource(R.drawable.dlr_roundel_large);
					break;
				
				case OVERGROUND:
					buffer = buffer.append(a(R.string.overground_station, stop.getName()));
					transportIcon.setImageResource(R.drawable.overground_roundel_large);
					break;
					
				case BIKE:
					buffer = buffer.append(a(R.string.bike_station, stop.getName()));
					transportIcon.setImageResource(R.drawable.bike_roundel_large);
					break;
			}
			
			stopHeader.setContentDescription(buffer.toString());
			
			// Update the favourite status
			setFavourite(isStopFavourite());
		}
		// Runs even with no stop, so the compass and distance get hidden.
		updateCompass();
	}
	
	private void updateCompass() {
		
		// Update the current location
		if (location == null) {
			// dataSource is assigned in d(), which must have run before any compass update.
			location = dataSource.getLocation();
		}
		// Update the current heading
		if (heading == null) {
			heading = dataSource.getHeading();
		}
		
		// If the current location is unknown, we can't show the compass
		if ((heading == null) || (location == null) || (stop == null)) {
			compass.setVisibility(View.INVISIBLE);
			distanceText.setVisibility(View.INVISIBLE);
		}
		else {
			compass.setVisibility(View.VISIBLE);
			distanceText.setVisibility(View.VISIBLE);
			double b = GeoMath.bearing(
					location.latitude,
					location.longitude,
					stop.getLatitude().doubleValue(),
					stop.getLongitude().doubleValue());
			// Heading 90 and bearing 135 give (90 - 135) * -1 = 45.
			double rot = (heading.intValue() - b) * -1d;
			compass.setOrientation((float)rot);
			
			// The 'M' result is cut to whole metres before the unit is chosen.
			double distanceM = ((int)GeoMath.distance(
					location.latitude, location.longitude,
					stop.getLatitude().doubleValue(), stop.getLongitude().doubleValue(),
					'M'));
			
			String distanceStr;
			// If > 1KM, calculate in km
			if (distanceM < 1000) {
				distanceStr = ((int)distanceM) + h().getString(R.string.distance_m);
			}
			else {
				String kmString = h().getString(R.string.distance_km);
				distanceStr = distanceFormat.format((distanceM / 1000)) + kmString;
			}
			
			distanceText.setText(distanceStr);
		}
	}
	
	private Station loadStop(long stopId) {
		StopDatabase stopDb = StopDatabase.getInstance(h());
		return stopDb.getStopById(stopId, true);
	}
	
	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = null;
		
		// With no container nothing is inflated and null is returned.
		if (container != null) {
			rootView = inflater.inflate(R.layout.stop_detail, container, false);

			stopHeader = rootView.findViewById(R.id.stopViewHeader);
			stopHeader.setContentDescription("hello");
			stopNameText = (TextView)rootView.findViewById(R.id.stopViewNameTextView);
			stopLabel = (TextView)rootView.findViewById(R.id.stopViewStopLabel);
			transportIcon = (ImageView)rootView.findViewById(R.id.stopViewImageTransportType);
			compass = (CompassView)rootView.findViewById(R.id.imageCompass);
			distanceText = (TextView)rootView.findViewById(R.id.textStopDistance);
			refreshButton = (ImageButton)rootView.findViewById(R.id.predictionsRefresh);
			favouriteButton = (ImageButton)rootView.findViewById(R.id.predictionsFavourite);
			mapButton = (ImageButton)rootView.findViewById(R.id.predictionsMap);
			progressBar = (ProgressBar)rootView.findViewById(R.id.predictionsProgress);
			updateTimeText = (TextView)rootView.findViewById(R.id.predictionsUpdateTime);
			noDataWarning = rootView.findViewById(R.id.noDataWarning);
			incidentIcon = (ImageView) rootView.findViewById(R.id.stopViewImageIncident);
			
			// These four stay hidden until a predictions callback decides which to show.
			refreshButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			updateTimeText.setVisibility(View.GONE);
			noDataWarning.setVisibility(View.GONE);
			
			refreshButton.setOnClickListener(this);
			favouriteButton.setOnClickListener(this);
			mapButton.setOnClickListener(this);
			
			Bundle extras = g();
			// get() is checked first because getLong returns 0 for a missing key.
			if ((extras != null) && (extras.get("extra_stop_id") != null)) {
				Station stop = loadStop(extras.getLong("extra_stop_id"));
				// If attached is still false here, setStop only stores the stop and c() applies it
				// later.
				setStop(stop);
			}
		}
		return rootView;
	}

	@Override
	public void onPredictionsLoaded() {
		refreshButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		noDataWarning.setVisibility(View.GONE);
	}

	@Override
	public void onTimeUpdated(long time, boolean controlsAnimation) {
		// When the child fragment controls its own animation, the refresh button is left alone.
		// Otherwise it replaces the progress bar after 500 ms.
		if (!controlsAnimation) {
			Handler h = new Handler();
			h.postDelayed(new RefreshVisibleTask(this), 500);
		}
		
		java.util.Date d = null;
		// A time of 0 means now, so the text is never red in that case.
		if (time != 0) {
			d = new Date(time);
		}
		else {
			d = new Date();
		}
		
		java.text.DateFormat tf = DateFormat.getTimeFormat(h().getApplicationContext());
		String timeStr = tf.format(d);
		String updatedStr = String.format(b(R.string.updated_at), timeStr);
		updateTimeText.setText(updatedStr);
		
		// If the data is more than 3 minutes old, change the text to
		// red
		if ((System.currentTimeMillis() - d.getTime()) > (3 * 60 * 1000)) {
			updateTimeText.setTextColor(i().getColor(R.color.red_warning_text));
		}
		else {
			updateTimeText.setTextColor(i().getColor(R.color.grey_text));
		}
		updateTimeText.setVisibility(View.VISIBLE);
	}
	
	public void setLocation(LatLng location) {				
		this.location = location;
		
		if (attached) {
			updateCompass();
		}
	}
	
	public void setStop(Station stop) {
		this.stop = stop;

		if (attached) {
			updateStopViews();
			
			// Get any existing fragment in the predictions container element
			// and remove it
			BaseFragment fragment = (BaseFragment) k().a(R.id.predictionsContainer);
			// The old fragment's listener is cleared first, so it can no longer call back into
			// this fragment.
			if (fragment != null) {
				fragment.setListener((PredictionsListener)null);
				k().a().
					a(fragment).
					a();
			}
			
			// this.stop must be non-null here, because its mode picks the predictions fragment
			// type.
			fragment = FragmentFactory.createFragment(this.stop.getMode());			
			k().a().
				a(R.id.predictionsContainer, fragment).
				a();
			
			this.predictionsFragment = fragment;
			
			fragment.setListener(this);
			fragment.bindStop(stop);
			// The update time and incident icon belong to the previous stop, so they stay hidden
			// until the new fragment reports.
			this.updateTimeText.setVisibility(View.GONE);
			this.incidentIcon.setVisibility(View.GONE);
		}
	}
	
	public void setHeading(Integer heading) {
		this.heading = heading;
		
		if (attached) {
			updateCompass();
		}
	}
	
	@Override
	public void onVisibilityChanged(boolean visible) {
		if (visible) {
			this.incidentIcon.setVisibility(View.VISIBLE);
		}
		else {
			this.incidentIcon.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onError() {
		Handler h = new Handler();
		// NoDataVisibleTask applies this after 500 ms, and only if the fragment is still attached.
		h.postDelayed(new NoDataVisibleTask(this), 500);
	}
	
	@Override
	public void b_() {
		super.b_();
		attached = false;
	}
	
	@Override
	public void c() {
		super.c();
		attached = true;
		
		// Replays a stop that arrived while detached. updateStopViews then runs again, which also
		// covers the no-stop case.
		if (stop != null) {
			setStop(stop);
		}
		else {
			Log.d("StopDetailFragment", "null stop");
		}
		updateStopViews();
	}

	@Override
	public void onEmpty() {
		refreshButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// Fetched once; later d() calls reuse the same tracker.
		if (dataSource == null) {
			dataSource = ((TransitApplication)h().getApplication()).getCache();
		}
	}

	@Override
	public void e() {
		super.e();
	}

	@Override
	public void e(Bundle outState) {
		super.e(outState);
	}

	public void setFavourite(boolean isFavourite) {
		// While detached the call is ignored entirely, including the isFavourite flag.
		if (attached) {
			this.isFavourite = isFavourite;
			if (isFavourite) {
				favouriteButton.setImageDrawable(i().getDrawable(
						R.drawable.btn_star_on_normal_holo_light));
				favouriteButton.setContentDescription(
						b(R.string.remove_from_favourites));
			}
			else {
				favouriteButton.setImageDrawable(i().getDrawable(
						R.drawable.btn_star_off_normal_holo_light));
				favouriteButton.setContentDescription(
						b(R.string.set_as_favourite));
			}
		}
	}
	@Override
	public void onClick(View view) {
		// Asks the current predictions fragment to reload. Nothing happens before setStop has
		// created one.
		if (view == refreshButton) {
			if (predictionsFragment != null) {
				predictionsFragment.loadData();
			}
		}
		else if (view == favouriteButton) {
			this.toggleFavourite();
			// Besides the local toggle, the object from h() is also told, if it implements
			// StopSelectionListener.
			android.support.v4.app.q activity = h();
			if ((activity != null) && (activity instanceof StopSelectionListener)) {
				StopSelectionListener listener = (StopSelectionListener) activity;
				listener.toggleFavourite(stop);
			}
		} else if (view == mapButton && stop != null) {
			Intent editIntent = new Intent(h(), MainActivity.class);
			editIntent.setAction(Intent.ACTION_VIEW);
			editIntent.putExtra("extra_view_id", stop.getId());
			a(editIntent);
		}
	}
	
	
}
