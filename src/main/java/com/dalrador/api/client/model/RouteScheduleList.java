package com.dalrador.api.client.model;

import com.google.b.a.f.t;
import com.google.b.a.f.y;

import java.util.List;

public final class RouteScheduleList extends com.google.b.a.d.b {

  /**
   * May be {@code null}.
   */
  @y
  private List<RouteSchedule> items;

  public RouteScheduleList setParameter(String name, Object value) {
    // super.b is required; b is overridden below and would recurse.
    return (RouteScheduleList) super.b(name, value);
  }

  @Override
  public com.google.b.a.d.b b(String name, Object value) {
    return setParameter(name, value);
  }

  @Override
  public t e(String name, Object value) {
    return setParameter(name, value);
  }

  public RouteScheduleList copy() {
    return (RouteScheduleList) super.d();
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
  public List<RouteSchedule> getItems() {
    // May be null; each RouteSchedule also holds its own nullable entries and lines lists.
    return items;
  }

}
