package com.dalrador.api.client.model;

import com.google.api.client.util.Key;

public final class Departure extends com.google.api.client.json.GenericJson {

  /**
   * May be {@code null}.
   */
  @Key
  private Boolean departed;

  /**
   * Destination of the departure
   * May be {@code null}.
   */
  @Key
  private String destination;

  /**
   * Public ID of the line
   * May be {@code null}.
   */
  @Key
  private String linePublicId;

  /**
   * May be {@code null}.
   */
  @Key
  private String location;

  /**
   * Number of seconds before the departure
   * May be {@code null}.
   */
  @Key
  private Integer secondsTo;

  /**
   * Is the service stalled
   * May be {@code null}.
   */
  @Key
  private Boolean stalled;

  public Departure setParameter(String name, Object value) {
    // super.set is required; set is overridden below and would recurse.
    return (Departure) super.set(name, value);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String name, Object value) {
    return setParameter(name, value);
  }

  public Departure copy() {
    // clone routes here, so every copy is a Departure.
    return (Departure) super.clone();
  }

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

  /**
   * Destination of the departure
   * @return destination
   */
  public String getDestination() {
    return destination;
  }

  /**
   * Public ID of the line
   * @return linePublicId
   */
  public String getLinePublicId() {
    return linePublicId;
  }

  /**
   * @return location
   */
  public String getLocation() {
    return location;
  }

  /**
   * Number of seconds before the departure
   * @return secondsTo
   */
  public Integer getSecondsTo() {
    // Null when absent; 90, for example, means the departure is a minute and a half away. Unboxing
    // null into an int throws NullPointerException.
    return secondsTo;
  }

}
