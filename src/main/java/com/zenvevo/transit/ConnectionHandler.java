/*
 * Main-thread handler that turns a message whose what is 1 into an onSignedIn call on the
 * fragment's current activity. That call is made only when fragment.plusClient.c() is true and the
 * activity implements SignInListener; all other messages are ignored.
 */
package com.zenvevo.transit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ConnectionHandler extends Handler {
    final PlusClientFragment fragment;

    @SuppressLint("HandlerLeak")
    public ConnectionHandler(PlusClientFragment fragment) {
        // Bound to the main looper, so onSignedIn runs on the UI thread whichever thread posts the
        // message.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message inputMessage) {

        // If the success message arrives
        if (inputMessage.what == 1) {

            // The activity that receives the sign-in callback
            Activity activity = fragment.getActivity();

            // if the request succeeded
            if (fragment.plusClient.c() && activity instanceof SignInListener) {

                ((SignInListener) activity).
                        onSignedIn(fragment.plusClient);
            }
        }
    }
}
