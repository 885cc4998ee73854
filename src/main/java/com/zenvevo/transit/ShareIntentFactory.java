/*
 * Builds a share object for a station, whose link carries the station id and mode code as query
 * parameters.
 */
package com.zenvevo.transit;

import com.google.android.gms.b.a.a.a;
import com.google.android.gms.b.a.a.b;
import com.google.android.gms.b.a.a.c;
import com.google.android.gms.b.a.a.d;
import com.zenvevo.transit.model.Station;

public class ShareIntentFactory {

    public static c buildShareAction(Station station) {
        // For example, id 42 with mode code 3 gives the link ending in
        // share.html?stopId=42&type=3.
        String playstoreUrl = "http://share.example/share.html?stopId=" + station.getId();
        playstoreUrl += "&type=" + station.getMode().getCode();
        // Create the Action.
        a action = new b()
                .a(playstoreUrl)
                .a();

        // Create the Intent.
        d actionBuilder = new d();
        actionBuilder.a("http://schemas.google.com/DiscoverActivity");
        actionBuilder.a(action);
        return actionBuilder.a();
    }


}
