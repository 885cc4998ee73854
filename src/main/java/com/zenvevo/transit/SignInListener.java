/*
 * Implemented by BaseActivity; ConnectionHandler calls onSignedIn on an activity implementing it.
 */
package com.zenvevo.transit;

public interface SignInListener {
    void refreshMenu();

    void onSignedIn(com.google.android.gms.b.a_2 result);
}
