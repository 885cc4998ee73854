package com.dalrador.api.client.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class RouteSchedule extends com.google.api.client.json.GenericJson {

  // Preloads the list element types.
  static {
    Data.nullOf(Departure.class);
  }

  static {
    Data.nullOf(LineStyle.class);
  }

  /**
   * List of upcoming departures
   * May be {@code null}.
   */
  @Key
  private List<Departure> entries;

  /**
   * Line styling information for the route
   * May be {@code null}.
   */
  @Key
  private List<LineStyle> lines;

  /**
   * Public ID of the route
   * May be {@code null}.
   */
  @Key
  private String route;

  public RouteSchedule setParameter(String name, Object value) {
    // super.set is required; set is overridden below and would recurse.
    return (RouteSchedule) super.set(name, value);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String name, Object value) {
    return setParameter(name, value);
  }

  public RouteSchedule copy() {
    // clone routes here, so every copy is a RouteSchedule.
    return (RouteSchedule) super.clone();
  }

  @Override
  public com.google.api.client.json.GenericJson clone() {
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
