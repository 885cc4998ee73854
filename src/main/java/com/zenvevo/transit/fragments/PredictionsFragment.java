/*
 * Shows arrival schedules and stop alerts for one stop, fed by TransitRepository callbacks.
 * bindStop stores the stop and, while resumed, clears the container and calls loadData, which asks
 * the repository to refresh predictions and then stop incidents. Each loaded callback stores its
 * data and redraws the whole container; progress goes to the optional PredictionsListener.
 */
package com.zenvevo.transit.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevo.transit.R;
import com.zenvevo.transit.cache.CacheEntry;
import com.zenvevo.transit.controls.AnimatedLinearLayout;
import com.zenvevo.transit.controls.NoDataView;
import com.zenvevo.transit.controls.PredictionView;
import com.zenvevo.transit.controls.PredictionViewFactory;
import com.zenvevo.transit.controls.StopIncidentView;
import com.zenvevo.transit.data.LineIncidentListener;
import com.zenvevo.transit.data.PredictionListener;
import com.zenvevo.transit.data.StopIncidentListener;
import com.zenvevo.transit.data.TransitRepository;
import com.zenvevo.transit.model.Station;
import com.dalrador.api.client.model.RouteSchedule;
import com.dalrador.api.client.model.RouteScheduleList;
import com.dalrador.api.client.model.StopAlert;
import com.dalrador.api.client.model.StopAlertList;

/**
 * Renders schedules and stop alerts for the selected stop into one container. Repository listeners
 * are added in onResume and removed in onPause.
 */
public class PredictionsFragment extends BaseFragment implements PredictionListener, StopIncidentListener, LineIncidentListener
{
	/**
	 * Compared by reference, not equals, in each stop callback, so events for any other Station
	 * object are ignored.
	 */
	private Station selectedStop;
	/**
	 * Latest schedule list; set to null when a render finds nothing to show and no request is
	 * pending.
	 */
	private RouteScheduleList predictions;
	private StopAlertList serviceAlerts;
	private boolean resumed = false;
	/**
	 * True until a render shows schedules; that render animates and later ones don't. Reset by
	 * bindStop and by the empty-state render.
	 */
	private boolean firstLoad = true;
	/**
	 * Set by requestPredictions until a loaded, started or ended predictions callback for this
	 * stop arrives; while set, an empty render shows no placeholder.
	 */
	private boolean awaitingResponse = false;
	
	private AnimatedLinearLayout predictionsContainer;
	
	public static PredictionsFragment newInstance() 
	{ 
		return new PredictionsFragment();
	}
	
	private void requestPredictions()
	{
		this.awaitingResponse = true;
		
		// Tells the listener a request is going out, through its no-argument onPredictionsLoaded,
		// before the repository is asked.
		if (this.getListener() != null)
		{
			this.getListener().onPredictionsLoaded();
		}		
		TransitRepository.getInstance().refreshPredictions(selectedStop);
	}
	
	private void cancelPredictions()
	{
		// Asks the repository to refresh stop incidents for the selected stop; loadData calls it
		// right after the prediction request.
		TransitRepository.getInstance().refreshStopIncident(this.selectedStop);
	}
	
	private void refreshAll()
	{
		// Order matters: renderPredictions clears the container, so alerts must be added after it
		// or they would be removed; they end up below the schedules.
		renderPredictions();
		renderServiceAlerts();
	}
	
	private void renderPredictions()
	{
		this.predictionsContainer.removeAllViews();
		boolean hasItems = false;
		if (this.predictions != null && this.predictions.getItems() != null)
		{
			if (this.firstLoad)
			{
				this.predictionsContainer.setAnimateViews(true);
				this.firstLoad = false;
			}
			else
			{
				this.predictionsContainer.setAnimateViews(false);
			}
						
			for (RouteSchedule schedule : this.predictions.getItems())
			{
				// Schedules with a null or empty entry list add no view and don't count toward
				// hasItems.
				if (schedule.getEntries() != null && 
					!schedule.getEntries().isEmpty())
				{
					PredictionView pView = PredictionViewFactory.create(getContext(), 
							this.selectedStop.getMode());
					pView.bind(schedule);
					this.predictionsContainer.addView((View) pView);
					hasItems = true;
				}
			}
		}
		
		// Example: right after requestPredictions, awaitingResponse is true, so an alert callback
		// that renders with no schedules leaves the container empty instead of showing the
		// no-services view.
		if (hasItems == false && this.awaitingResponse == false)
		{
			this.predictions = null;
			this.predictionsContainer.setAnimateViews(false);
			NoDataView emptyView = new NoDataView(getContext());
			emptyView.setMessage(getString(R.string.no_services_msg));
			this.predictionsContainer.addView(emptyView);
			this.firstLoad = true;
		}
	}
	
	private void renderServiceAlerts()
	{
		this.predictionsContainer.setAnimateViews(false);
		if (this.serviceAlerts != null && this.serviceAlerts.getItems() != null)
		{
			for (StopAlert alert : this.serviceAlerts.getItems())
			{
				// Alerts with a null or empty description are skipped.
				if (alert.getDescription() != null && 
					alert.getDescription().length() > 0)
				{
					StopIncidentView incidentView = new StopIncidentView(getContext());
					incidentView.bind(alert);
					this.predictionsContainer.addView(incidentView);
				}
			}
		}
	}
	
	@Override
	protected void loadData()
	{
		// Nothing loads until onResume sets resumed and a stop is bound.
		if (this.resumed && this.selectedStop != null)
		{
			requestPredictions();
			cancelPredictions();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{	
		if (container == null)
		{
			return null;
		}
		
		View view = inflater.inflate(R.layout.predictions, container, false);
		this.predictionsContainer = (AnimatedLinearLayout) view.findViewById(R.id.predictionsContainer);
		return view;
	}
	
	@Override
	protected void bindStop(Station stop)
	{
		// The stop is kept even when not resumed; onResume binds it again.
		this.selectedStop = stop;		
		if (this.resumed && this.selectedStop != null)
		{
			// clear the current prediction list and reload from scratch
			this.predictionsContainer.removeAllViews();
			this.firstLoad = true;
			loadData();
		}
	}

	@Override
	public void onPredictionsLoaded(Station stop, CacheEntry<RouteScheduleList> data, boolean changed) 
	{	
		if (this.selectedStop == stop)
		{
			this.awaitingResponse = false;
			// A null value leads refreshAll to the no-services view, since awaitingResponse was
			// just cleared.
			this.predictions = data.getValue();
			refreshAll();
			
			if (this.getListener() != null)
			{
				this.getListener().onTimeUpdated(data.getTimestamp(), changed);
			}
			else
			{
				Log.e("PredictionsFragment", "onPredictionRequestComplete finished with no one to tell");
			}
		}
	}

	@Override
	public void onPredictionsStarted(Station stop) 
	{
		if (this.selectedStop == stop)
		{
			// Clears the pending flag and reports onEmpty to the listener; nothing is redrawn.
			this.awaitingResponse = false;
			if (this.getListener() != null)
			{
				this.getListener().onEmpty();
			}
		}
	}

	@Override
	public void onPredictionsEnded(Station stop) 
	{
		if (this.selectedStop == stop)
		{
			// Clears the pending flag and reports onError; the schedules already shown stay on
			// screen.
			this.awaitingResponse = false;
			if (this.getListener() != null)
			{
				this.getListener().onError();
			}		
		}
	}
	
	@Override
	public void onStopIncidentLoaded(Station stop, CacheEntry<StopAlertList> data, boolean changed) 
	{	
		if (this.selectedStop == stop)
		{
			this.serviceAlerts = data.getValue();
			refreshAll();
			
			if (this.getListener() != null){
				// Visibility is true whenever an alert list is present, even one whose alerts are
				// all skipped for empty descriptions.
				if (this.serviceAlerts != null && this.serviceAlerts.getItems() != null){
					this.getListener().onVisibilityChanged(true);
				}
				else {
					this.getListener().onVisibilityChanged(false);
				}
			}
		}
	}
	
	@Override
	public void onStopIncidentStarted(Station stop) 
	{
		
	}
	
	@Override
	public void onStopIncidentEnded(Station stop) 
	{
		
	}

	@Override
	public void onLineIncidentsUpdated() 
	{
		// Redraws with the data already held, without a stop check or a new request.
		refreshAll();
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		TransitRepository.getInstance().removeStopListener(this);
		TransitRepository.getInstance().removeLineListener(this);
		TransitRepository.getInstance().removePredictionListener(this);
		// Until onResume runs again, bindStop and loadData do nothing.
		this.resumed = false;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// Set before bindStop below, which reloads only when resumed is true.
		this.resumed = true;
		// Listeners are registered before the rebind so callbacks from the new requests reach this
		// fragment.
		TransitRepository.getInstance().addStopListener(this);
		TransitRepository.getInstance().addLineListener(this);
		TransitRepository.getInstance().addPredictionListener(this);
		
		if (this.selectedStop != null)
		{
			bindStop(selectedStop);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onStop() 
	{
		super.onStop();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}
}
