/*
 * Holds the JSON reply of a stop prediction request as a list of RouteSchedule under items, null
 * when that key is absent.
 */
package com.dalrador.api.client.model;

import com.google.api.client.util.Key;

import java.util.List;

public final class RouteScheduleList extends com.google.api.client.json.GenericJson {

  /**
   * May be {@code null}.
   */
  @Key
  private List<RouteSchedule> items;

  public RouteScheduleList setParameter(String name, Object value) {
    // Calls super.set directly; set below sends every call here.
    return (RouteScheduleList) super.set(name, value);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String name, Object value) {
    return setParameter(name, value);
  }

  public RouteScheduleList copy() {
    return (RouteScheduleList) super.clone();
  }

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

  /**
   * @return items
   */
  public List<RouteSchedule> getItems() {
    // No copy is made; the caller gets the stored list.
    return items;
  }

}
