/*
 * getPlusClientFragment finds the activity's retained fragment by tag, or creates it with a new
 * client that calls back into this fragment. signIn either posts message 1 to ConnectionHandler at
 * once, or shows the progress dialog and calls the client. The callback a(Bundle) dismisses that
 * dialog and posts the same message. a(result) dismisses it and shows the error dialog with the
 * result's code and request code 9001.
 */
package com.zenvevo.transit;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.google.android.gms.b.a_2;
import com.google.android.gms.common.c;
import com.google.android.gms.common.d;

/**
 * Holds the activity's sign-in client under the tag "plusClientFragment". signIn connects it behind
 * a progress dialog; a failure shows the error dialog, and success reaches the activity through
 * ConnectionHandler.
 */
public class PlusClientFragment extends Fragment implements c, d {
    /**
     * Tags by which the fragment and its two dialogs are found again; dismissProgress looks the
     * progress dialog up by PROGRESS_TAG.
     */
    private static final String TAG = "plusClientFragment";
    private static final String PROGRESS_TAG = "plusClientProgress";
    private static final String ERROR_TAG = "plusClientError";
    private static final int REQUEST_CODE_RESOLVE = 9001;

    a_2 plusClient;
    private final ConnectionHandler handler = new ConnectionHandler(this);

    /**
     * The activity's fragment, added to its framework fragment manager the first time.
     */
    public static PlusClientFragment getPlusClientFragment(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        // The lookup is by tag, so repeated calls from one activity return the same fragment and
        // client.
        PlusClientFragment fragment = (PlusClientFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PlusClientFragment();
            fragment.plusClient = new a_2(activity.getApplicationContext(), fragment, fragment);
            // Kept across activity restarts, and with it the client and its sign-in.
            fragment.setRetainInstance(true);
            // commit only schedules the add; the fragment can be found by its tag once the
            // transaction has run.
            manager.beginTransaction().add(fragment, TAG).commit();
        }
        return fragment;
    }

    public void signIn() {
        // When the client's check returns true no dialog is shown, and message 1 goes straight to
        // the handler, just as after a connect.
        if (plusClient.c()) {
            handler.sendEmptyMessage(1);
        } else {
            ProgressDialogFragment.newInstance().show(getFragmentManager(), PROGRESS_TAG);
            plusClient.b();
        }
    }

    private void dismissProgress() {
        // Looked up by tag, so a dialog that is already gone is simply skipped.
        DialogFragment progress = (DialogFragment) getFragmentManager().findFragmentByTag(PROGRESS_TAG);
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * A cancelled dialog drops the sign-in that is under way, so its result runs nothing.
     */
    public void requestCancel(String tag) {
        plusClient.d();
    }

    /**
     * Nothing waits on a dialog once it is gone: a cancel has already been handled.
     */
    public void onDialogDismissed(String tag) {
    }

    @Override
    public void a(Bundle connectionHint) {
        dismissProgress();
        // The same message 1 that signIn's shortcut sends, so both paths end in one handler case.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void a() {
    }

    @Override
    public void a(com.google.android.gms.common.a_2 result) {
        dismissProgress();
        // The progress dialog is dismissed first, so only the error dialog stays on screen.
        PlusClientErrorFragment.newInstance(result.c(), REQUEST_CODE_RESOLVE).show(getFragmentManager(), ERROR_TAG);
    }
}
