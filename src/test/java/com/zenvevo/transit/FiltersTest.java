/*
 * Checks the transport-mode filter in the drawer, the feedback and about menu entries, and the
 * filtered set kept by AppPreferences. Mode ids are strings in that set, and a filtered id hides
 * that mode's stops from both the list and the map markers. Mode "5" is reported as filtered
 * whatever is stored.
 */
package com.zenvevo.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

public class FiltersTest extends Device {

    /**
     * True while any marker on the map is titled Cornhill, the bus stop used as the probe for bus
     * filtering.
     */
    private boolean busMarkerShown() {
        for (Marker marker : map().getMarkers()) {
            if (marker.getTitle().equals("Cornhill")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void untickingBusesHidesBusStopsFromTheMapAndTheList() throws Exception {
        launch();
        assertTrue(screen().contains("Cornhill"));
        assertTrue(busMarkerShown());
        step("drawer");
        step("filter:London Buses");
        // Bank is still listed, so only the bus stops disappear.
        assertFalse(screen().contains("Cornhill"));
        assertTrue(screen().contains("Bank"));
        assertFalse(busMarkerShown());
        assertTrue(AppPreferences.getInstance().getFilteredTransportTypes().contains("2"));
    }

    @Test
    public void theLastEnabledModeCannotBeUnticked() throws Exception {
        launch();
        step("drawer");
        // Unticking these four leaves London Buses as the only enabled mode, and with "5" always
        // reported the set becomes {1, 3, 4, 5, 6}.
        for (String mode : new String[] { "London Underground", "Docklands Light Rail", "Barclays Cycle Hire", "Overground" }) {
            step("filter:" + mode);
        }
        assertEquals(Set.of("1", "3", "4", "5", "6"), AppPreferences.getInstance().getFilteredTransportTypes());
        // Unticking the last enabled mode is refused with a toast, and "2" stays out of the set,
        // so bus stops remain listed.
        step("filter:London Buses");
        assertEquals(context.getString(R.string.filter_none_selected), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.getInstance().getFilteredTransportTypes().contains("2"));
        assertTrue(screen().contains("Cornhill"));
    }

    @Test
    public void aModeWithoutLiveDataOffersFeedbackInsteadOfTicking() throws Exception {
        launch();
        step("drawer");
        // Tapping National Rail opens a coming-soon dialog instead of changing the filter;
        // accepting it sends a chooser out through outside, and the set stays at {"5"}.
        step("filter:National Rail");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.coming_soon), shadowOf(dialog).getTitle());
        step("dialog:yes");
        assertEquals(Intent.ACTION_CHOOSER, outside.getAction());
        assertEquals(Set.of("5"), AppPreferences.getInstance().getFilteredTransportTypes());
    }

    @Test
    public void feedbackOpensAMailChooser() throws Exception {
        launch();
        // Feedback goes out as a chooser wrapping a SENDTO intent with a mailto address and the
        // feedback subject, so the user picks the mail app.
        step("menu:feedback");
        assertEquals(Intent.ACTION_CHOOSER, outside.getAction());
        Intent mail = outside.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@support.example", mail.getData().getSchemeSpecificPart());
        assertEquals(context.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aboutShowsTheBundledPage() throws Exception {
        launch();
        // About opens a separate activity whose WebView loads a page bundled in the app's assets.
        step("menu:about");
        assertEquals(AboutActivity.class, activity.getClass());
        WebView page = activity.findViewById(R.id.aboutWebView);
        assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void modesWithoutLiveDataCountAsFilteredWhateverIsStored() {
        AppPreferences preferences = AppPreferences.getInstance();
        // Nothing has been stored yet, but "5" is still reported.
        assertEquals(Set.of("5"), preferences.getFilteredTransportTypes());
        preferences.setFilteredTransportTypes(Set.of("2"));
        // Storing {"2"} is read back as {"2", "5"}, since "5" is added on every read.
        assertEquals(Set.of("2", "5"), preferences.getFilteredTransportTypes());
        preferences.getFilteredTransportTypes().add("1");
        // Adding to a returned set does not change what the next read returns.
        assertEquals(Set.of("2", "5"), preferences.getFilteredTransportTypes());
    }
}
