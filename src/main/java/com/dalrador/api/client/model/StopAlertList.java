package com.dalrador.api.client.model;

import com.google.b.a.f.t;
import com.google.b.a.f.y;

import java.util.List;

public final class StopAlertList extends com.google.b.a.d.b {

  /**
   * May be {@code null}.
   */
  @y
  private List<StopAlert> items;

  public StopAlertList setParameter(String name, Object value) {
    // super.b is required; b is overridden below and would recurse.
    return (StopAlertList) super.b(name, value);
  }

  @Override
  public com.google.b.a.d.b b(String name, Object value) {
    return setParameter(name, value);
  }

  @Override
  public t e(String name, Object value) {
    return setParameter(name, value);
  }

  public StopAlertList copy() {
    return (StopAlertList) super.d();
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
  public List<StopAlert> getItems() {
    // May be null; the list is returned directly, not copied.
    return items;
  }

}
