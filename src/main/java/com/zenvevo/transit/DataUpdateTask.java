/*
 * Runnable that calls onDataUpdated on the application's database field when run, on whichever
 * thread runs it.
 */
package com.zenvevo.transit;

class DataUpdateTask implements Runnable {
    final TransitApplication application;

    DataUpdateTask(TransitApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.database.onDataUpdated();
    }
}
