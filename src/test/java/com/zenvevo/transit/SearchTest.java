/*
 * Drives search through the Device harness: each test launches, plays text steps such as
 * "search:Bank", "back" or "dialog:yes", and checks the rows suggest() returns, the page shown or
 * the current activity. A query submitted earlier in a test is what later suggestions and the
 * clear-history menu act on, so step order matters.
 */
package com.zenvevo.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvevo.transit.fragments.MapStopSplitFragment;
import com.zenvevo.transit.search.SearchSuggestionProvider;
import com.zenvevo.transit.search.SearchableActivity;

import org.junit.Test;

import java.util.List;
import java.util.Set;

public class SearchTest extends Device {

    @Test
    public void typingSuggestsRecentQueriesThenMatchingStops() throws Exception {
        launch();
        // Submitting then backing out saves "Bank", so typing "Ban" lists it first, above the two
        // stops.
        step("search:Bank");
        step("back");
        assertEquals(List.of("Bank | null | 0", "Bank | Central Northern Waterloo & City  | 1", "Bank | DLR  | 4"), suggest("Ban"));
    }

    @Test
    public void pickingAStopSuggestionShowsItOnTheMap() throws Exception {
        launch();
        suggest("Ban");
        // No earlier search means no recent row, so index 1 is the DLR stop.
        step("pick:1");
        assertTrue(page() instanceof MapStopSplitFragment);
        assertEquals("Bank DLR", page().getStop().getName());
    }

    @Test
    public void aSubmittedQueryListsTheMatchesAndAResultOpensTheMap() throws Exception {
        launch();
        step("search:Bank");
        assertEquals(SearchableActivity.class, activity.getClass());
        assertTrue(screen().containsAll(List.of("Bank", "Bank DLR")));
        step("row:Bank DLR");
        assertEquals(MainActivity.class, activity.getClass());
        assertEquals("Bank DLR", page().getStop().getName());

        step("search:nowhere");
        assertTrue(screen().contains(context.getString(R.string.no_results_msg)));
    }

    @Test
    public void clearingTheHistoryAfterYesDropsTheRecentQueries() throws Exception {
        launch();
        step("search:Bank");
        step("back");
        step("menu:clear_search_history");
        // Answering no keeps the history: 1 recent row plus 2 stops makes 3.
        step("dialog:no");
        assertEquals(3, suggest("Ban").size());
        step("menu:clear_search_history");
        step("dialog:yes");
        assertEquals(List.of("Bank | Central Northern Waterloo & City  | 1", "Bank | DLR  | 4"), suggest("Ban"));
    }

    @Test
    public void recentRowsCarryNoStopIdAndHiddenModesAreNotSuggested() throws Exception {
        launch();
        step("search:Bank");
        suggest("Ban");
        // The recent row has no stop id; row 1 maps to 1, the number ending its string; index 3 is
        // past the three rows.
        assertNull(SearchSuggestionProvider.getMappedId(0));
        assertEquals(Long.valueOf(1), SearchSuggestionProvider.getMappedId(1));
        assertNull(SearchSuggestionProvider.getMappedId(3));

        // Filtering type "3" drops only the DLR row.
        AppPreferences.getInstance().setFilteredTransportTypes(Set.of("3"));
        assertEquals(List.of("Bank | null | 0", "Bank | Central Northern Waterloo & City  | 1"), suggest("Ban"));
    }
}
