/*
 * Base class for Robolectric tests that drive the real app end to end. setUpDevice clears the
 * singletons and stages sensors, a geocoder address and a location. serve starts TransitBackend
 * and points the API root at it. launch and show create activities through their full lifecycle
 * and keep a back stack of stopped ones. play turns one textual step into a tap, map gesture,
 * sensor event or intent. settle runs the main looper, follows newly started activities and
 * returns from finished ones. screen, panel, page and suggest read the outcome back.
 */
package com.zenvevo.transit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.TransitBackend;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zenvevo.transit.search.SearchableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The device a user holds, for the start command and the tests: it launches activities as the
 * system would, plays a user's steps (see README) and reads what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AddressGeocoder.class)
public abstract class Device {
    /**
     * The Robolectric application, shared by every helper for resources, system services and the
     * content resolver.
     */
    protected final Context context = RuntimeEnvironment.getApplication();
    /**
     * activity and controller always describe the screen on top; show and settle change them
     * together.
     */
    protected Activity activity;
    protected org.robolectric.android.controller.ActivityController<? extends Activity> controller;
    /**
     * Stopped controllers below the shown one, newest on top; settle pops one when the shown
     * activity finishes.
     */
    private final java.util.Deque<org.robolectric.android.controller.ActivityController<? extends Activity>> backStack =
            new java.util.ArrayDeque<>();
    /**
     * Null until serve is called; tearDownDevice stops it only then.
     */
    protected TransitBackend backend;
    /** Whether each screen is printed and saved as a screenshot. */
    protected boolean verbose;
    /** The last intent started for another app, such as a chooser. */
    protected Intent outside;
    /**
     * Counter for screenshot file names, so each print writes a new file.
     */
    private int shot;

    /**
     * A fresh device: no singletons left from an earlier test, heading sensors, an address for the
     * geocoder and a location fix near the bundled stops.
     */
    @Before
    public void setUpDevice() throws Exception {
        // Each class keeps its singleton in a static field named instance. Setting it to null by
        // reflection makes getInstance build a fresh one, so no test sees another's preferences,
        // database, favourites or caches. A class without such a field fails here with
        // NoSuchFieldException.
        for (Class<?> type : new Class<?>[] { AppPreferences.class, com.zenvevo.transit.database.StopDatabase.class,
                com.zenvevo.transit.database.FavouritesStore.class, com.zenvevo.transit.data.TransitRepository.class,
                com.zenvevo.transit.cache.CacheManager.class }) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Preferences are initialised again after the reset, as TransitApplication.onCreate does
        // for the app.
        AppPreferences.getInstance().init(context);
        // A static field on MainActivity survives between tests unless it is cleared here.
        MainActivity.lastSearchTarget = null;
        AddressGeocoder.addressLine = "King William Street, London";
        SensorManager sensors = context.getSystemService(SensorManager.class);
        // Both sensors are registered, so the heading step's accelerometer and magnetic events
        // have sensors to come from.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // The default location is simulated before any activity starts, so it is the first
        // position MainActivity gets unless a test sets another.
        fix("51.5133,-0.0890");
    }

    @After
    public void tearDownDevice() {
        // Cleared, so the next test starts without a root URL override.
        System.clearProperty("transit.api.rootUrl");
        if (backend != null) {
            backend.stop();
        }
    }

    /** Starts the backend replacement with the feed and points the API client at it. */
    protected void serve(File feed) throws Exception {
        backend = TransitBackend.start(0, feed);
        System.setProperty("transit.api.rootUrl", backend.getRootUrl());
    }

    /** Starts the app from its launcher entry, as the system does. */
    protected void launch() throws Exception {
        // The launcher intent names the app's main activity, which show then builds and brings to
        // the top.
        show(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Plays one step, then lets the app settle. */
    protected void step(String step) throws Exception {
        play(step);
        settle();
    }

    /** The bundled stop with that public id, once the database is copied. */
    protected com.zenvevo.transit.model.Station stop(String publicId) throws Exception {
        com.zenvevo.transit.database.StopDatabase db = com.zenvevo.transit.database.StopDatabase.getInstance(context);
        db.upgradeIfNeeded();
        return db.getStopByPublicId(publicId, null, true);
    }

    /** The page of MainActivity that is shown. */
    protected com.zenvevo.transit.fragments.AbstractStopFragment page() {
        // Returns the first AbstractStopFragment that is not hidden; MainActivity's selectItem
        // leaves only one page visible.
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof com.zenvevo.transit.fragments.AbstractStopFragment && !fragment.isHidden()) {
                return (com.zenvevo.transit.fragments.AbstractStopFragment) fragment;
            }
        }
        return null;
    }

    /** The state of the stop panel shown, or null. */
    protected com.zenvevo.transit.controls.PanelState panel() {
        // Searches only shown views in tree order and returns the state of the first
        // VerticalSplitLayout.
        for (View view : shown(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (view instanceof com.zenvevo.transit.controls.VerticalSplitLayout) {
                return ((com.zenvevo.transit.controls.VerticalSplitLayout) view).getState();
            }
        }
        return null;
    }

    /** The texts the shown screen holds, in order. */
    protected List<String> screen() {
        List<String> lines = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), lines);
        return lines;
    }

    protected void play(String step) throws Exception {
        // A step is a verb, optionally followed by a colon and an argument; it is split at the
        // first colon. Example: row:Queen Street, City gives verb row and argument Queen Street,
        // City. A bare drawer gives an empty argument, and the argument itself may contain commas
        // or further colons.
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(verb.length()).replaceFirst("^:", "");
        switch (verb) {
            case "page": // a drawer row: MAP, LIST or FAVOURITES
                ((ListView) activity.findViewById(R.id.menu_list)).performItemClick(null,
                        com.zenvevo.transit.view.MenuEntry.valueOf(arg).ordinal(), 0);
                break;
            case "marker": // a tap on the marker with that title
                map().click(marker(arg));
                break;
            case "info": // a tap on that marker's info window
                map().clickInfoWindow(marker(arg));
                break;
            case "mapclick":
                // Any point will do; this is a plain map tap, not a marker tap.
                map().click(new LatLng(0, 0));
                break;
            case "pan": // the user drags the map to lat,lon
                String[] to = arg.split(",");
                // The argument is split at the comma; pan:51.5,-0.1 becomes LatLng(51.5, -0.1) in
                // a camera update.
                map().b(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(
                        new LatLng(Double.parseDouble(to[0]), Double.parseDouble(to[1]))));
                break;
            case "drawer": // the action bar's drawer button
                shadowOf(activity).clickMenuItem(android.R.id.home);
                break;
            case "row": // a tap on the list row showing that text
                tapRow(arg, 0);
                break;
            case "filter": // a tap on the mode's row in the drawer's filters
                tapRow(arg, R.id.filterList);
                break;
            case "star":
                tap(R.id.predictionsFavourite);
                break;
            case "refresh":
                tap(R.id.predictionsRefresh);
                break;
            case "mapbutton":
                tap(R.id.predictionsMap);
                break;
            case "back":
                // Goes through the activity's own onBackPressed, so MainActivity's loading check
                // applies; settle then returns to the screen below if the activity finished.
                activity.onBackPressed();
                break;
            case "menu": // an options menu item: share, about, feedback, clear_search_history
                // The item id is looked up by the name menu_item_ plus the argument; an unknown
                // name gives id 0.
                shadowOf(activity).clickMenuItem(context.getResources().getIdentifier("menu_item_" + arg, "id", context.getPackageName()));
                break;
            case "dialog": // yes/no on the shown alert, or cancel
                // Acts on the most recent dialog. yes presses the positive button, cancel cancels,
                // and any other argument presses the negative button.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (arg.equals("cancel")) {
                    dialog.cancel();
                } else {
                    ((AlertDialog) dialog).getButton(arg.equals("yes") ? Dialog.BUTTON_POSITIVE : Dialog.BUTTON_NEGATIVE).performClick();
                }
                break;
            case "suggest": // what the search view suggests while the query is typed
                // Rows are only printed, when verbose; the returned list is dropped here.
                suggest(arg);
                break;
            case "pick": // a tap on the suggestion at that position
                ((BaseActivity) activity).onSuggestionClick(Integer.parseInt(arg));
                break;
            case "search": // the search view submits the query
                // A submitted query is delivered as the search intent the system would send to
                // SearchableActivity.
                show(new Intent(context, SearchableActivity.class).setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, arg));
                break;
            case "heading": // the device turns to face that many degrees east of north
                // The device lies flat, with gravity along +z. The magnetic vector in the screen
                // plane is (-30 sin h, 30 cos h), and its -40 z part points into the ground.
                // Example: heading:90 gives (-30, 0, -40); east then lies along the device's top
                // edge, for an azimuth of 90 degrees. heading:0 gives (0, 30, -40) and an azimuth
                // of 0.
                double rad = Math.toRadians(Double.parseDouble(arg));
                SensorManager sensors = context.getSystemService(SensorManager.class);
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 0, 0, 9.81f }).build());
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD))
                        .setValues(new float[] { (float) (-30 * Math.sin(rad)), (float) (30 * Math.cos(rad)), -40 }).build());
                break;
            case "fix": // a new location fix lat,lon
                // Later positions reach MainActivity.a(Location), which moves the cameras but
                // starts no new lookup.
                fix(arg);
                break;
            case "deeplink": // a shared link's deep-link id opens the app
                show(new Intent(context, com.zenvevo.transit.deeplink.DeepLinkActivity.class).putExtra("deepLinkId", arg));
                break;
            case "restart": // the app's activity is started again
                // Same launcher intent as launch; show keeps the current activity stopped below
                // the new one.
                show(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
                break;
            default:
                // Unknown verbs fail loudly, so a misspelt step cannot pass silently.
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Launches the intent's activity the way the system would and makes it the shown screen. */
    protected void show(Intent intent) throws Exception {
        // The intent needs an explicit component naming an activity class; an intent without one
        // throws here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The old screen is paused, stopped and kept below, unless it is already finishing, as
        // when a new activity opens on top.
        if (controller != null && !activity.isFinishing()) {
            controller.pause().stop();
            backStack.push(controller);
        }
        // setup runs create, start, postCreate, resume and visible in order, so the activity is
        // fully on screen.
        controller = Robolectric.buildActivity(type, intent).setup();
        activity = controller.get();
        // Settling here lets posted work finish and follows any activity the new one starts at
        // once.
        settle();
    }

    /** Runs the main loop until the condition holds, for at most ten seconds. */
    protected void await(java.util.function.BooleanSupplier done) throws Exception {
        // Up to 100 rounds of 100 ms looper time, about ten seconds in all. The short real sleeps
        // give other threads, such as the backend, time to answer. It returns quietly if the
        // condition never holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    protected void settle() throws Exception {
        // 30 rounds of 200 ms make six seconds of looper time, well past delays such as
        // MainActivity's 500 ms lookup post; the real sleeps let other threads catch up.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
        // Only the next started activity is taken here; any activity that one starts is picked up
        // by the settle inside show.
        Intent started = activity == null ? null : shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            // An activity of this package becomes the next screen. Any other, such as a share
            // chooser, is only recorded in outside and printed.
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(context.getPackageName())) {
                print("started activity: " + started.getComponent().getShortClassName());
                show(started);
            } else {
                outside = started;
                // A chooser wraps the real intent in EXTRA_INTENT; its data and subject are
                // printed.
                Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
                print("started: " + started + (inner == null ? "" : " for " + inner.getData() + " subject=" + inner.getStringExtra(Intent.EXTRA_SUBJECT)));
            }
        }
        // The finished screen is destroyed and the one below restarted and resumed, then settled
        // again in case it finishes too.
        if (activity != null && activity.isFinishing() && !backStack.isEmpty()) {
            // Back on the activity below, as when the shown one finishes.
            controller.pause().stop().destroy();
            controller = backStack.pop().restart().resume();
            activity = controller.get();
            settle();
        }
    }

    private void print(String line) {
        if (verbose) {
            System.out.println(line);
        }
    }

    protected void print() throws Exception {
        if (!verbose) {
            return;
        }
        System.out.println("== screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        List<String> lines = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), lines);
        for (String line : lines) {
            System.out.println("  " + line);
        }
        // Markers are read only on MainActivity, whose pages hold the map.
        if (activity instanceof MainActivity && map() != null) {
            for (Marker m : map().getMarkers()) {
                System.out.println("  marker: " + m.getTitle() + " " + m.getPosition().latitude + "," + m.getPosition().longitude);
            }
        }
        if (panel() != null) {
            System.out.println("  panel: " + panel());
        }
        if (activity instanceof BaseActivity) {
            for (com.google.android.gms.b.a.a.c moment : ((BaseActivity) activity).getPlusClientFragment().plusClient.moments) {
                System.out.println("  shared: " + moment.getType() + " " + moment.getTarget().getUrl());
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogLines = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), dialogLines);
            System.out.println("  dialog: " + dialogLines);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = activity.getWindow().getDecorView();
        // Width and height are at least 1, because createBitmap rejects zero sizes, which a window
        // not yet laid out can have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are numbered in order, as 0-MainActivity.png, 1-StopPagerActivity.png and so on,
        // under target/screens.
        File file = new File("target/screens/" + (shot++) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }

    private static void texts(View view, List<String> lines) {
        // A hidden view is skipped together with all its children, so texts on hidden pages never
        // appear.
        if (!view.isShown()) {
            return;
        }
        // Non-empty TextView text is taken with line breaks turned into spaces. Otherwise a leaf
        // view's content description is taken in brackets, so an empty TextView falls back to its
        // description and an image described Refresh gives [Refresh].
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString().replace('\n', ' '));
        } else if (!(view instanceof ViewGroup) && view.getContentDescription() != null) {
            lines.add("[" + view.getContentDescription() + "]");
        }
        // Children are walked in index order, so the texts follow the layout order of the view
        // tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }

    protected void fix(String latLon) {
        // Expects lat,lon, as in 51.5133,-0.0890; a missing comma throws
        // ArrayIndexOutOfBoundsException.
        String[] parts = latLon.split(",");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(parts[0]));
        location.setLongitude(Double.parseDouble(parts[1]));
        // Accuracy, time and elapsed realtime are set so the location is complete and current.
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow passes the location to the LocationManager's registered listeners.
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    protected GoogleMap map() {
        for (android.app.Fragment page : activity.getFragmentManager().getFragments()) {
            // The map sits in a child fragment at mapContainer inside one page; the first page
            // that has one is used.
            android.app.Fragment host = page.getChildFragmentManager().findFragmentById(R.id.mapContainer);
            if (host != null) {
                return ((com.google.android.gms.maps.o) host).getMap();
            }
        }
        return null;
    }

    protected Marker marker(String title) {
        // The title must match exactly; with several equal titles, the first in getMarkers order
        // is used.
        for (Marker m : map().getMarkers()) {
            if (title.equals(m.getTitle())) {
                return m;
            }
        }
        throw new IllegalArgumentException("no marker " + title);
    }

    protected void tap(int id) {
        // Clicks the first shown view with that id in tree order; views on hidden pages are never
        // matched.
        for (View v : shown(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (v.getId() == id) {
                v.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("nothing shown to tap");
    }

    protected void tapRow(String text, int listId) {
        for (View v : shown(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // A listId of 0 searches every shown list; otherwise only the list with that id is
            // searched.
            if (v instanceof ListView && (listId == 0 || v.getId() == listId)) {
                ListView list = (ListView) v;
                // Only child views, the rows currently laid out, are searched, so a row scrolled
                // out of view is not found.
                for (int i = 0; i < list.getChildCount(); i++) {
                    List<String> row = new ArrayList<>();
                    texts(list.getChildAt(i), row);
                    // Matches one of the row's texts exactly, not as a substring: row:Bank does
                    // not match a row reading Bank Station.
                    if (row.contains(text)) {
                        // The child index is passed as the position, which equals the adapter
                        // position only while the list is scrolled to its top.
                        list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no row " + text);
    }

    private static List<View> shown(View view, List<View> views) {
        // A pre-order walk that lists each shown view before its children and skips hidden
        // subtrees.
        if (view.isShown()) {
            views.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    shown(((ViewGroup) view).getChildAt(i), views);
                }
            }
        }
        return views;
    }

    /** The suggestions the search view shows for the typed query, as "text 1 | text 2 | id". */
    protected List<String> suggest(String query) {
        // As the search view asks with the searchable config's selection: the query is the argument.
        Uri uri = Uri.parse("content://com.zenvevo.transit.search.SearchSuggestionProvider/"
                + SearchManager.SUGGEST_URI_PATH_QUERY + "?limit=50");
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri, null, " ?", new String[] { query }, null)) {
            // moveToPosition returns false past the last row, which ends the loop; an empty cursor
            // gives an empty list.
            for (int i = 0; cursor.moveToPosition(i); i++) {
                rows.add(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)) + " | "
                        + cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2)) + " | "
                        + cursor.getLong(cursor.getColumnIndex(android.provider.BaseColumns._ID)));
                // Each row is printed with its position when verbose.
                print("  suggestion " + i + ": " + rows.get(i));
            }
        }
        return rows;
    }
}
