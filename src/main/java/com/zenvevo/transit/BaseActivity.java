/*
 * Base for the app's activities: it sets up the action bar, the search view, the sign-in fragment,
 * a location client and the heading tracker taken from the application, and leaves empty hooks
 * such as showStop, onClick, onDataUpdated and onStopCleanup for subclasses. Location updates
 * reach the tracker through setLocation, and the tracker is started in onResume and stopped in
 * onPause. A clicked search suggestion is mapped to a stop id, loaded from StopDatabase and passed
 * to showStop. A click that needs an account is kept as a pending listener and view, then replayed
 * by runPendingClick once onSignedIn succeeds.
 */
package com.zenvevo.transit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import com.google.android.gms.b.a.b.a;
import com.google.android.gms.common.c;
import com.google.android.gms.common.d;
import com.google.android.gms.common.f;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.zenvevo.transit.database.Lifecycle;
import com.zenvevo.transit.database.StopDatabase;
import com.zenvevo.transit.data.HeadingListener;
import com.zenvevo.transit.data.HeadingTracker;
import com.zenvevo.transit.listener.StopListener;
import com.zenvevo.transit.model.Station;
import com.zenvevo.transit.search.SearchSuggestionProvider;

public abstract class BaseActivity extends android.support.v4.app.q implements
        View.OnClickListener,
        SearchView.OnSuggestionListener,
        c,
        d,
        com.google.android.gms.location.d,
        Lifecycle,
        StopListener,
        HeadingListener,
        SignInListener {

    private MenuItem searchMenuItem;
    private SearchView searchView;
    /**
     * Stays null until onSignedIn stores a successful result; the share menu item checks it to
     * decide whether to sign in first.
     */
    protected a account;

    private PlusClientFragment plusClientFragment;

    private LocationRequest locationRequest;
    private com.google.android.gms.location.c locationClient;

    /**
     * Tracker from the application's getCache, started in onResume and stopped in onPause.
     */
    private HeadingTracker mapPresenter;

    /**
     * Set together with pendingClickListener, and both are cleared once runPendingClick has
     * replayed the click.
     */
    private View pendingView;
    private View.OnClickListener pendingClickListener;
    private static final String FRAGMENT_TAG = "BaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayShowHomeEnabled(true);
        getActionBar().setDisplayShowTitleEnabled(false);
        TransitApplication app = (TransitApplication) getApplication();
        // Hands this activity to the application before the other clients are built.
        app.setDatabase(this);
        plusClientFragment = PlusClientFragment.getPlusClientFragment(this);
        // The activity itself is passed as each of the three listener arguments.
        locationClient = new com.google.android.gms.location.c(this, this, this);
        locationRequest = LocationRequest.a();
        // high accuracy priority
        locationRequest.a(100);
        locationRequest.b(1000L);
        locationRequest.a(5000L);

        // Assigned last, so the location callback's null check covers any call that comes before
        // this line.
        mapPresenter = ((TransitApplication) getApplication()).getCache();
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.global_options, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.menu_item_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        // Uses the searchable configuration registered for this activity's component, so queries
        // and suggestions come from that setup.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnSuggestionListener(this);
        // Shows the refine arrow on suggestions, letting the user copy a suggestion's text into
        // the query box.
        searchView.setQueryRefinementEnabled(true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_item_clear_search_history:
                // onSearchCancelled only shows a confirmation dialog; the history is cleared only
                // if the user picks Yes.
                onSearchCancelled();
                break;
            case R.id.menu_item_feedback:
                FeedbackHelper.sendFeedbackEmail(this);
                break;
            case R.id.menu_item_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.menu_item_share:
                // Sharing needs an account, so without one the click waits until sign-in.
                if (account == null) {
                    // The activity itself becomes the pending listener, so after sign-in
                    // runPendingClick calls onClick with whatever view was stored, or null.
                    setPendingClickListener(this);
                    plusClientFragment.signIn();
                } else {
                    // With an account present, onClick runs at once, with a null view.
                    onClick(null);
                }
                break;
            default:
                // Items not handled here fall through to the superclass, whose result is returned.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapPresenter.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapPresenter.start(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.google.a.a.a.n.a().a(this);
        locationClient.b();
    }

    @Override
    public void onStop() {
        // The menu item is null if onStop comes before onCreateOptionsMenu has run.
        if (searchMenuItem != null) {
            searchMenuItem.collapseActionView();
        }
        // The subclass hook runs before the location client and the tracking call are torn down.
        onStopCleanup();
        com.google.a.a.a.n.a().b(this);
        locationClient.c();
        super.onStop();
    }

    protected void onStopCleanup() {
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        // The search view is collapsed first, whether or not the position maps to a stop.
        searchMenuItem.collapseActionView();
        Long id = SearchSuggestionProvider.getMappedId(position);
        // A null id returns false so the SearchView does its default suggestion handling.
        if (id != null) {
            StopDatabase db = StopDatabase.getInstance(getApplicationContext());
            Station station = db.getStopById(id, true);
            if(station != null) {
                showStop(station);
            } else {
                Log.e(FRAGMENT_TAG, "Error retrieving stop from database. id: " + id);
            }
            // True is returned even when the stop was not found, so the click counts as handled
            // either way.
            return true;
        }
        return false;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onDataUpdated() {
    }

    @Override
    public void onDatabaseCopied() {
        // A finished database copy is handled like any data update, so subclasses reload in
        // onDataUpdated.
        onDataUpdated();
    }

    @Override
    public void onDatabaseCopyFailed() {
        Log.e(FRAGMENT_TAG, "The stop database could not be copied");
    }

    private void showPlayServicesError(int errorCode) {
        Dialog errorDialog = f.a(errorCode, this, 9000);
        // When no dialog is returned, nothing is shown.
        if (errorDialog != null) {
            DialogHolderFragment errorFragment = new DialogHolderFragment();
            errorFragment.setDialog(errorDialog);
            errorFragment.a(e(), FRAGMENT_TAG);
        }
    }

    @Override
    public void onHeadingChanged(int heading) {

    }

    private void onSearchCancelled() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.clear_search_history_menu_title));
        builder.setMessage(getString(R.string.clear_search_confirm));
        // Yes goes to ClearHistoryClickListener; No goes to CancelClickListener, which does
        // nothing.
        builder.setPositiveButton(R.string.yes, new ClearHistoryClickListener(this)).setNegativeButton(R.string.no, new CancelClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onStopClicked(Station station) {

    }

    public void showStop(final Station station) {

    }

    public void collapseSearch() {
        if (searchMenuItem != null) {
            searchMenuItem.collapseActionView();
        }
    }

    @Override
    public void a(Location location) {
        // Null locations are ignored, so the tracker keeps its last position.
        if (mapPresenter != null) {
            if (location != null) {
                mapPresenter.setLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            }

        }
    }

    public Location getCurrentLocation() {
        // Returns null when checkPlayServices fails; that check may also show an error dialog.
        return checkPlayServices() ? locationClient.a() : null;
    }

    @Override
    public void a(com.google.android.gms.common.a_2 result) {
        // Start an Activity that tries to resolve the error
        if (result.a()) {
            try {
                result.a(this, 9000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            // Results that cannot be handled by starting an activity have their code shown through
            // showPlayServicesError.
            showPlayServicesError(result.c());
        }
    }

    @Override
    public void a() {
    }

    protected boolean checkPlayServices() {
        boolean available = false;
        int resultCode = f.a(this);
        // Only a code of 0 counts as available; any other code tries to show an error dialog and
        // returns false.
        if (resultCode == 0) {
            available = true;
        } else {
            Dialog errorDialog = f.a(resultCode,
                    this,
                    0);
            if (errorDialog != null) {

                // Create a new DialogFragment for the error dialog
                DialogHolderFragment errorFragment =
                        new DialogHolderFragment();
                errorFragment.setDialog(errorDialog);
                errorFragment.a(e(), FRAGMENT_TAG);
            }
        }
        return available;
    }

    public void setPendingClickListener(View.OnClickListener listener) {
        pendingClickListener = listener;
    }

    @Override
    public void a(Bundle bundle) {
        // Passes the request built in onCreate, with this activity as the listener.
        locationClient.a(locationRequest, this);
    }

    @Override
    public void onSignedIn(com.google.android.gms.b.a_2 result) {
        // When result.c() is false nothing changes, and any pending click stays stored for a later
        // sign-in.
        if (result.c()) {
            account = result.a();
            // The account is stored before the pending click runs, so onClick takes the signed-in
            // path; the menu is then rebuilt to match.
            runPendingClick();
            refreshMenu();
            Log.d(FRAGMENT_TAG, "onSignedIn");
        }
    }

    @Override
    public void refreshMenu() {
        // invalidateOptionsMenu makes the framework rebuild the menu through onCreateOptionsMenu.
        invalidateMenu();
    }

    public void invalidateMenu() {
        invalidateOptionsMenu();
    }

    protected void runPendingClick() {
        if (getPendingClickListener() != null) {
            // The stored view, which may be null, is passed as given.
            getPendingClickListener().onClick(getPendingView());
            // Both fields are cleared so a later sign-in does not replay the same click.
            setPendingClickListener(null);
            setPendingView(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result code is handled; every branch returns.
        switch (resultCode) {
            default:
                return;
        }
    }

    public void setPendingView(View pendingView) {
        this.pendingView = pendingView;
    }

    public PlusClientFragment getPlusClientFragment() {
        return plusClientFragment;
    }

    public View.OnClickListener getPendingClickListener() {
        return pendingClickListener;
    }

    public View getPendingView() {
        return pendingView;
    }
}
