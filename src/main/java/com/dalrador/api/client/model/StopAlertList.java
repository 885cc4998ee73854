/*
 * Holds the JSON reply of a stop incidents request: items lists StopAlert entries and is null when
 * the reply omits it.
 */
package com.dalrador.api.client.model;

import com.google.api.client.util.Key;

import java.util.List;

public final class StopAlertList extends com.google.api.client.json.GenericJson {

  /**
   * May be {@code null}.
   */
  @Key
  private List<StopAlert> items;

  public StopAlertList setParameter(String name, Object value) {
    return (StopAlertList) super.set(name, value);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String name, Object value) {
    return setParameter(name, value);
  }

  public StopAlertList copy() {
    // The cast holds because clone keeps the runtime class; clone below routes back here.
    return (StopAlertList) super.clone();
  }

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

  /**
   * @return items
   */
  public List<StopAlert> getItems() {
    return items;
  }

}
