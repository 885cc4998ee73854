package com.dalrador.api.client.model;

import com.google.b.a.f.t;
import com.google.b.a.f.y;

import java.util.List;

/**
 * Latitude, longitude and distance are boxed Doubles, so a missing value is null, never 0.0.
 */
public final class VehicleLocation extends com.google.b.a.d.b {

  /**
   * Distance away from station
   * May be {@code null}.
   */
  @y
  private Double distance;

  /**
   * Current heading
   * May be {@code null}.
   */
  @y
  private Integer heading;

  /**
   * May be {@code null}.
   */
  @y
  private String label;

  /**
   * May be {@code null}.
   */
  @y
  private Double latitude;

  /**
   * List of line public IDs that use this stop
   * May be {@code null}.
   */
  @y
  private List<String> linePublicIds;

  /**
   * May be {@code null}.
   */
  @y
  private Double longitude;

  /**
   * Public ID of the stop
   * May be {@code null}.
   */
  @y
  private String publicId;

  /**
   * Public display name
   * May be {@code null}.
   */
  @y
  private String publicName;

  /**
   * Transit type
   * May be {@code null}.
   */
  @y
  private Integer type;

  /**
   * Is the location virtual
   * May be {@code null}.
   */
  @y
  private Boolean virtual;

  public VehicleLocation setParameter(String name, Object value) {
    // super.b is required; b is overridden below and would recurse.
    return (VehicleLocation) super.b(name, value);
  }

  @Override
  public com.google.b.a.d.b b(String name, Object value) {
    return setParameter(name, value);
  }

  @Override
  public t e(String name, Object value) {
    return setParameter(name, value);
  }

  public VehicleLocation copy() {
    // clone, d and e route here, so every copy is a VehicleLocation.
    return (VehicleLocation) super.d();
  }

  @Override
  public Object clone() {
    return copy();
  }

  @Override
  public com.google.b.a.d.b d() {
    return copy();
  }

  @Override
  public t e() {
    return copy();
  }

}
