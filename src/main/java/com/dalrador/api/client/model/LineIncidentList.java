package com.dalrador.api.client.model;

import com.google.b.a.f.m;
import com.google.b.a.f.t;
import com.google.b.a.f.y;

import java.util.List;

public final class LineIncidentList extends com.google.b.a.d.b {

  // Preloads the list element type.
  static {
    m.a(LineIncident.class);
  }

  /**
   * May be {@code null}.
   */
  @y
  private List<LineIncident> items;

  public LineIncidentList setParameter(String name, Object value) {
    // super.b is required; b is overridden below and would recurse.
    return (LineIncidentList) super.b(name, value);
  }

  @Override
  public com.google.b.a.d.b b(String name, Object value) {
    return setParameter(name, value);
  }

  @Override
  public t e(String name, Object value) {
    return setParameter(name, value);
  }

  public LineIncidentList copy() {
    return (LineIncidentList) super.d();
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
   * @return items
   */
  public List<LineIncident> getItems() {
    // May be null, so check before iterating. The list is returned directly, so changes to it
    // change this object.
    return items;
  }

}
