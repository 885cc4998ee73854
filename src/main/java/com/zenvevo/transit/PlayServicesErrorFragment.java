package com.zenvevo.transit;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.google.android.gms.common.f;

/**
 * A dialog fragment for showing a Google Play services error dialog. Clients
 * should construct instances of subclasses of this fragment for each type of
 * Google Play services error that they handle. The
 * {@link #createArguments(int, int)} method is provided for creating arguments
 * for this type of fragment.
 */
public class PlayServicesErrorFragment extends DialogFragment {

    /**
     * Creates a set of arguments for a Google Play services dialog.
     *
     * @param errorCode   The error code returned by Google Play services
     * @param requestCode The request code to use for the error resolution Intent
     * @return The arguments for the Google Play services error dialog fragment.
     */
    public static Bundle createArguments(int errorCode, int requestCode) {
        // Start a Bundle of arguments
        Bundle args = new Bundle();

        // Pass the error that should be displayed
        args.putInt("errorCode", errorCode);

        // Pass the request code that launched the error activity, for proper reporting.
        args.putInt("requestCode", requestCode);
        // The keys must match the ones onCreateDialog reads back.
        return args;
    }

    /*
     * Creates a new Google Play services error dialog.
     *
     * @param savedInstanceState
     *
     * @return The new dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Get a Dialog builder for Google Play services errors.
        Bundle args = getArguments();
        // getArguments() is null unless setArguments was called, so instances should be built with
        // createArguments. A missing key reads as 0.
        int error = args.getInt("errorCode");
        int requestCode = args.getInt("requestCode");
        Dialog dialog = f.a(error, getActivity(), requestCode);
        return dialog;
    }
}
