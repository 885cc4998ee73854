package com.dalrador.api.client.model;

import com.google.b.a.f.t;
import com.google.b.a.f.y;

public final class Departure extends com.google.b.a.d.b {

  /**
   * May be {@code null}.
   */
  @y
  private Boolean departed;

  /**
   * Destination of the departure
   * May be {@code null}.
   */
  @y
  private String destination;

  /**
   * Public ID of the line
   * May be {@code null}.
   */
  @y
  private String linePublicId;

  /**
   * May be {@code null}.
   */
  @y
  private String location;

  /**
   * Number of seconds before the departure
   * May be {@code null}.
   */
  @y
  private Integer secondsTo;

  /**
   * Is the service stalled
   * May be {@code null}.
   */
  @y
  private Boolean stalled;

  public Departure setParameter(String name, Object value) {
    // super.b is required; b is overridden below and would recurse.
    return (Departure) super.b(name, value);
  }

  @Override
  public com.google.b.a.d.b b(String name, Object value) {
    return setParameter(name, value);
  }

  @Override
  public t e(String name, Object value) {
    return setParameter(name, value);
  }

  public Departure copy() {
    // clone, d and e route here, so every copy is a Departure.
    return (Departure) super.d();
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
