/*
 * Runs the stop database upgrade off the main thread and reports the outcome through fields shared
 * on TransitApplication. doInBackground returns true only when upgradeIfNeeded finishes without an
 * IOException. AsyncTask then passes that result to onPostExecute, or calls onCancelled instead if
 * the task was cancelled. Both paths clear application.loading. Only a successful copy with a
 * non-null application.database sets ready.
 */
package com.zenvevo.transit;

import android.os.AsyncTask;
import android.util.Log;

import com.zenvevo.transit.database.StopDatabase;

import java.io.IOException;

/**
 * This task will run the database copy in the background.
 */
class DatabaseCopyTask extends AsyncTask<Void, Void, Boolean> {
    final TransitApplication application;

    DatabaseCopyTask(TransitApplication application) {
        this.application = application;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            StopDatabase.getInstance(application.getApplicationContext()).upgradeIfNeeded();
            return true;
        } catch (IOException e) {
            Log.e("TransitApplication", "error copying database", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        handleCopyResult(success);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (application.database != null) {
            application.database.onDatabaseCopyFailed();
        }
        application.loading = false;
    }

    /**
     * Called from onPostExecute on the UI thread. The database callbacks fire only when
     * application.database is set, but loading is cleared in every case.
     */
    protected void handleCopyResult(Boolean result) {
        if (result) {
            if (application.database != null) {
                application.ready = true;
                application.database.onDatabaseCopied();
            }
        } else {
            if (application.database != null) {
                application.database.onDatabaseCopyFailed();
            }
        }
        application.loading = false;
    }
}
