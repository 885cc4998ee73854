// Stand-in for the support library's FragmentActivity: the framework Activity with its fragment
// manager under the names the app calls.
package android.support.v4.app;

import android.app.Activity;

public class q extends Activity {

    /**
     * Wraps the manager anew on each call; the library's activity returns one.
     */
    public w e() {
        return new w(getFragmentManager());
    }

    public w getSupportFragmentManager() {
        return e();
    }
}
