/*
 * Handles the Yes button of the clear-history dialog by clearing the recent search history kept
 * for the app's suggestion provider.
 */
package com.zenvevo.transit;

import android.content.DialogInterface;
import android.provider.SearchRecentSuggestions;

class ClearHistoryClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ClearHistoryClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The authority and mode must match those the suggestion provider uses, or a different
        // history store is cleared.
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(activity.getApplicationContext(),
                "com.zenvevo.transit.search.SearchSuggestionProvider", 1);

        suggestions.clearHistory();

    }
}
