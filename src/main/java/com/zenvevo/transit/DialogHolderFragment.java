package com.zenvevo.transit;

import android.app.Dialog;
import android.os.Bundle;

/**
 * Fragment to hold a dialog instance.
 */
public class DialogHolderFragment extends android.support.v4.app.m {

    // Holds onto the dialog. Set it before showing the fragment.
    private Dialog dialog = null;

    /**
     * A no-argument constructor, needed for framework recreation. A recreated instance holds no
     * dialog, because only setDialog assigns one.
     */
    public DialogHolderFragment() {
        super();
    }

    /*
     * Set the dialog the fragment hold.
     */
    public void setDialog(Dialog d) {
        dialog = d;
    }

    // Supplies the held dialog as the fragment's dialog.
    @Override
    public Dialog c(Bundle savedInstanceState) {
        return dialog;
    }
}
