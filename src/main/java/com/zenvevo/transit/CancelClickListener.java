/*
 * Handles the No button of the clear-history dialog; the click does nothing beyond the dialog's
 * usual dismissal.
 */
package com.zenvevo.transit;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    CancelClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
