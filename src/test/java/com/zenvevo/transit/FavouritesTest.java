/*
 * Checks favourites both through the app's screens and directly on the FavouritesStore singleton.
 * The screen test stars stops, reads the favourites page and restarts the app. The store test
 * covers matching, duplicate rows, removal and a schema upgrade.
 */
package com.zenvevo.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvevo.transit.database.FavouritesStore;
import com.zenvevo.transit.model.Favourite;
import com.zenvevo.transit.model.Station;

import org.junit.Test;

import java.util.List;

public class FavouritesTest extends Device {

    /**
     * A stop counts as starred when the star button's content description offers the
     * remove-from-favourites text, which means the shown stop is already a favourite.
     */
    private boolean starred() {
        return context.getString(R.string.remove_from_favourites)
                .equals(activity.findViewById(R.id.predictionsFavourite).getContentDescription());
    }

    @Test
    public void starredStopsAreListedOnFavouritesAndKeepTheirStar() throws Exception {
        launch();
        step("row:Bank DLR");
        step("star");
        step("page:LIST");
        step("row:Cornhill");
        step("star");
        step("page:FAVOURITES");
        List<String> screen = screen();
        // Favourites are listed in the order they were starred, so Bank DLR, starred first, must
        // come before Cornhill; the screen dump becomes the failure message.
        assertTrue(screen.toString(), screen.indexOf("Bank DLR") >= 0 && screen.indexOf("Bank DLR") < screen.indexOf("Cornhill"));

        step("row:Bank DLR");
        assertTrue(starred());
        // After a restart the app reopens the stop that was last shown, and its star survives.
        step("restart");
        assertEquals("Bank DLR", page().getStop().getName());
        assertTrue(starred());
        // Unstarring removes only that stop; Cornhill stays listed.
        step("star");
        step("page:FAVOURITES");
        assertTrue(screen().contains("Cornhill"));
        assertFalse(screen().contains("Bank DLR"));
    }

    @Test
    public void theStoreMatchesByNameAndModeRemovesDuplicatesTogetherAndEmptiesOnUpgrade() throws Exception {
        FavouritesStore store = FavouritesStore.getInstance(context);
        Favourite bank = new Favourite();
        bank.setName("Bank");
        bank.setModeId(1);
        store.addFavourite(bank);
        // Adding the same favourite twice keeps two rows, which is why the size below is 2 and one
        // remove clears both.
        store.addFavourite(bank);
        Station bankAsBus = new Station();
        bankAsBus.setName("Bank");
        bankAsBus.setModeId(2);

        assertTrue(store.isFavourite(stop("Bank")));
        // Matching needs both name and mode: the same name with mode id 2 fails, and "Bank DLR"
        // fails although it starts with "Bank".
        assertFalse(store.isFavourite(bankAsBus));
        assertFalse(store.isFavourite(stop("Bank DLR")));
        assertEquals(2, store.getFavourites().size());
        store.removeFavourite(bank);
        assertEquals(0, store.getFavourites().size());
        assertFalse(store.isFavourite(stop("Bank")));
        // A Favourite with no mode id set has no mode.
        assertNull(new Favourite().getMode());

        // An upgrade of the store starts an empty table again.
        store.addFavourite(bank);
        // The open helper is a private field, reached by reflection so its upgrade can be called
        // directly; an upgrade from 1 to 2 must leave an empty but still usable table.
        java.lang.reflect.Field field = FavouritesStore.class.getDeclaredField("helper");
        field.setAccessible(true);
        android.database.sqlite.SQLiteOpenHelper helper = (android.database.sqlite.SQLiteOpenHelper) field.get(store);
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        assertEquals(0, store.getFavourites().size());
        store.addFavourite(bank);
        assertTrue(store.isFavourite(stop("Bank")));
    }
}
