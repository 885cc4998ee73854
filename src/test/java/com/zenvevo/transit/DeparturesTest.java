/*
 * Checks the stop detail screen against a local feed. Each test writes a JSON feed of lines,
 * departures, docks and incidents, serves it, launches the app, taps a stop row by its text, then
 * reads the visible texts. Departure times are written relative to now, so labels such as 3 mins
 * hold whenever the test runs.
 */
package com.zenvevo.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.util.List;

/**
 * Inherits serve, launch, step and screen from Device, which also sets a default location before
 * each test.
 */
public class DeparturesTest extends Device {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A feed whose departures leave the given seconds from now. */
    private File feed(String departures) throws Exception {
        // Besides the given departures, every feed has two lines and a dock at Queen Street, City
        // with 7 bikes, 5 empty and 12 in total. It also has an active incident on the Central
        // line and two incidents at Bank, of which only one is active.
        String json = "{\"lines\": ["
                + "{\"publicId\": \"Central\", \"publicName\": \"Central\", \"type\": 1, \"background\": \"#E32017\", \"foreground\": \"#FFFFFF\"},"
                + "{\"publicId\": \"25\", \"publicName\": \"25\", \"type\": 2, \"background\": \"#DC241F\", \"foreground\": \"#FFFFFF\"}],"
                + "\"departures\": [" + departures + "],"
                + "\"docks\": [{\"stopPublicId\": \"Queen Street, City\", \"bikes\": 7, \"empty\": 5, \"total\": 12}],"
                + "\"incidents\": ["
                + "{\"linePublicId\": \"Central\", \"type\": 1, \"summary\": \"Minor delays\", \"description\": \"Signal failure\", \"active\": true},"
                + "{\"stopPublicId\": \"Bank\", \"type\": 1, \"summary\": \"Lift\", \"description\": \"Lift out of service\", \"active\": true},"
                + "{\"stopPublicId\": \"Bank\", \"type\": 1, \"summary\": \"Old\", \"description\": \"Escalator closed\", \"active\": false}]}";
        // The file lives in the rule's temporary folder, which is removed after each test.
        File file = folder.newFile();
        Files.writeString(file.toPath(), json);
        return file;
    }

    private static String departure(String stop, int type, String route, String line, String destination, int seconds) {
        // time is Instant.toString, an ISO-8601 instant; a negative seconds value gives a
        // departure that has already left.
        return "{\"stopPublicId\": \"" + stop + "\", \"type\": " + type + ", \"route\": \"" + route + "\", \"linePublicId\": \""
                + line + "\", \"destination\": \"" + destination + "\", \"location\": \"At Bank\", \"time\": \""
                + Instant.now().plusSeconds(seconds) + "\"}";
    }

    @Test
    public void tubeStopShowsItsLinesWithTheIncidentAndTheDeparturesInMinutes() throws Exception {
        // The second departure left a minute ago, so its destination Gone must not appear.
        serve(feed(departure("Bank", 1, "Westbound", "Central", "Ealing Broadway", 200) + ","
                + departure("Bank", 1, "Westbound", "Central", "Gone", -60)));
        launch();
        step("row:Bank");
        List<String> screen = screen();
        assertTrue(screen.toString(), screen.containsAll(List.of("Bank", "Westbound", "Central", "Minor delays",
                "Signal failure", "Ealing Broadway", "At Bank", "3 mins")));
        assertFalse(screen.contains("Gone"));
    }

    @Test
    public void aLineRowShowsOnlyTheIncidentsOfItsOwnMode() throws Exception {
        File file = folder.newFile();
        // A feed with only one departure of type 6 and a line incident of type 1 on East London,
        // with no lines or docks.
        Files.writeString(file.toPath(), "{\"departures\": [" + departure("Shoreditch High Street", 6, "Northbound", "East London",
                "Dalston Junction", 200) + "], \"incidents\": [{\"linePublicId\": \"East London\", \"type\": 1, \"summary\": \"Line closed\", \"active\": true}]}");
        serve(file);
        // The location is set before launch, so MainActivity's first position, and with it the
        // first nearby lookup, is at these coordinates.
        fix("51.5233,-0.0752");
        launch();
        step("row:Shoreditch High Street");
        assertTrue(screen().toString(), screen().containsAll(List.of("East London", "Dalston Junction")));
        // The incident's type 1 differs from the departure's type 6, so the row must leave it out.
        assertFalse(screen().contains("Line closed"));
    }

    @Test
    public void busStopShowsOneRowPerRouteWithNextAndLaterTimes() throws Exception {
        serve(feed(departure("Cornhill", 2, "25", "25", "Oxford Circus", 200) + ","
                + departure("Cornhill", 2, "25", "25", "Oxford Circus", 500) + ","
                + departure("Cornhill", 2, "25", "25", "Oxford Circus", 800)));
        launch();
        step("row:Cornhill");
        List<String> screen = screen();
        // Three departures on one route fold into one row: 200 seconds gives the next time 3, and
        // 500 and 800 seconds give the later 8 and 13.
        assertTrue(screen.toString(), screen.containsAll(List.of("Cornhill", "P", "25", "Oxford Circus", "3", "and 8, 13 mins")));
    }

    @Test
    public void bikeStationShowsBikesAndEmptyDocks() throws Exception {
        serve(feed(""));
        launch();
        step("row:Queen Street, City");
        List<String> screen = screen();
        // indexOf finds the first text 7, which must not be the very first text; the empty-dock
        // count 5 must come straight after it.
        int bikes = screen.indexOf("7");
        assertTrue(screen.toString(), bikes > 0);
        assertEquals("5", screen.get(bikes + 1));
    }

    @Test
    public void stopAlertsShowTheActiveOnesWithTheIncidentIcon() throws Exception {
        serve(feed(departure("Bank", 1, "Westbound", "Central", "Ealing Broadway", 200)));
        launch();
        step("row:Bank");
        assertTrue(screen().contains("Lift out of service"));
        // Both Bank incidents come from the feed; the one marked active false must stay hidden.
        assertFalse(screen().contains("Escalator closed"));
        assertTrue(activity.findViewById(R.id.stopViewImageIncident).isShown());
    }

    @Test
    public void stopTheFeedDoesNotKnowShowsTheNoDataView() throws Exception {
        serve(feed(""));
        launch();
        // Monument has no departures or docks in the feed, so its detail shows the no_services_msg
        // text.
        step("row:Monument");
        assertTrue(screen().contains(context.getString(R.string.no_services_msg)));
    }
}
