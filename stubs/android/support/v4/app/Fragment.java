// Stand-in for the support library's Fragment, under the shortened names the app calls. It hands
// on to the framework's android.app.Fragment, which does the work.
package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Extends the framework fragment, so instances are also android.app.Fragment, which the library's
 * Fragment is not.
 */
public class Fragment extends android.app.Fragment {

    /** Makes the fragment's view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** Start of the active span (onResume). */
    public void c() {
    }

    /** End of the active span (onPause). */
    public void b_() {
    }

    /** The activity exists (onActivityCreated). */
    public void d(Bundle savedInstanceState) {
    }

    /** Saves state (onSaveInstanceState). */
    public void e(Bundle outState) {
    }

    /** The fragment stops (onStop). */
    public void e() {
    }

    /** The fragment goes (onDestroy). */
    public void d_() {
    }

    @Override
    public void onResume() {
        super.onResume();
        c();
    }

    @Override
    public void onPause() {
        super.onPause();
        b_();
    }

    @Override
    public void onStop() {
        super.onStop();
        e();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        e(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        d_();
    }

    public Bundle g() {
        return getArguments();
    }

    public void g(Bundle args) {
        setArguments(args);
    }

    public q h() {
        return (q) getActivity();
    }

    public Resources i() {
        return getResources();
    }

    public w k() {
        // Wraps the child manager anew per call, where the library returns one manager per
        // fragment.
        return new w(getChildFragmentManager());
    }

    public Fragment l() {
        return (Fragment) getParentFragment();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public String b(int resId) {
        return getString(resId);
    }

    public String a(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }
}
