/*
 * Immutable box of four limits in degrees. The fields are final and public, so callers read them
 * directly and build a new box for any change.
 */
package com.zenvevo.transit.geo;

/**
 * Latitude and longitude limits of a box, in degrees, as GeoMath.boundingBox makes them.
 */
public class BoundingBox {
  public final double minLatitude;
  public final double minLongitude;
  public final double maxLatitude;
  public final double maxLongitude;

  public BoundingBox(double minLatitude, double minLongitude, double maxLatitude, double maxLongitude) {
    this.minLatitude = minLatitude;
    this.minLongitude = minLongitude;
    this.maxLatitude = maxLatitude;
    this.maxLongitude = maxLongitude;
  }
}
