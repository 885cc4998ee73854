package com.zenvevo.transit;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A dialog fragment for showing an indeterminate progress spinner.
 */
public final class ProgressDialogFragment extends DialogFragment {

    /**
     * Creates the dialog fragment's content with the default message.
     *
     * @return A new {@link DialogFragment} for presenting a progress dialog.
     */
    public static ProgressDialogFragment newInstance() {
        // Uses the default message resource.
        return newInstance(R.string.progress_message);
    }

    /**
     * Creates the dialog fragment's content.
     *
     * @param messageResId The resource id of the message to prompt the user.
     * @return A new {@link DialogFragment} for presenting a progress dialog.
     */
    public static ProgressDialogFragment newInstance(int messageResId) {

        ProgressDialogFragment progressDialog = new ProgressDialogFragment();

        Bundle args = new Bundle();
        // This key is read back in onCreateDialog.
        args.putInt("message", messageResId);

        progressDialog.setArguments(args);

        return progressDialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Same notification as PlusClientErrorFragment: the fragment tagged "plusClientFragment"
        // is told this tag was cancelled, and only if both the activity and that fragment exist.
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

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // Indeterminate, because no progress value is ever set.
        dialog.setIndeterminate(true);

        Bundle args = getArguments();
        // Instances must come from newInstance. Without its arguments, getArguments() is null, and
        // a missing id reads as 0, which is never a valid string resource.
        String message = getString(args.getInt("message"));
        dialog.setMessage(message);
        return dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including after a cancel. So PlusClientFragment hears about
        // this tag twice when the user cancels.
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
