/*
 * Turns a LatLng into the "stops near" title for StopListFragment. doInBackground runs the
 * Geocoder lookup off the UI thread. onPostExecute hands the result back on the UI thread, where
 * it is stored in the fragment's nearLabel and shown unless the fragment is still loading.
 */
package com.zenvevo.transit.fragments;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.zenvevo.transit.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class ReverseGeocodeTask extends AsyncTask<LatLng, Void, String> {
	
	final StopListFragment owner;
	Context context;
	
	public ReverseGeocodeTask(StopListFragment owner, Context context) {
		super();
		this.owner = owner;
		this.context = context;
	}

	protected String lookUpAddress(LatLng... locations) {		
		// Get the full address we want to show
		Geocoder g = new Geocoder(context, Locale.getDefault());
		List<Address> addressList = null;
		String nearAddress = null;
		// Only the first location is used, and at least one must be passed.
		LatLng location = locations[0];

		try {
			addressList = g.getFromLocation(location.latitude, location.longitude, 1);
		} catch (IOException e) {
			Log.e("StopListFragment",
					owner.b(R.string.IO_Exception_getFromLocation));
			e.printStackTrace();
			
			// We got an IO exception
			nearAddress = owner.b(R.string.IO_Exception_getFromLocation);
			addressList = null;
		}
		catch (IllegalArgumentException iae) {
			Log.e("StopListFragment",
					owner.a(R.string.illegal_argument_exception,
					location.latitude, location.longitude));
			iae.printStackTrace();
		}

		// An IllegalArgumentException leaves both values null. That null reaches showAddress, and
		// showNearLabel ignores it.
		if ((addressList != null) && (addressList.size() > 0)) {
			Address a = addressList.get(0);

			nearAddress = owner.a(R.string.address_output_string,
					a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "");
		}
		
		return nearAddress;
	}

	protected void showAddress(String address) {
		// Update the title to show "stops near xyz"
		owner.nearLabel = address;
		
		// Display the new address
		if (!owner.loading) {
			owner.showNearLabel();
		}
	}
	
	@Override
	protected String doInBackground(LatLng... params) {
		String address = this.lookUpAddress(params);
		return address;
	}
	
	@Override
	protected void onPostExecute(String address) {
		this.showAddress(address);
	}
}
