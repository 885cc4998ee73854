/*
 * Manages the transit database file in the app's external files directory. It checks that the file
 * opens, copies the bundled asset over it when the file is missing or the stored version is too
 * old, and records the new version in AppPreferences. open reuses one read-write connection and
 * opens a new one only when none exists or the last was closed.
 */
package com.zenvevo.transit.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.zenvevo.transit.AppPreferences;
import com.zenvevo.transit.geo.AssetCopier;

import java.io.File;
import java.io.IOException;

class TransitDatabaseFile
{
	private Context context;
	
	TransitDatabaseFile( Context context )
	{
		this.context = context;
	}
	
	private boolean databaseExists()
	{
		// The file counts as present when a read-only open succeeds; any SQLiteException, such as
		// for a missing or unreadable file, makes this false.
		boolean res = true;
		
		SQLiteDatabase database = null;
		
		try
		{
			File f = new File( this.context.getExternalFilesDir( null ), "transit.db" );
			database = SQLiteDatabase.openDatabase( f.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY );
		}
		catch( SQLiteException e )
		{
			Log.d( "TransitDatabase", "Database doesn't exist yet" );
		}
		
		if( database != null )
			database.close();
		else
			res = false;
		
		return res;
	}
	
	private void copyDatabase() throws IOException
	{
    	Log.d( "TransitDatabase", "Start copying db" );
    	// The bundled database asset carries a .jpg extension
    	String inFileName = "transit.db".replace( ".db", ".jpg" );
    	File f = new File( this.context.getExternalFilesDir( null ), "transit.db" );
    	AssetCopier.copyAsset( this.context, inFileName, f.getAbsolutePath() );
    	Log.d( "TransitDatabase", "Finished copying db" );
	}

	// Copies the bundled database when it is missing or older than version 18
	public boolean upgradeIfNeeded()
	{
		// Starts true, so a missing file is copied; an existing file is kept only when the stored
		// version is 18 or more, e.g. 17 leads to a copy and 18 does not.
		boolean updated = true;
		
		if( this.databaseExists() )
		{
			int version = AppPreferences.getInstance().getDatabaseVersion();

			if( version < 18 )
			{
				Log.d( "TransitDatabase", "upgrading database" );
			}
			else
			{
				updated = false;
			}
		}

		if( updated )
		{
			try
			{
				this.copyDatabase();
				// The version is recorded only after the copy returns, so a failed copy leaves the
				// old version and is tried again on the next call.
				AppPreferences.getInstance().setDatabaseVersion( 18 );
			}
			catch( IOException e )
			{
				throw new Error( "Error copying database" );
			}
		}
		
		return updated;
	}
	
	private SQLiteDatabase database;
	
	public SQLiteDatabase open()
	{
		// Reopens after a close, so callers may close the shared connection without breaking later
		// queries.
		if( this.database == null || !this.database.isOpen() )
		{
			File f = new File( this.context.getExternalFilesDir( null ), "transit.db" );
			database = SQLiteDatabase.openDatabase( f.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE );
		}
		return database;
	}
}
