/*
 * Checks how departures are shown and how TransitRepository loads, caches and reloads predictions
 * and line incidents. Feeds are JSON files in a temporary folder, handed to the test backend
 * through serve, and stopping the backend makes later loads fail. The recorder turns each listener
 * callback into a string, so await can wait on the event count and the order can be compared.
 */
package com.zenvevo.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalrador.api.client.model.Departure;
import com.dalrador.api.client.model.RouteSchedule;
import com.dalrador.api.client.model.RouteScheduleList;
import com.zenvevo.transit.cache.CacheEntry;
import com.zenvevo.transit.controls.BusPredictionView;
import com.zenvevo.transit.data.PredictionListener;
import com.zenvevo.transit.data.TransitRepository;
import com.zenvevo.transit.model.Mode;
import com.zenvevo.transit.model.Station;
import com.zenvevo.transit.view.TubePredictionEntry;

import backend.TransitBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PredictionRulesTest extends Device {
    /**
     * Holds the feed files; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> events = new ArrayList<>();

    /**
     * Each callback becomes one string naming the stop; loaded and stale events also carry the
     * number of schedule items in the entry.
     */
    private final PredictionListener recorder = new PredictionListener() {
        public void onPredictionsLoaded(Station stop, CacheEntry<RouteScheduleList> entry, boolean stale) {
            events.add(stop.getName() + (stale ? " stale" : " loaded") + " " + entry.getValue().getItems().size());
        }

        public void onPredictionsStarted(Station stop) {
            events.add(stop.getName() + " cancelled");
        }

        public void onPredictionsEnded(Station stop) {
            events.add(stop.getName() + " failed");
        }
    };

    private File feed(String json) throws Exception {
        File file = folder.newFile();
        Files.writeString(file.toPath(), json);
        return file;
    }

    /**
     * Builds a departure from raw parameters, where seconds is the time left until it leaves.
     */
    private static Departure departure(String line, String destination, int seconds) {
        return new Departure().setParameter("linePublicId", line).setParameter("destination", destination)
                .setParameter("secondsTo", seconds);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void departureTimesRoundToTheNearestMinute() {
        View entry = LayoutInflater.from(context).inflate(R.layout.tube_prediction_entry, null);
        // 90 s is exactly 1.5 minutes and rounds to "1 min"; 91 s rounds to 2 and takes the plural
        // "mins".
        new TubePredictionEntry(entry).bind(departure("Central", "Epping", 90), null);
        assertEquals("1 min", text(entry, R.id.timeTextView));
        new TubePredictionEntry(entry).bind(departure("Central", "Epping", 91), null);
        assertEquals("2 mins", text(entry, R.id.timeTextView));
    }

    @Test
    public void busRowsGroupTheDeparturesOfEachLineInScheduleOrder() {
        // Two 25 departures at 200 s and 500 s and one N25 at 300 s, in that order.
        RouteSchedule schedule = new RouteSchedule().setParameter("entries", new ArrayList<>(Arrays.asList(
                departure("25", "Oxford Circus", 200), departure("N25", "Ilford", 300), departure("25", "Oxford Circus", 500))));
        BusPredictionView view = new BusPredictionView(context);
        view.bind(schedule);
        android.view.ViewGroup rows = view.findViewById(R.id.entryContainer);
        // The two 25 departures share one row, so there are two rows, in order of each line's
        // first departure.
        assertEquals(2, rows.getChildCount());
        assertEquals("25", text(rows.getChildAt(0), R.id.lineTextView));
        assertEquals("Oxford Circus", text(rows.getChildAt(0), R.id.destinationTextView));
        // The later 25 departure, at 500 s, is shown as "and 8 mins"; the N25 row shows 300 s as
        // "5".
        assertEquals("and 8 mins", text(rows.getChildAt(0), R.id.otherTimesTextView));
        assertEquals("N25", text(rows.getChildAt(1), R.id.lineTextView));
        assertEquals("Ilford", text(rows.getChildAt(1), R.id.destinationTextView));
        assertEquals("5", text(rows.getChildAt(1), R.id.timeTextView));
    }

    @Test
    public void cachedPredictionsComeAtOnceAndAreReloadedOnlyWhenDue() throws Exception {
        // One departure ten minutes ahead, so the fresh load reports one item.
        serve(feed("{\"departures\": [{\"stopPublicId\": \"Bank\", \"type\": 1, \"route\": \"Westbound\", \"linePublicId\": \"Central\","
                + " \"destination\": \"Epping\", \"time\": \"" + Instant.now().plusSeconds(600) + "\"}]}"));
        Station bank = stop("Bank");
        Station bankDlr = stop("Bank DLR");
        TransitRepository repository = TransitRepository.getInstance();
        repository.addPredictionListener(recorder);
        repository.refreshPredictions(bank);
        await(() -> events.size() == 1);
        assertEquals(List.of("Bank loaded 1"), events);

        // With the backend down, Bank is still answered from its cached entry as loaded, while
        // Bank DLR, which was never loaded, fails.
        backend.stop();
        repository.refreshPredictions(bank);
        repository.refreshPredictions(bankDlr);
        await(() -> events.size() == 3);
        assertEquals(List.of("Bank loaded 1", "Bank loaded 1", "Bank DLR failed"), events);

        CacheEntry<?> cached = com.zenvevo.transit.cache.CacheManager.getInstance().get("predictions-" + bank.getIndex() + "-1");
        // Ageing the entry by 21 s makes it due for reload: it is first delivered as stale, then
        // the reload fails.
        cached.setTimestamp(System.currentTimeMillis() - 21 * 1000L);
        repository.refreshPredictions(bank);
        await(() -> events.size() == 5);
        assertEquals(List.of("Bank stale 1", "Bank failed"), events.subList(3, 5));
    }

    @Test
    public void aFailedLineIncidentLoadIsTriedAgainOnTheNextLookup() throws Exception {
        File incidents = feed("{\"incidents\": [{\"linePublicId\": \"Central\", \"type\": 1, \"summary\": \"Minor delays\", \"active\": true}]}");
        serve(incidents);
        // The backend is down before the first lookup, so the lookup returns null and the load it
        // starts fails; settle lets that failure finish.
        backend.stop();
        TransitRepository repository = TransitRepository.getInstance();
        assertNull(repository.lookupLineIncident("Central", Mode.TUBE));
        settle();

        // A new backend on the same port serves the same incidents file.
        backend = TransitBackend.start(backend.getPort(), incidents);
        // This lookup triggers the retry, and await then polls until the result arrives.
        repository.lookupLineIncident("Central", Mode.TUBE);
        await(() -> repository.lookupLineIncident("Central", Mode.TUBE) != null);
        assertEquals("Minor delays", repository.lookupLineIncident("Central", Mode.TUBE).getSummary());
        // Northern is not in the feed, so it has no incident.
        assertNull(repository.lookupLineIncident("Northern", Mode.TUBE));
    }

    @Test
    public void aFailedLoadShowsTheWarningAndTheRefreshButton() throws Exception {
        launch();
        step("row:Bank");
        // With no predictions loaded for Bank, the warning and the refresh button are shown and
        // the progress spinner is hidden.
        assertTrue(activity.findViewById(R.id.noDataWarning).isShown());
        assertTrue(activity.findViewById(R.id.predictionsRefresh).isShown());
        assertFalse(activity.findViewById(R.id.predictionsProgress).isShown());
    }

    @Test
    public void theUpdateTimeTurnsRedOnceTheDataIsOverThreeMinutesOld() throws Exception {
        launch();
        step("row:Bank");
        com.zenvevo.transit.fragments.StopDetailFragment panel = (com.zenvevo.transit.fragments.StopDetailFragment)
                page().getChildFragmentManager().findFragmentById(R.id.stopContainer);
        TextView updated = activity.findViewById(R.id.predictionsUpdateTime);
        // Data 170 s old stays grey and data 190 s old turns red, so the limit lies between them,
        // at three minutes.
        panel.onTimeUpdated(System.currentTimeMillis() - 170 * 1000L, true);
        assertEquals(context.getColor(R.color.grey_text), updated.getCurrentTextColor());
        panel.onTimeUpdated(System.currentTimeMillis() - 190 * 1000L, true);
        assertEquals(context.getColor(R.color.red_warning_text), updated.getCurrentTextColor());
        assertTrue(updated.getText().toString().startsWith("Updated at"));
    }
}
