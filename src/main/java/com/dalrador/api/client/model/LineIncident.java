package com.dalrador.api.client.model;

import com.google.b.a.f.t;
import com.google.b.a.f.y;

public final class LineIncident extends com.google.b.a.d.b {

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
   * Line the alert is affecting
   * May be {@code null}.
   */
  @y
  private LineStyle lineDto;

  /**
   * Summary of the alert
   * May be {@code null}.
   */
  @y
  private String summary;

  public LineIncident setParameter(String name, Object value) {
    // Must call super.b; b is overridden below and would recurse.
    return (LineIncident) super.b(name, value);
  }

  @Override
  public com.google.b.a.d.b b(String name, Object value) {
    return setParameter(name, value);
  }

  @Override
  public t e(String name, Object value) {
    return setParameter(name, value);
  }


  public LineIncident copy() {
    // clone, d and e route here, so every copy is a LineIncident.
    return (LineIncident) super.d();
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

  /**
   * Line the alert is affecting
   * @return lineDto
   */
  public LineStyle getLineDto() {
    // The nested LineStyle is returned as held, not copied; null when absent.
    return lineDto;
  }

  /**
   * Summary of the alert
   * @return summary
   */
  public String getSummary() {
    return summary;
  }

}
