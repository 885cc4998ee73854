/*
 * Opens a chooser of apps that handle mailto, addressed to the feedback address with a preset
 * subject line.
 */
package com.zenvevo.transit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FeedbackHelper {
    public static void sendFeedbackEmail(Context context) {
        // ACTION_SENDTO with a mailto URI keeps the choices to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.
                fromParts("mailto", "feedback@support.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_email)));
    }
}
