package com.dalrador.api.client.model;

import com.google.api.client.util.Key;

public final class LineIncident extends com.google.api.client.json.GenericJson {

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
   * Line the alert is affecting
   * May be {@code null}.
   */
  @Key
  private LineStyle lineDto;

  /**
   * Summary of the alert
   * May be {@code null}.
   */
  @Key
  private String summary;

  public LineIncident setParameter(String name, Object value) {
    // Must call super.set; set is overridden below and would recurse.
    return (LineIncident) super.set(name, value);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String name, Object value) {
    return setParameter(name, value);
  }

  public LineIncident copy() {
    // clone routes here, so every copy is a LineIncident.
    return (LineIncident) super.clone();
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
