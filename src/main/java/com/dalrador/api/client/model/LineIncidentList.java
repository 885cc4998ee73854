/*
 * Holds the JSON reply of the incidents/lines request: one items list of LineIncident, null when
 * the reply has no items key. setParameter and set chain into each other, as do copy and clone, so
 * each returns a LineIncidentList.
 */
package com.dalrador.api.client.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class LineIncidentList extends com.google.api.client.json.GenericJson {

  // Preloads the list element type.
  static {
    Data.nullOf(LineIncident.class);
  }

  /**
   * May be {@code null}.
   */
  @Key
  private List<LineIncident> items;

  public LineIncidentList setParameter(String name, Object value) {
    return (LineIncidentList) super.set(name, value);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String name, Object value) {
    return setParameter(name, value);
  }

  public LineIncidentList copy() {
    return (LineIncidentList) super.clone();
  }

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

  /**
   * @return items
   */
  public List<LineIncident> getItems() {
    // Returns the stored list itself, so changes to it show in this object.
    return items;
  }

}
