/*
 * Single-method interface; MapHostFragment calls refresh on a fragment that implements it.
 */
package com.zenvevo.transit.fragments;

public interface Refreshable {
    void refresh();
}
