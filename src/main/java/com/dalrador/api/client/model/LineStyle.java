package com.dalrador.api.client.model;

import com.google.b.a.f.t;
import com.google.b.a.f.y;

public final class LineStyle extends com.google.b.a.d.b {

  /**
   * Background color for styling
   * May be {@code null}.
   */
  @y
  private String background;

  /**
   * Foreground color for styling
   * May be {@code null}.
   */
  @y
  private String foreground;

  /**
   * Public ID for the line
   * May be {@code null}.
   */
  @y
  private String publicId;

  /**
   * Name used for display purposes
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
   * Must call super.b; b is overridden below and would recurse.
   */
  public LineStyle setParameter(String name, Object value) {
    return (LineStyle) super.b(name, value);
  }

  @Override
  public com.google.b.a.d.b b(String name, Object value) {
    return setParameter(name, value);
  }

  @Override
  public t e(String name, Object value) {
    return setParameter(name, value);
  }

  public LineStyle copy() {
    // Every copy entry point (clone, d, e) lands here and returns LineStyle.
    return (LineStyle) super.d();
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
