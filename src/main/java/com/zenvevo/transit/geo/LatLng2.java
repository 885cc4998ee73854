package com.zenvevo.transit.geo;

/**
 * Mutable pair in degrees; the only constructor sets both fields, so the 0 defaults never show.
 */
public class LatLng2 {
  public double latitude = 0;
  public double longitude = 0;
  
  public LatLng2(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }
}
