/*
 * Checks that the app opens on the stop list, that the drawer switches between the list, map and
 * favourites pages, and that a restart returns to the last page shown.
 */
package com.zenvevo.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvevo.transit.fragments.MapStopSplitFragment;
import com.zenvevo.transit.fragments.StopListFragment;

import org.junit.Test;

public class MainActivityTest extends Device {

    @Test
    public void startsOnTheHomePageAfterTheCopyAndOpensEachPageFromTheDrawer() throws Exception {
        launch();
        assertEquals(MainActivity.class, activity.getClass());
        assertTrue(page() instanceof StopListFragment);
        assertTrue(screen().contains("Bank"));

        step("page:MAP");
        assertTrue(page() instanceof MapStopSplitFragment);
        step("page:FAVOURITES");
        // With no favourites stored, the favourites page shows the no-results message.
        assertTrue(screen().contains(context.getString(R.string.no_results_msg)));
        step("page:LIST");
        assertTrue(page() instanceof StopListFragment);
        assertTrue(screen().contains("Bank"));
        step("page:FAVOURITES");

        // Favourites was the last page opened, so the restart must bring it back.
        step("restart");
        assertTrue(screen().contains(context.getString(R.string.no_results_msg)));
    }
}
