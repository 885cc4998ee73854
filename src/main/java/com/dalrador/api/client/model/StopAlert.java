package com.dalrador.api.client.model;

import com.google.api.client.util.Key;

/**
 * The nested stopDto is a VehicleLocation whose fields may each be null as well.
 */
public final class StopAlert extends com.google.api.client.json.GenericJson {

  /**
   * Description of the alert
   * May be {@code null}.
   */
  @Key
  private String description;

  /**
   * Is the alert currently active
   * May be {@code null}.
   */
  @Key
  private Boolean isActive;

  /**
   * Stop the alert is affecting
   * May be {@code null}.
   */
  @Key
  private VehicleLocation stopDto;

  /**
   * Summary of the alert
   * May be {@code null}.
   */
  @Key
  private String summary;

  public StopAlert setParameter(String name, Object value) {
    // super.set is required; set is overridden below and would recurse.
    return (StopAlert) super.set(name, value);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String name, Object value) {
    return setParameter(name, value);
  }

  public StopAlert copy() {
    // clone routes here, so every copy is a StopAlert.
    return (StopAlert) super.clone();
  }

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

  /**
   * Description of the alert
   * @return description
   */
  public String getDescription() {
    return description;
  }

}
