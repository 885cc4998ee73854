/*
 * Start, stop, data-update and database-copy result callbacks.
 */
package com.zenvevo.transit.database;

public interface Lifecycle
{
	public void start();
	public void stop();
	public void onDataUpdated();
	public void onDatabaseCopied();
	public void onDatabaseCopyFailed();
}
