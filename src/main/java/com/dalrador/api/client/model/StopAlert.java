package com.dalrador.api.client.model;

import com.google.b.a.f.t;
import com.google.b.a.f.y;

/**
 * The nested stopDto is a VehicleLocation whose fields may each be null as well.
 */
public final class StopAlert extends com.google.b.a.d.b {

  /**
   * Description of the alert
   * May be {@code null}.
   */
  @y
  private String description;

  /**
   * Is the alert currently active
   * May be {@code null}.
   */
  @y
  private Boolean isActive;

  /**
   * Stop the alert is affecting
   * May be {@code null}.
   */
  @y
  private VehicleLocation stopDto;

  /**
   * Summary of the alert
   * May be {@code null}.
   */
  @y
  private String summary;

  public StopAlert setParameter(String name, Object value) {
    // super.b is required; b is overridden below and would recurse.
    return (StopAlert) super.b(name, value);
  }

  @Override
  public com.google.b.a.d.b b(String name, Object value) {
    return setParameter(name, value);
  }

  @Override
  public t e(String name, Object value) {
    return setParameter(name, value);
  }

  public StopAlert copy() {
    // clone, d and e route here, so every copy is a StopAlert.
    return (StopAlert) super.d();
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

  /**
   * Description of the alert
   * @return description
   */
  public String getDescription() {
    return description;
  }

}
