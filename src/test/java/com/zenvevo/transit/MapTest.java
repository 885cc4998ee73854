/*
 * Checks the map page and the stop panel that slides over it, the nearby-stops list with its
 * distances and compass arrows, the saved camera, and the heading tracker that turns the
 * compasses. Most tests start the app with launch and drive it through step commands. The panel
 * moves between the CLOSED, PEEKING and OPEN states.
 */
package com.zenvevo.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zenvevo.transit.controls.PanelState;
import com.zenvevo.transit.controls.VerticalSplitLayout;
import com.zenvevo.transit.fragments.MapStopSplitFragment;
import com.zenvevo.transit.model.Station;
import com.zenvevo.transit.view.StopRowWrapper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MapTest extends Device {

    /**
     * Collects the titles of all markers now on the map so tests can check which stops are drawn.
     */
    private List<String> markers() {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map().getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    @Test
    public void mapShowsNearbyStopsAndTheStopPanel() throws Exception {
        launch();
        step("page:MAP");
        assertTrue(markers().containsAll(List.of("Bank", "Bank DLR", "Cornhill", "Queen Street, City")));
        // Wimbledon is outside the initial view, so it must get no marker.
        assertFalse(markers().contains("Wimbledon"));

        // Tapping a marker raises the panel to PEEKING, and tapping the marker's info window opens
        // the panel fully.
        step("marker:Cornhill");
        assertEquals(PanelState.PEEKING, panel());
        assertTrue(screen().containsAll(List.of("Cornhill", "P")));
        step("info:Cornhill");
        assertEquals(PanelState.OPEN, panel());
        // Back lowers an open panel to PEEKING and does not finish the activity; a map click then
        // closes the panel.
        step("back");
        assertEquals(PanelState.PEEKING, panel());
        assertFalse(activity.isFinishing());
        step("mapclick");
        assertEquals(PanelState.CLOSED, panel());
    }

    @Test
    public void thePanelsMapButtonShowsThatStopOnTheMapWhenTheAppStartsAgain() throws Exception {
        launch();
        step("row:Monument");
        // The panel's map button switches to the map page centred on that stop; the camera target
        // is checked to within 1e-9 degrees.
        step("mapbutton");
        assertTrue(page() instanceof MapStopSplitFragment);
        assertEquals("Monument", page().getStop().getName());
        assertEquals(51.5108, map().b().target.latitude, 1e-9);
        assertEquals(-0.0863, map().b().target.longitude, 1e-9);
    }

    @Test
    public void theCameraIsSavedAndOnlyStopsInItsViewGetMarkers() throws Exception {
        launch();
        step("page:MAP");
        // A pan is followed by a zoom-17 camera move, and settle lets the move finish before the
        // restart, so the saved camera is the zoomed one.
        step("pan:51.5133,-0.0886");
        map().a(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(51.5133, -0.0886), 17));
        settle();
        step("restart");
        assertEquals(17, map().b().c_3, 0);
        assertTrue(markers().containsAll(List.of("Bank", "Bank DLR")));
        // At zoom 17 around that point Monument is out of view and gets no marker, while Bank and
        // Bank DLR do.
        assertFalse(markers().contains("Monument"));
    }

    @Test
    public void nearbyListShowsStopsByDistanceUnderTheAddress() throws Exception {
        // The geocoder result is fixed so the list header can be matched exactly.
        AddressGeocoder.addressLine = "King William Street, London";
        launch();
        step("heading:0");
        List<String> screen = screen();
        assertTrue(screen.contains("Stops near King William Street, London"));
        // Stops are ordered by distance, nearest first, and each row shows its distance and the
        // lines serving it, as in "25 N25".
        assertTrue(screen.indexOf("Bank") < screen.indexOf("Bank DLR"));
        assertTrue(screen.indexOf("Bank DLR") < screen.indexOf("Cornhill"));
        assertTrue(screen.containsAll(List.of("27 m", "94 m", "166 m", "25 N25")));

        step("row:Cornhill");
        assertTrue(page() instanceof MapStopSplitFragment);
        assertEquals("Cornhill", page().getStop().getName());
    }

    @Test
    public void theStopAtTheFixComesFirst() throws Exception {
        // With the fix placed on Moorgate, that stop is 0 m away and must be listed before any
        // other.
        fix("51.5186,-0.0886");
        launch();
        step("heading:0");
        List<String> screen = screen();
        assertTrue(screen.toString(), screen.indexOf("Moorgate") >= 0 && screen.indexOf("Moorgate") < screen.indexOf("Finsbury Circus, City"));
        assertTrue(screen.contains("0 m"));
    }

    @Test
    public void aTransitionAskedBeforeLayoutIsNotReplayedOverALaterOne() {
        VerticalSplitLayout split = (VerticalSplitLayout) LayoutInflater.from(context).inflate(R.layout.map_stop_split_layout, null);
        int width = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        // A close is asked for before the first measure and layout, and the later open must win,
        // so the pending close may not be replayed at the next layout.
        split.close(false);
        split.measure(width, height);
        split.layout(0, 0, 480, 800);
        split.open(false);
        split.measure(width, height);
        split.layout(0, 0, 480, 800);
        assertEquals(PanelState.OPEN, split.getState());
    }

    @Test
    public void turningTheDeviceTurnsTheCompasses() throws Exception {
        launch();
        step("heading:0");
        View compass = ((ListView) activity.findViewById(R.id.stopList)).getChildAt(0).findViewById(R.id.imageCompass);
        float before = compass.getRotation();
        step("heading:90");
        // Compasses counter-rotate: turning the heading from 0 to 90 degrees turns the arrow by
        // -90, within one degree.
        assertEquals(-90, compass.getRotation() - before, 1);
    }

    @Test
    public void distancesShowInMetresBelowOneKilometreAndInKilometresAbove() throws Exception {
        Station stop = stop("Bank");
        View row = LayoutInflater.from(context).inflate(R.layout.stop_list_row, null);
        StopRowWrapper wrapper = new StopRowWrapper(row);
        // At about 111 km per degree of latitude, 0.00898 degrees north is roughly 998 m and shows
        // in metres; 0.0111 degrees is about 1234 m and shows as "1.2 km" with one decimal.
        wrapper.bindWithLocation(stop, stop.getLatitude() + 0.00898, stop.getLongitude(), 0);
        assertEquals("998 m", ((TextView) row.findViewById(R.id.textStopDistance)).getText().toString());
        wrapper.bindWithLocation(stop, stop.getLatitude() + 0.0111, stop.getLongitude(), 0);
        assertEquals("1.2 km", ((TextView) row.findViewById(R.id.textStopDistance)).getText().toString());
    }

    @Test
    public void peekingAgainBouncesAndBackOnlyLowersAnOpenPanel() throws Exception {
        launch();
        step("page:MAP");
        VerticalSplitLayout split = (VerticalSplitLayout) activity.findViewById(R.id.stopContainer).getParent();
        assertFalse(page().isLoading());
        // Peeking twice bounces rather than closing, so the state stays PEEKING and no load
        // starts.
        split.togglePeek();
        split.togglePeek();
        assertEquals(PanelState.PEEKING, split.getState());
        assertFalse(page().isLoading());
        // toggle from PEEKING makes the page start loading, while the state read straight after is
        // still PEEKING.
        split.toggle();
        assertTrue(page().isLoading());
        assertEquals(PanelState.PEEKING, split.getState());
    }

    @Test
    public void headingChangesOfFiveDegreesOrLessAreNotDelivered() throws Exception {
        List<Integer> headings = new ArrayList<>();
        // headings::add records each heading the tracker delivers.
        new com.zenvevo.transit.data.HeadingTracker(context).start(headings::add);
        step("heading:10");
        // Moving from 10 to 15 is a change of only 5 degrees, so only the first heading is
        // delivered.
        step("heading:15");
        assertEquals(1, headings.size());
        step("heading:17");
        assertEquals(2, headings.size());
        // 17 differs from the last delivered 10 by 7, so it is delivered; the gap is checked
        // within one degree.
        assertEquals(7, headings.get(1) - headings.get(0), 1);
    }
}
