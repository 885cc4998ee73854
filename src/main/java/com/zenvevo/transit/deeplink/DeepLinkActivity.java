/*
 * Handles an incoming link by parsing the string obtained from the launching intent as a URI. When
 * the URI's path is empty, it starts StopPagerActivity with the stopId query value, the type value
 * parsed as an int, and a deepLink flag. The activity finishes itself on every path without
 * showing a screen of its own.
 */
package com.zenvevo.transit.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.b.c;
import com.zenvevo.transit.StopPagerActivity;

public class DeepLinkActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("DeepLinkActivity", "onCreate");

        String dynamicLink = c.a(getIntent());

        Uri uri = Uri.parse(dynamicLink);

        // Only links with an empty path open a stop
        if ("".equals(uri.getPath())) {
            Toast.makeText(getApplicationContext(), "Recieved deeplink to " + uri.toString(), Toast.LENGTH_LONG).show();
            // Either value is null when the query lacks it; stopId is forwarded unchecked.
            String stopId = uri.getQueryParameter("stopId");
            String type = uri.getQueryParameter("type");
            Intent stopActivity = new Intent();
            stopActivity.setClass(this, StopPagerActivity.class);
            stopActivity.putExtra("stopId", stopId);
            // A link whose type parameter is missing or not a decimal integer opens nothing.
            try {
                stopActivity.putExtra("transportTypeId", Integer.parseInt(type));
            } catch (NumberFormatException e) {
                finish();
                return;
            }
            stopActivity.putExtra("deepLink", true);
            startActivity(stopActivity);
        }


        finish();
    }
}
