/*
 * Coordinates the main screen. onCreate stacks the map, nearby-list and favourites pages, all
 * hidden, in content_frame and shows the saved home page; the drawer then switches among them.
 * Camera targets and location updates go through onLocation, which keeps the latest target and,
 * once the application's ready flag is set, posts a NearbyLookupTask half a second later; its
 * results reach onStopsFound. onDataUpdated runs when the stop data is usable: it loads saved
 * stations into the map and favourites, restores the selected or intent stop, and replays any
 * target that came in before the data was ready.
 */
package com.zenvevo.transit;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.zenvevo.transit.database.StopDatabase;
import com.zenvevo.transit.fragments.AbstractStopFragment;
import com.zenvevo.transit.fragments.FilterFragment;
import com.zenvevo.transit.fragments.FiltersChangedListener;
import com.zenvevo.transit.fragments.MapStopSplitFragment;
import com.zenvevo.transit.fragments.StopListFragment;
import com.zenvevo.transit.fragments.StopSelectionListener;
import com.zenvevo.transit.listener.LocationListener;
import com.zenvevo.transit.model.Station;
import com.zenvevo.transit.task.LoadStationsTask;
import com.zenvevo.transit.task.SearchListener;
import com.zenvevo.transit.task.StationsListener;
import com.zenvevo.transit.view.MenuAdapter;
import com.zenvevo.transit.view.MenuEntry;

import java.util.List;

/**
 * The start screen: a drawer with the pages MAP, LIST and FAVOURITES and the mode filters. Map
 * camera moves and location fixes run the nearby lookup once the stop database is ready.
 */
public class MainActivity extends BaseActivity implements LocationListener, SearchListener,
        StationsListener, StopSelectionListener, FiltersChangedListener {

    /**
     * Where the last nearby lookup ran; a filter change runs it there again.
     */
    static LatLng lastSearchTarget;

    /**
     * Created with the activity on the main thread, so the delayed lookups run on the same thread
     * that posts and cancels them.
     */
    private final Handler handler = new Handler();
    private DrawerLayout drawerLayout;
    private View drawer;
    private MapStopSplitFragment mapFragment;
    private StopListFragment nearbyFragment;
    private StopListFragment favouritesFragment;
    /**
     * Indexed by drawer position in MenuEntry order: map, nearby list, favourites. selectItem and
     * MenuEntry.MAP.ordinal() rely on this order.
     */
    private AbstractStopFragment[] pages;
    /**
     * Set by the selectItem call at the end of onCreate before anything reads it; onHeadingChanged
     * and onBackPressed act on it.
     */
    private AbstractStopFragment shownPage;
    /**
     * The pending or running lookup. It is cancelled when a newer target arrives or in
     * onStopCleanup.
     */
    private NearbyLookupTask lookupTask;
    /**
     * Latest requested target. It is kept even while the data is not ready, so onDataUpdated can
     * run the lookup then.
     */
    private LatLng lookupTarget;
    /**
     * Null until the first non-null location arrives; a(Location) uses it to tell the first
     * position from later ones.
     */
    private LatLng lastFix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer = findViewById(R.id.left_drawer);
        ListView menuList = (ListView) findViewById(R.id.menu_list);
        menuList.setAdapter(new MenuAdapter(this));
        menuList.setOnItemClickListener(new MainItemClickListener(this));
        new MainDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open,
                R.string.drawer_close);

        mapFragment = MapStopSplitFragment.newInstance();
        mapFragment.addMarkers(this);
        nearbyFragment = StopListFragment.create();
        favouritesFragment = StopListFragment.create();
        pages = new AbstractStopFragment[] { mapFragment, nearbyFragment, favouritesFragment };
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // All three pages are added hidden in one transaction, so each keeps its state while
        // another is shown; selectItem then shows exactly one.
        for (AbstractStopFragment page : pages) {
            page.addOverlay(this);
            page.setStopCode(getString(R.string.no_results_msg));
            transaction.add(R.id.content_frame, page).hide(page);
        }
        transaction.replace(R.id.filter_frame, FilterFragment.newInstance()).commit();
        // The saved home page is a drawer position used directly as an index into pages, so it
        // must lie between 0 and 2.
        selectItem(AppPreferences.getInstance().getHomePage());
    }

    /**
     * Shows the page of the drawer row and saves it as the home page.
     */
    void selectItem(int position) {
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Hides all three pages, including the one about to be shown, so exactly one page is
        // visible after the commit.
        for (AbstractStopFragment page : pages) {
            transaction.hide(page);
        }
        // The position is not checked; a value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException here.
        shownPage = pages[position];
        transaction.show(shownPage).commit();
        // Every switch, including the one made by showStop, becomes the page shown on the next
        // start.
        AppPreferences.getInstance().setHomePage(position);
        drawerLayout.closeDrawer(drawer);
    }

    @Override
    public void onDataUpdated() {
        // The saved stations come back through onStationsLoaded, which refreshes the map markers
        // and the favourites page.
        new LoadStationsTask(this, this).execute();
        StopDatabase db = StopDatabase.getInstance(this);
        String selected = AppPreferences.getInstance().getSelectedStopPublicId();
        if (selected != null) {
            // The selected stop is stored as a public id plus a mode code, the pair that showStop
            // saves.
            Station stop = db.getStopByPublicId(selected, AppPreferences.getInstance().getSelectedStopType(), true);
            if (stop != null) {
                mapFragment.showStop(stop, false);
            }
        }
        // Handled after the saved stop, so a stop named by the intent is the one left shown and
        // saved as selected.
        showIntentStop(getIntent());
        // A target that arrived before the data was ready was only remembered; passing it to
        // onLocation now starts its lookup.
        if (lookupTarget != null) {
            onLocation(lookupTarget);
        }
    }

    /**
     * Looks up the id in the extra_view_id extra and, if the database has that stop, shows and
     * selects it. An intent without the extra changes nothing.
     */
    private void showIntentStop(Intent intent) {
        if (intent.hasExtra("extra_view_id")) {
            Station stop = StopDatabase.getInstance(this).getStopById(intent.getLongExtra("extra_view_id", 0), true);
            if (stop != null) {
                showStop(stop);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After setIntent, later getIntent calls in onDataUpdated and a(Location) see this intent
        // and not the one that started the activity.
        setIntent(intent);
        // Before the data is ready the stop is left for onDataUpdated, which reads the intent
        // stored above.
        if (((TransitApplication) getApplication()).ready) {
            showIntentStop(intent);
        }
    }

    /**
     * Runs the nearby lookup at the camera target, half a second after the camera stops moving.
     */
    @Override
    public void onLocation(LatLng location) {
        lookupTarget = location;
        // Only the newest target is looked up: any pending task is cancelled before a new one is
        // posted.
        if (lookupTask != null) {
            lookupTask.cancel();
        }
        // When the data is not ready nothing is posted; lookupTarget still holds the target for
        // onDataUpdated.
        if (((TransitApplication) getApplication()).ready) {
            nearbyFragment.showLoading();
            nearbyFragment.showAt(location);
            lookupTask = new NearbyLookupTask(this, this, location);
            // Example: camera moves at 0 ms and 300 ms post tasks due at 500 ms and 800 ms. The
            // second call cancels the first task, so a single lookup runs at 800 ms.
            handler.postDelayed(lookupTask, 500);
        }
    }

    @Override
    public void onStopsFound(List<Station> stations) {
        // One result list feeds both the map markers and the nearby list.
        mapFragment.showStops(stations);
        nearbyFragment.showStops(stations);
    }

    @Override
    public void onSearchCancelled() {
    }

    @Override
    public void notifyFiltersChanged() {
        // Without a recorded target there is nothing to run again.
        if (lastSearchTarget != null) {
            onLocation(lastSearchTarget);
        }
    }

    @Override
    public void toggleFavourite(Station station) {
        // Reloads the whole list after any favourite change, rather than changing one entry, so
        // both the map and the favourites page are rebuilt from it.
        new LoadStationsTask(this, this).execute();
    }

    @Override
    public void onStationsLoaded(List<Station> stations) {
        mapFragment.addStops(stations);
        favouritesFragment.showStops(stations);
    }

    @Override
    public void onStationsCancelled() {
    }

    /**
     * Shows the stop on the map page and keeps it as the selected stop.
     */
    @Override
    public void showStop(Station station) {
        AppPreferences.getInstance().setSelectedStopPublicId(station.getName());
        AppPreferences.getInstance().setSelectedStopType(station.getMode().getCode());
        // Switching to the map page also closes the drawer and saves the map as the home page.
        selectItem(MenuEntry.MAP.ordinal());
        mapFragment.showStop(station, true);
    }

    @Override
    public void onStopClicked(Station stop) {
        showStop(stop);
    }

    /**
     * The first fix centres the map on the user, unless the intent shows a stop, and runs the
     * lookup there; later ones update the distances.
     */
    @Override
    public void a(Location location) {
        super.a(location);
        if (location != null) {
            LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
            // first is worked out before lastFix is overwritten. A null location leaves lastFix
            // unchanged, so the next real position still counts as first.
            boolean first = lastFix == null;
            lastFix = position;
            for (AbstractStopFragment page : pages) {
                page.moveCamera(position, first && !getIntent().hasExtra("extra_view_id"));
            }
            if (first) {
                // Later positions only move the cameras; lookups after the first come from
                // onLocation callers such as camera moves and filter changes.
                onLocation(position);
            }
        }
    }

    @Override
    public void a(Bundle bundle) {
        super.a(bundle);
        // Feeds whatever location is already known into a(Location); a null result there changes
        // nothing.
        a(getCurrentLocation());
    }

    @Override
    public void onHeadingChanged(int heading) {
        // Only the page on screen is told about the heading.
        shownPage.selectTab(heading);
    }

    /**
     * Shares the stop shown in the map's panel.
     */
    @Override
    public void onClick(View v) {
        Station stop = mapFragment.getStop();
        // Nothing is shared while the map panel holds no stop.
        if (stop != null) {
            getPlusClientFragment().plusClient.a(ShareIntentFactory.buildShareAction(stop));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button toggles the drawer directly and consumes the event; every other item
        // goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(drawer)) {
                drawerLayout.closeDrawer(drawer);
            } else {
                drawerLayout.openDrawer(drawer);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the shown page reports that it is loading.
        if (!shownPage.isLoading()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStopCleanup() {
        // A lookup still waiting on the handler is cancelled, so it cannot deliver results after
        // cleanup.
        if (lookupTask != null) {
            lookupTask.cancel();
        }
    }
}
