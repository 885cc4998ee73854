package com.dalrador.api.client.model;

import com.google.api.client.util.Key;

public final class LineStyle extends com.google.api.client.json.GenericJson {

  /**
   * Background color for styling
   * May be {@code null}.
   */
  @Key
  private String background;

  /**
   * Foreground color for styling
   * May be {@code null}.
   */
  @Key
  private String foreground;

  /**
   * Public ID for the line
   * May be {@code null}.
   */
  @Key
  private String publicId;

  /**
   * Name used for display purposes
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
   * Must call super.b; b is overridden below and would recurse.
   */
  public LineStyle setParameter(String name, Object value) {
    return (LineStyle) super.set(name, value);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String name, Object value) {
    return setParameter(name, value);
  }

  public LineStyle copy() {
    // clone lands here and returns LineStyle.
    return (LineStyle) super.clone();
  }

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

  /**
   * Background color for styling
   * @return background
   */
  public String getBackground() {
    // Colors are kept as raw strings; nothing here parses or checks their format.
    return background;
  }

  /**
   * Foreground color for styling
   * @return foreground
   */
  public String getForeground() {
    return foreground;
  }

  /**
   * Public ID for the line
   * @return publicId
   */
  public String getPublicId() {
    // Null when absent; the field is returned directly.
    return publicId;
  }

  /**
   * Name used for display purposes
   * @return publicName
   */
  public String getPublicName() {
    return publicName;
  }

  /**
   * Transit type
   * @return type
   */
  public Integer getType() {
    return type;
  }

}
