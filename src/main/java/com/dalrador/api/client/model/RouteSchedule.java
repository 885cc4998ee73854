package com.dalrador.api.client.model;

import com.google.b.a.f.m;
import com.google.b.a.f.t;
import com.google.b.a.f.y;

import java.util.List;

public final class RouteSchedule extends com.google.b.a.d.b {

  // Preloads the list element types.
  static {
    m.a(Departure.class);
  }

  static {
    m.a(LineStyle.class);
  }

  /**
   * List of upcoming departures
   * May be {@code null}.
   */
  @y
  private List<Departure> entries;

  /**
   * Line styling information for the route
   * May be {@code null}.
   */
  @y
  private List<LineStyle> lines;

  /**
   * Public ID of the route
   * May be {@code null}.
   */
  @y
  private String route;

  public RouteSchedule setParameter(String name, Object value) {
    // super.b is required; b is overridden below and would recurse.
    return (RouteSchedule) super.b(name, value);
  }

  @Override
  public com.google.b.a.d.b b(String name, Object value) {
    return setParameter(name, value);
  }

  @Override
  public t e(String name, Object value) {
    return setParameter(name, value);
  }

  public RouteSchedule copy() {
    // clone, d and e all route here, so every copy is a RouteSchedule.
    return (RouteSchedule) super.d();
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
   * @return entries
   */
  public List<Departure> getEntries() {
    // Either list may be null; both getters return the field itself, not a copy.
    return entries;
  }

  /**
   * @return lines
   */
  public List<LineStyle> getLines() {
    return lines;
  }

  /**
   * @return route
   */
  public String getRoute() {
    return route;
  }

}
