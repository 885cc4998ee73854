package com.dalrador.api.client.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * Latitude, longitude and distance are boxed Doubles, so a missing value is null, never 0.0.
 */
public final class VehicleLocation extends com.google.api.client.json.GenericJson {

  /**
   * Distance away from station
   * May be {@code null}.
   */
  @Key
  private Double distance;

  /**
   * Current heading
   * May be {@code null}.
   */
  @Key
  private Integer heading;

  /**
   * May be {@code null}.
   */
  @Key
  private String label;

  /**
   * May be {@code null}.
   */
  @Key
  private Double latitude;

  /**
   * List of line public IDs that use this stop
   * May be {@code null}.
   */
  @Key
  private List<String> linePublicIds;

  /**
   * May be {@code null}.
   */
  @Key
  private Double longitude;

  /**
   * Public ID of the stop
   * May be {@code null}.
   */
  @Key
  private String publicId;

  /**
   * Public display name
   * May be {@code null}.
   */
  @Key
  private String publicName;

  /**
   * Transit type
   * May be {@code null}.
   */
  @Key
  private Integer type;

  /**
   * Is the location virtual
   * May be {@code null}.
   */
  @Key
  private Boolean virtual;

  public VehicleLocation setParameter(String name, Object value) {
    // super.set is required; set is overridden below and would recurse.
    return (VehicleLocation) super.set(name, value);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String name, Object value) {
    return setParameter(name, value);
  }

  public VehicleLocation copy() {
    // clone routes here, so every copy is a VehicleLocation.
    return (VehicleLocation) super.clone();
  }

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

}
