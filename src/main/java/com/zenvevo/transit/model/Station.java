package com.zenvevo.transit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal representation of a stop.
 */
public class Station extends Place {

    private Integer index;

    /** Whether the station is active. */
    private Boolean active;

    /** Station name. */
    private String label;

    /** Station location. */
    private Double latitude;

    private Double longitude;

    /**
     * Not computed here. DistanceComparator unboxes it, so set it on every station before sorting
     * by distance.
     */
    private Double distance;

    /**
     * Starts empty, so getStops returns null only if setStops was given null.
     */
    private List<Stop> stops = new ArrayList<Stop>();

    private List<String> tags = new ArrayList<String>();

    /**
     * @param active the active to set
     */
    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     * @param latitude the latitude to set
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * @param stops the stops to set
     */
    public void setStops(List<Stop> stops) {
        // Keeps the given list itself, so later changes made by the caller show through.
        this.stops = stops;
    }

    /**
     * @param longitude the longitude to set
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * @param index the index to set
     */
    public void setIndex(Integer index) {
        this.index = index;
    }

    /**
     * @return the index
     */
    public Long getIndex() {
        return index.longValue();
    }

    /**
     * @param distance the distance to set
     */
    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * @param label the label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return the stops
     */
    public List<Stop> getStops() {
        // Returns the live list, not a copy.
        return stops;
    }

    /**
     * @return the latitude
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * @return the longitude
     */
    public Double getLongitude() {
        return longitude;
    }

    /**
     * @return the distance
     */
    public Double getDistance() {
        return distance;
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }


}
