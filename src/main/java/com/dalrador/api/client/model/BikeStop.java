package com.dalrador.api.client.model;

import com.google.b.a.f.t;
import com.google.b.a.f.y;

public final class BikeStop extends com.google.b.a.d.b {

  /**
   * Number of available bikes
   * May be {@code null}.
   */
  @y
  private Integer bikesAvailable;

  /**
   * Number of empty docks
   * May be {@code null}.
   */
  @y
  private Integer docksEmpty;

  /**
   * Total number of docks at the stop
   * May be {@code null}.
   */
  @y
  private Integer docksTotal;

  /**
   * Install date of the stop
   * May be {@code null}.
   */
  @y
  private String installDate;

  /**
   * Is the stop currently installed
   * May be {@code null}.
   */
  @y
  private Boolean installed;

  /**
   * Is the stop currently locked
   * May be {@code null}.
   */
  @y
  private Boolean locked;

  /**
   * Removal date of the stop
   * May be {@code null}.
   */
  @y
  private String removalDate;

  /**
   * Public ID of the stop
   * May be {@code null}.
   */
  @y
  private String stopPublicId;

  /**
   * Is the stop temporary
   * May be {@code null}.
   */
  @y
  private Boolean temporary;


  /**
   * Returns null when the count is absent; unboxing it into an int throws NullPointerException.
   */
  public Integer getBikesAvailable() {
    return bikesAvailable;
  }

  public Integer getDocksEmpty() {
    return docksEmpty;
  }

  public BikeStop setParameter(String name, Object value) {
    // Must call super.b: b is overridden below and would recurse.
    return (BikeStop) super.b(name, value);
  }

  @Override
  public com.google.b.a.d.b b(String name, Object value) {
    // Both inherited setters route here, so they return BikeStop.
    return setParameter(name, value);
  }

  @Override
  public t e(String name, Object value) {
    return setParameter(name, value);
  }

  public BikeStop copy() {
    // clone, d and e all route here, so every copy comes back as BikeStop.
    return (BikeStop) super.d();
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
