/*
 * Splits the screen between a map and a stop detail panel, keeping map markers in step with a list
 * of stations and driving the panel from marker selection. Station lists and selections from
 * showStops and showStop are stored in fields first, so onStart can replay them once the fragment
 * is in the foreground. refresh must run before any marker work, because it fetches the map and
 * registers this fragment as its listener. Markers and stations are tied by two maps, markersById
 * keyed by station index and markerStops keyed by the marker's string key, which must change
 * together. The camera is written to AppPreferences in onPause and read back in refresh unless the
 * fragment was rebuilt from saved state.
 */
package com.zenvevo.transit.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.h;
import com.google.android.gms.maps.i;
import com.google.android.gms.maps.j;
import com.google.android.gms.maps.k;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenvevo.transit.AppPreferences;
import com.zenvevo.transit.R;
import com.zenvevo.transit.controls.PanelState;
import com.zenvevo.transit.controls.VerticalSplitLayout;
import com.zenvevo.transit.geo.MarkerBitmaps;
import com.zenvevo.transit.listener.LocationListener;
import com.zenvevo.transit.listener.StopListener;
import com.zenvevo.transit.model.Station;
import com.zenvevo.transit.model.Stop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapStopSplitFragment extends AbstractStopFragment implements h, k, j, i, Refreshable {
	/**
	 * Posts delayed StopSelectTask runs; the no-argument constructor binds it to the looper of the
	 * thread that builds the fragment.
	 */
	private android.os.Handler handler = new android.os.Handler();
	
	private GoogleMap map;
	
	private LocationListener cameraListener;
	
	/**
	 * Read from AppPreferences in refresh and used only there to place the first camera.
	 */
	private float savedZoom, savedBearing, savedTilt;
	private LatLng savedCenter;
	/**
	 * Set in onCreateView when a saved bundle exists, which stops refresh from replacing the
	 * camera with the preference values.
	 */
	private boolean wasRestored = false;
	/**
	 * Holds a center asked for by moveCamera or showAt before the map exists; refresh animates to
	 * it once the map is fetched.
	 */
	private LatLng pendingCenter = null;
	private boolean ignoreCameraMove = false;
	/**
	 * Read from the saved bundle; makes the next marker selection open the panel fully instead of
	 * toggling peek, then is cleared.
	 */
	private boolean restoreStopOpen;
	
	private HashMap<Long,Marker> markersById = new HashMap<Long,Marker>();
	private Map<String,Station> markerStops = new HashMap<String,Station>();
	/**
	 * Current station list; showStop appends the selected station so updateMarkers keeps its
	 * marker.
	 */
	private List<Station> stops;
	private List<Station> favourites;
	private Station selectedStop = null;
	/**
	 * Kept so onStart can replay showStop with the same centering choice.
	 */
	private boolean zoomToSelected = false;

	/**
	 * Its key is exempt from removal in both passes of updateMarkers, so the selected marker
	 * survives panning away or a new list.
	 */
	private Marker selectedMarker = null;
	
	private StopDetailFragment stopFragment;
	private MapHostFragment mapFragment;
	private VerticalSplitLayout splitLayout;
	private View mapPlaceholder;
	
	
	public static MapStopSplitFragment newInstance() 
	{ 
		return new MapStopSplitFragment();
	}
	
	private void clearMarkers()
	{
		this.map.c();
		this.markerStops.clear();
		this.markersById.clear();
	}
	
	/**
	 * The joined string of sub-stop names is built with single spaces, e.g. sub-stops "A" and "B"
	 * give "A B", and is passed only when at least one sub-stop exists.
	 */
	private MarkerOptions createMarkerOptions(Station stop)
	{
		MarkerOptions options = new MarkerOptions();
		options.position(new LatLng(stop.getLatitude(), stop.getLongitude()));
		options.a(stop.getName());
		StringBuffer sb = null;
		for (Stop subStop : stop.getStops())
		{
			if (sb == null)
				sb = new StringBuffer();
			else 
				sb.append(" ");
			sb.append(subStop.getName());
		}
		if (sb != null)
		{
			options.b(sb.toString());
		}
		switch (stop.getMode())
		{
			case TUBE:
				options.icon(BitmapDescriptorFactory.fromResource(R.drawable.tube_map_marker));
				break;
			case DLR:
				options.icon(BitmapDescriptorFactory.fromResource(R.drawable.dlr_map_marker));
				break;
			case OVERGROUND:
				options.icon(BitmapDescriptorFactory.fromResource(R.drawable.overground_map_marker));
				break;
			case BUS:
				// A bus station with a label gets a bitmap built by MarkerBitmaps from the bus
				// drawable and that label; without one it uses the plain bus drawable.
				if (stop.getLabel() != null)
				{
					options.icon(BitmapDescriptorFactory.a(MarkerBitmaps.createMarkerBitmap(getContext(), R.drawable.bus_map_marker, stop.getLabel())));
				}
				else
				{
					options.icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_map_marker));
				}
				break;
			case BIKE: 
				options.icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_map_marker));
				break;
			default:
				// No icon is set here, so the marker keeps the library's default icon.
				Log.w("MapStopSplitFragment", "Unknown stop type, using default map marker");
				break;
		}
		return options;
	}
	
	private void moveCamera(LatLng latLng, float zoom, float tilt, float bearing) 
	{
		// Does nothing when the map has not been fetched yet.
		if (this.map != null)
		{
			CameraPosition position = new CameraPosition.Builder().target(latLng).a(zoom).
					c(bearing).b(tilt).a();
			this.map.a(CameraUpdateFactory.newCameraPosition(position));
		}
	}
	
	/**
	 * Reuses the marker for the station index, or adds one and registers it in both maps; callers
	 * must ensure the map is not null.
	 */
	private Marker getOrCreateMarker(Station stop)
	{	
		Marker marker = markersById.get(stop.getIndex());
		if (marker == null)
		{
			marker = this.map.addMarker(createMarkerOptions(stop));
			markersById.put(stop.getIndex(), marker);
			markerStops.put(marker.b(), stop);
		}
		return marker;
	}
	
	/**
	 * With slow true the camera also moves to a fixed zoom of 17, otherwise the current zoom is
	 * kept.
	 */
	private void animateToLatLng(LatLng center, boolean slow)
	{
		CameraUpdate cu;
		if (!slow)
		{
			cu = CameraUpdateFactory.newLatLng(center);
		}
		else
		{
			cu = CameraUpdateFactory.newLatLngZoom(center, 17);
		}
		this.map.b(cu);
	}
	
	/**
	 * Only markersById is updated here; each caller removes the markerStops entry itself.
	 */
	private void removeMarker(Station stop)
	{
		// remove marker from our data structures
		if (markersById.containsKey(stop.getIndex()))
		{
			markersById.get(stop.getIndex()).a();
			markersById.remove(stop.getIndex());
		}
	}
	
	/**
	 * First drops markers whose station left the list, then adds markers for stations inside the
	 * visible bounds and removes those outside. For example, a listed station panned off screen
	 * loses its marker and gets a new one when panned back. Station matching uses List.contains,
	 * so it relies on Station equality.
	 */
	private void updateMarkers(List<Station> stops) 
	{
		if (this.map != null && stops != null)
		{
			// clean up old markers
			Iterator<Map.Entry<String, Station>> iter = markerStops.entrySet().iterator();
			while (iter.hasNext()) 
			{
				Map.Entry<String, Station> entry = iter.next();
				if (!stops.contains(entry.getValue()) &&
					(this.selectedMarker == null || entry.getKey().compareTo(this.selectedMarker.b()) != 0))
				{
					removeMarker(entry.getValue());
					// Removing through the iterator keeps the loop valid and clears the
					// markerStops entry that removeMarker leaves behind.
					iter.remove();
				}
			}
			// add any new markers
			LatLngBounds bounds = map.e().a().f;
			for (Station stop : stops)
			{
				if (bounds.a(new LatLng(stop.getLatitude(), stop.getLongitude())))
				{
					if (!markersById.containsKey(stop.getIndex()))
					{
						Marker marker = this.map.addMarker(createMarkerOptions(stop));
						{
							markersById.put(stop.getIndex(), marker);
							markerStops.put(marker.b(), stop);
						}
					}					
				}
				else
				{
					if (markersById.containsKey(stop.getIndex()))
					{
						Marker marker = markersById.get(stop.getIndex());
						if (this.selectedMarker != null && marker.b().compareTo(this.selectedMarker.b()) == 0)
						{
							Log.d("MapStopSplitFragment", "not removing off screen selected marker");
						}
						else
						{
							// The markerStops key is read while the marker is still in
							// markersById, since removeMarker drops it from there.
							markerStops.remove(markersById.get(stop.getIndex()).b());
							removeMarker(stop);
						}
					}
				}
			}
		}
	}
	
	@Override
	public Station getStop()
	{
		return this.selectedStop;
	}

	@Override
	public void onCameraChange(CameraPosition camera) 
	{
		// The flag swallows exactly one camera change and resets itself.
		if (this.ignoreCameraMove)
		{
			this.ignoreCameraMove = false;
		}
		else
		{
			LatLng point = camera.target;
			// Each camera change reruns the marker diff against the new viewport and reports the
			// new target to the listener.
			updateMarkers(this.stops);
			if (this.cameraListener != null)
			{
				this.cameraListener.onLocation(point);
			}
		}
	}
	
	@Override
	public void onMapClick(LatLng point)
	{
		// Clearing selectedMarker lets updateMarkers remove the previously selected marker on the
		// next camera change.
		this.splitLayout.close(true);
		this.selectedMarker = null;
		this.selectedStop = null;
	}
	
	@Override
	public void moveCamera(LatLng latLng, boolean force) 
	{
		if (this.stopFragment != null)
		{
			this.stopFragment.setLocation(latLng);
		}
		if (force)
		{
			if (this.map != null)
			{
				animateToLatLng(latLng, false);
			}
			else
			{
				this.pendingCenter = latLng;
			}
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker)
	{		
		// when the info window is clicked, open the stop side 
		Station stop = this.markerStops.get(marker.b());
		// The panel opens only when the marker's key maps to a known station; otherwise the click
		// is just logged.
		if (stop != null)
		{
			this.splitLayout.open(true);
		}
		else
		{
			Log.e("MapStopSplitFragment", "Error, stop not retrieved from marker id!");
		}
	}
	
	@Override
	public void addMarkers(LocationListener listener)
	{
		this.cameraListener = listener;
	}

	@Override
	public void addOverlay(StopListener listener) 
	{
	}

	@Override
	public void showStop(Station stop, boolean centerOnStop)
	{
		// The selection is stored even in the background or before the map exists, so onStart can
		// replay it.
		this.selectedStop = stop;
		this.zoomToSelected = centerOnStop;
		// Marker work needs both a visible fragment and a fetched map; otherwise onStart replays
		// the stored selection.
		if (this.isInForeground() && this.map != null)
		{
			if (this.stops == null)
			{
				this.stops = new ArrayList<Station>();
			}
			if (!this.stops.contains(stop))
			{
				this.stops.add(stop);
			}
			
			Marker marker = getOrCreateMarker(stop);
			if (marker != null)
			{
				marker.c();
				// Routing through onMarkerClick gives the same selection, detail load and panel
				// change as a user tap.
				onMarkerClick(marker);
			}
			else
			{
				Log.w("MapStopSplitFragment", "No marker for selected stop!");
			}
			
			if (centerOnStop)
			{
				animateToLatLng(new LatLng(stop.getLatitude(), stop.getLongitude()), true);
			}
		}		
	}
	
	@Override
	public void showStops(List<Station> stops)
	{
		this.stops = stops;
		if (this.isInForeground())
		{
			if (this.stops != null)
			{
				updateMarkers(this.stops);
			}
			else
			{
				// A null list clears every marker and closes the panel without animation.
				clearMarkers();
				this.splitLayout.close(false);
			}
		}
	}

	@Override
	public boolean isLoading() 
	{ 
		if (this.splitLayout.getState() == PanelState.OPEN)
		{
			this.splitLayout.togglePeek();
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	@Override
	public void showAt(LatLng point) 
	{
		if (this.map != null)
		{
			animateToLatLng(point, false);
		}
		else
		{
			this.pendingCenter = point;
		}
	}

	@Override
	public void addStops(List<Station> stops) 
	{
		this.favourites = stops;
		if (this.stopFragment != null && this.selectedStop != null)
		{
			this.stopFragment.setFavourite(stops.contains(selectedStop));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			// Recorded before the container check, so it is set even when no view is built.
			this.wasRestored = true;
		}
		
		if (container == null)
		{
			return null;
		}
		
		this.splitLayout = (VerticalSplitLayout) 
			inflater.inflate(R.layout.map_stop_split_layout, container, false);
		this.mapPlaceholder = this.splitLayout.findViewById(R.id.mapPlaceholderImage);
		return this.splitLayout;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) 
	{	
		// May be null when the marker's key is not in markerStops.
		this.selectedStop = markerStops.get(marker.b());
					
		if (this.selectedMarker != null)
		{
			// a marker is already selected, so load the stop after a short delay
			Runnable runnable = new StopSelectTask(this.selectedStop, this.stopFragment);
			handler.postDelayed(runnable, 400);
		}
		else
		{
			// we have no selected marker at the moment so we can go ahead and 
			// ask the stop fragment to load our stop now
			this.stopFragment.setStop(selectedStop);
		}
		
		this.selectedMarker = marker;
		
		if (this.restoreStopOpen)
		{
			this.splitLayout.open(false);
			this.restoreStopOpen = false;
		}
		else
		{
			this.splitLayout.togglePeek();
		}
		
		// Favourite state is set only once addStops has supplied a list.
		if (this.favourites != null)
		{
			this.stopFragment.setFavourite(this.favourites.contains(selectedStop));
		}
		
		return false;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		// repaint stops
		if (this.stops != null)
		{
			showStops(this.stops);
		}
		if (this.selectedStop != null)
		{
			showStop(this.selectedStop, this.zoomToSelected);
		}
	}
	
	@Override
	public void selectTab(int index)
	{
		if (this.stopFragment != null)
		{
			this.stopFragment.setHeading(index);
		}
	}
	
	@Override
	public void refresh() 
	{
		if (this.map == null)
		{
			this.map = this.mapFragment.getMap();
			this.map.a((i)this);
			this.map.a((k) this);
			this.map.a((j) this);
			this.map.a((h) this);
			this.map.d().b(false);
			this.map.d().a(false);
			
			if (!this.wasRestored)
			{
				// restore the map view (if no previous state was saved)
				this.savedZoom = AppPreferences.getInstance().getMapZoom();
				this.savedBearing = AppPreferences.getInstance().getMapBearing();
				this.savedTilt = AppPreferences.getInstance().getMapTilt();
				this.savedCenter = AppPreferences.getInstance().getMapLocation();
				
				if (this.savedCenter != null)
				{
					moveCamera(this.savedCenter, this.savedZoom, this.savedTilt, this.savedBearing);
				}
			}
			if (this.pendingCenter != null)
			{
				animateToLatLng(pendingCenter, false);
			}
			this.map.a(true);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		if (savedInstanceState != null)
		{
			this.stopFragment = (StopDetailFragment) 
					this.getChildFragmentManager().getFragment(savedInstanceState, "mStopFragment");
			this.mapFragment  = (MapHostFragment) 
					this.getChildFragmentManager().getFragment(savedInstanceState, "mMapFragment");
			this.restoreStopOpen = savedInstanceState.getBoolean("stopOpen");
		}
		if (this.stopFragment == null)
		{
			this.stopFragment = StopDetailFragment.newInstance();
			this.k().a().a(R.id.stopContainer, this.stopFragment).a();
		}
		if (this.mapFragment == null)
		{
			this.mapFragment = MapHostFragment.create();
			this.k().a().a(R.id.mapContainer, this.mapFragment).a();
		}
	}
	
	@Override
	public void onPause()
	{
		// cache map view
		if (this.map != null)
		{
			AppPreferences.getInstance().setMapLocation(this.map.b().target);
			AppPreferences.getInstance().setMapZoom(this.map.b().c_3);
			AppPreferences.getInstance().setMapTilt(this.map.b().d_3);
			AppPreferences.getInstance().setMapBearing(this.map.b().e);
		}
		super.onPause();
	}
	
	@Override
	public void onStop() 
	{
		super.onStop();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Save the fragment's state here
		super.onSaveInstanceState(outState);
		
		this.getChildFragmentManager().putFragment(outState, "mStopFragment", this.stopFragment);
		this.getChildFragmentManager().putFragment(outState, "mMapFragment", this.mapFragment);
		if (this.splitLayout.getState() == PanelState.OPEN)
		{
			outState.putBoolean("stopOpen", true);
		}
		else
		{
			outState.putBoolean("stopOpen", false);
		}
	}

	@Override
	public void showLoading() 
	{
		
	}
	
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
	}
	

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}

	@Override
	public void onDetach() 
	{
		super.onDetach();
	}
}
