/*
 * Lets the app be run by hand from JUnit: feed, address, fix and steps are read from system
 * properties of those names, each with a default.
 */
package com.zenvevo.transit;

import org.junit.Test;

import java.io.File;

/**
 * The start command (see README): starts the backend replacement with a feed, gives the device a
 * location fix, heading sensors and a geocoder address, launches the manifest's launcher activity,
 * then plays the user's steps from -Dsteps. After the start and each step it prints what the
 * screen shows and writes a screenshot to target/screens.
 */
public class Start extends Device {

    @Test
    public void start() throws Exception {
        verbose = true;
        // Empties target/screens first; listFiles gives null when the folder is missing.
        File[] old = new File("target/screens").listFiles();
        for (File screenshot : old == null ? new File[0] : old) {
            screenshot.delete();
        }
        serve(new File(System.getProperty("feed", "stubs/backend/sample-feed.json")));
        AddressGeocoder.addressLine = System.getProperty("address", "King William Street, London");
        fix(System.getProperty("fix", "51.5133,-0.0890"));
        launch();
        print();
        String steps = System.getProperty("steps", "");
        // The isEmpty guard is needed since "".split(";") yields one empty string, which would
        // play a blank step.
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            System.out.println("\n>>> " + step);
            play(step.trim());
            settle();
            print();
        }
    }

}
