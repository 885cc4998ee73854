/*
 * Stores the app's settings in one private SharedPreferences file named TransitPreferences,
 * reached through a single instance made on first request. init must be called with a Context
 * before any getter or setter, since the preferences and the one shared editor stay null until
 * then. Each setter writes through that shared editor and calls commit, so the value is saved
 * before the setter returns. Getters fall back to fixed defaults when a key has never been
 * written.
 */
package com.zenvevo.transit;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;
import com.zenvevo.transit.model.Mode;

import java.util.HashSet;
import java.util.Set;

public class AppPreferences {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AppPreferences instance;
    SharedPreferences preferences = null;
    SharedPreferences.Editor editor = null;

    private AppPreferences() {
    }

    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    public void setMapZoom(float mapZoom) {
        editor.putFloat("mapZoom", mapZoom);
        editor.commit();
    }

    public void setSelectedStopType(int selectedStopType) {
        editor.putInt("selectedStopType", selectedStopType);
        editor.commit();
    }

    /**
     * Opens the preferences file and creates the one editor that all setters reuse; calling init
     * again replaces both.
     */
    public void init(Context context) {
        preferences = context.getSharedPreferences("TransitPreferences", android.content.Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void setMapLocation(LatLng mapLocation) {
        // SharedPreferences has no double type, so each coordinate is stored as its raw long bits;
        // getMapLocation turns them back with longBitsToDouble at full precision.
        editor.putLong("mapLat", Double.doubleToLongBits(mapLocation.latitude));
        editor.putLong("mapLng", Double.doubleToLongBits(mapLocation.longitude));
        editor.commit();
    }

    public float getMapZoom() {
        // A zoom of 17 is returned until one has been saved.
        return preferences.getFloat("mapZoom", 17);
    }

    public void setSelectedStopPublicId(String selectedStopPublicId) {
        editor.putString("selectedStopPublicId", selectedStopPublicId);
        editor.commit();
    }

    public void setFilteredTransportTypes(Set<String> filteredTransportTypes) {
        editor.putStringSet("filteredTransportTypes", filteredTransportTypes);
        editor.commit();
    }

    public Set<String> getFilteredTransportTypes() {
        // copy, since the set returned by the preferences must not be modified
        Set<String> result = new HashSet<String>(preferences.getStringSet("filteredTransportTypes", new HashSet<String>()));
        // Each mode whose hasLiveData is false is added to the result whatever was saved, so those
        // modes always count as filtered; e.g. a saved set {"1"} plus such a mode with code 3
        // gives {"1", "3"}.
        for (Mode m : Mode.values()) {
            if (!m.hasLiveData()) {
                result.add(String.valueOf(m.getCode()));
            }
        }
        return result;
    }

    public void setMapTilt(float mapTilt) {
        editor.putFloat("mapTilt", mapTilt);
        editor.commit();
    }

    public void setHomePage(int homePage) {
        editor.putInt("homePage", homePage);
        editor.commit();
    }

    public float getMapTilt() {
        // A tilt of 45 is returned until one has been saved.
        return preferences.getFloat("mapTilt", 45);
    }

    public float getMapBearing() {
        return preferences.getFloat("mapBearing", 0);
    }

    public void setMapBearing(float mapBearing) {
        editor.putFloat("mapBearing", mapBearing);
        editor.commit();
    }

    public String getSelectedStopPublicId() {
        // Null means no stop has been selected yet.
        return preferences.getString("selectedStopPublicId", null);
    }

    public int getSelectedStopType() {
        return preferences.getInt("selectedStopType", 0);
    }

    public int getHomePage() {
        // Page 1 is the home page until another is saved.
        return preferences.getInt("homePage", 1);
    }

    public LatLng getMapLocation() {
        double latitude = Double.longBitsToDouble(preferences.getLong("mapLat", 0));
        double longitude = Double.longBitsToDouble(preferences.getLong("mapLng", 0));

        // A missing key gives bits 0, which decode to 0.0, so a location of exactly (0, 0) is
        // treated like no saved location and null is returned.
        if(latitude != 0 || longitude != 0) {
            return new LatLng(latitude, longitude);
        } else {
            return null;
        }

    }

    public void setDatabaseVersion(int version) {
        editor.putInt("databaseVersion", version);
        editor.commit();
    }

    /**
     * Database version of 0 indicates a fresh install. Return 0 if no value has been set.
     * @return the database version that was last installed.
     */
    public int getDatabaseVersion() {
        return preferences.getInt("databaseVersion", 0);
    }
}
