package com.zenvevo.transit.geo;

public class GeoMath {
  private static final double MIN_LAT_RADIANS = Math.toRadians(-90f);
  private static final double MAX_LAT_RADIANS = Math.toRadians(90f);
  private static final double MIN_LON_RADIANS = Math.toRadians(-180f);
  private static final double MAX_LON_RADIANS = Math.toRadians(180f);

  /**
   * Initial great-circle bearing from point 1 to point 2, in degrees clockwise from north.
   */
  public static double bearing(double lat1, double lon1, double lat2, double lon2) {
    lat1 = Math.toRadians(lat1);
    lat2 = Math.toRadians(lat2);
    double dl = Math.toRadians(lon2 - lon1);

    double y = Math.sin(dl) * Math.cos(lat2);
    double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dl);
    // atan2 gives -180..180 degrees; adding 360 and taking the remainder maps it into 0..360, so
    // -90 becomes 270.
    double bearing =  (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    return bearing;
  }

  /**
   * Distance in miles (K for km, M for meters, N for nautical miles)
   * between two lat/lon points on planet.
   */
  public static double distance(double lat1, double lon1, double lat2, double lon2, char unit) {
    double a0 = Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2));
    double b0 = Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2));
    double c0 = Math.cos(toRadians(lon1 - lon2));
    // Spherical law of cosines gives the central angle, then converts it to degrees. Rounding can
    // push the cosine just above 1 for identical points, so it is capped there.
    double dist = toDegrees(Math.acos(Math.min(1, a0 + b0 * c0)));
    
    // One degree is 60 nautical miles times 1.1515 statute miles each, about 69.09 miles. Any unit
    // other than K, M or N returns miles.
    dist = dist * 60 * 1.1515;
    if (unit == 'K') {
      // Kilometers
      dist = dist * 1.609344;
    } else if (unit == 'M') {
      // Meters
      dist = dist * 1609.344;
    } else if (unit == 'N') {
      // Nautical miles
      dist = dist * 0.8684; 
    }

    return (dist);
  }

  @Deprecated
  public static double toRadians(double degrees) {
    return degrees * Math.PI / 180;
  }

  @Deprecated
  public static double toDegrees(double radian) {
    return radian * 180 / Math.PI;
  }

  /**
   * Bounding box around a point.
   * 
   * @param distance in meters
   * @param latitude, in degrees
   * @param longitude, in degrees
   * @return bounding box in degrees
   */
  public static BoundingBox boundingBox(double distance, double latitude, double longitude) {
    if(distance < 0) {
      throw new IllegalArgumentException("Distance cannot be less than 0.");
    }

    double radLatitude = toRadians(latitude);
    double radLongitude = toRadians(longitude);
    // Angular distance in radians on a sphere of radius 6371010 m; 1000 m gives about 0.000157
    // rad.
    double radDist = distance / 6371010d;

    // minimum and maximum latitude for given distance
    double minLatitude = radLatitude - radDist;
    double maxLatitude = radLatitude + radDist;
    
    double minLongitude;
    double maxLongitude;
    
    // Longitude span grows as 1/cos(latitude). It is used only when neither pole lies within the
    // distance; otherwise the box spans all longitudes.
    if(minLatitude > MIN_LAT_RADIANS && maxLatitude < MAX_LAT_RADIANS) {
      double deltaLongitude = Math.asin(Math.sin(radDist) / Math.cos(radLatitude));
      
      minLongitude = radLongitude - deltaLongitude;
      // Wrapping past the antimeridian can leave minLongitude greater than maxLongitude in the
      // result.
      if(minLongitude < MIN_LON_RADIANS) {
        minLongitude += 2d * Math.PI;
      }
      
      maxLongitude = radLongitude + deltaLongitude;
      if(maxLongitude > MAX_LON_RADIANS) {
        maxLongitude -= 2d * Math.PI;
      }
    }
    
    // a pole is within the given distance
    else {
      minLatitude = Math.max(minLatitude, MIN_LAT_RADIANS);
      maxLatitude = Math.min(maxLatitude, MAX_LAT_RADIANS);
      minLongitude = MIN_LON_RADIANS;
      maxLongitude = MAX_LON_RADIANS;
    }
        
    return new BoundingBox(
        toDegrees(minLatitude), toDegrees(minLongitude), 
        toDegrees(maxLatitude), toDegrees(maxLongitude));
  }
}
