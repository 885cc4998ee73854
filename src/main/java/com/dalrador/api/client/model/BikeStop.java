package com.dalrador.api.client.model;

import com.google.api.client.util.Key;

public final class BikeStop extends com.google.api.client.json.GenericJson {

  /**
   * Number of available bikes
   * May be {@code null}.
   */
  @Key
  private Integer bikesAvailable;

  /**
   * Number of empty docks
   * May be {@code null}.
   */
  @Key
  private Integer docksEmpty;

  /**
   * Total number of docks at the stop
   * May be {@code null}.
   */
  @Key
  private Integer docksTotal;

  /**
   * Install date of the stop
   * May be {@code null}.
   */
  @Key
  private String installDate;

  /**
   * Is the stop currently installed
   * May be {@code null}.
   */
  @Key
  private Boolean installed;

  /**
   * Is the stop currently locked
   * May be {@code null}.
   */
  @Key
  private Boolean locked;

  /**
   * Removal date of the stop
   * May be {@code null}.
   */
  @Key
  private String removalDate;

  /**
   * Public ID of the stop
   * May be {@code null}.
   */
  @Key
  private String stopPublicId;

  /**
   * Is the stop temporary
   * May be {@code null}.
   */
  @Key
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
    // Must call super.set: set is overridden below and would recurse.
    return (BikeStop) super.set(name, value);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String name, Object value) {
    // The inherited setter routes here, so it returns BikeStop.
    return setParameter(name, value);
  }

  public BikeStop copy() {
    // clone routes here, so every copy comes back as BikeStop.
    return (BikeStop) super.clone();
  }

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

}
