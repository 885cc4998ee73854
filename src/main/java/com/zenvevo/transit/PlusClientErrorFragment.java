package com.zenvevo.transit;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Wraps Google Play services error dialogs for Google+.
 */
public final class PlusClientErrorFragment extends PlayServicesErrorFragment {

    /**
     * Creates an error dialog fragment for a Google+ error.
     *
     * @param errorCode   The error code returned by Google Play services
     * @param requestCode The request code to use for the error resolution Intent
     * @return A new Google+ error dialog fragment.
     */
    public static PlusClientErrorFragment newInstance(int errorCode,
                                                      int requestCode) {

        PlusClientErrorFragment errorFragment = new PlusClientErrorFragment();

        Bundle arguments = createArguments(errorCode, requestCode);

        errorFragment.setArguments(arguments);

        return errorFragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Tells the fragment tagged "plusClientFragment" that the dialog under this tag was
        // cancelled. Nothing happens if the activity is gone or no such fragment exists. The
        // lookup uses the framework fragment manager, so the target must have been added there.
        super.onCancel(dialog);

        Activity activity = getActivity();
        if (activity != null) {

            Fragment plusFragment = activity.getFragmentManager()
                    .findFragmentByTag("plusClientFragment");

            if (plusFragment instanceof PlusClientFragment) {
                ((PlusClientFragment) plusFragment).requestCancel(getTag());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal. A cancel reaches both hooks, so PlusClientFragment receives
        // requestCancel and then onDialogDismissed for the same tag.
        super.onDismiss(dialog);

        Activity activity = getActivity();
        if (activity != null) {
            Fragment plusFragment = activity.getFragmentManager()
                    .findFragmentByTag("plusClientFragment");

            if (plusFragment instanceof PlusClientFragment) {
                ((PlusClientFragment) plusFragment).onDialogDismissed(getTag());
            }
        }
    }
}
