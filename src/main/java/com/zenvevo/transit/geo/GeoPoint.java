/*
 * Plain latitude and longitude holder whose public fields callers may change in place after
 * construction.
 */
package com.zenvevo.transit.geo;

/**
 * Mutable pair in degrees; the only constructor sets both fields, so the 0 defaults never show.
 */
public class GeoPoint {
  public double latitude = 0;
  public double longitude = 0;
  
  public GeoPoint(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }
}
