// Stand-in for the support library's FragmentManager; hands on to the framework's.
package android.support.v4.app;

import android.os.Bundle;

public class w {
    final android.app.FragmentManager manager;

    w(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public af a() {
        return new af(manager.beginTransaction());
    }

    /** The fragment in the given container. */
    public android.app.Fragment a(int containerId) {
        return manager.findFragmentById(containerId);
    }

    /** A fragment saved in a state bundle under the key. */
    public android.app.Fragment a(Bundle bundle, String key) {
        return manager.getFragment(bundle, key);
    }
}
