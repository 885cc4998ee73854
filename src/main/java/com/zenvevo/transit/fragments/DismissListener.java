/*
 * Dialog button handler that does nothing itself; the AlertDialog closes on its own once the
 * button is pressed.
 */
package com.zenvevo.transit.fragments;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final FilterFragment fragment;

    DismissListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // dismissed
    }
}
