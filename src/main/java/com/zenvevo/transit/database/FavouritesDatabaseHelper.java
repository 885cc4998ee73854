/*
 * Creates and versions the local SQLite database of favourite stops. It holds one table in which
 * each row keeps a stop's public id and stop type under an autoincrement id; SQLiteOpenHelper
 * calls onCreate on the first open and onUpgrade when DATABASE_VERSION rises.
 */
package com.zenvevo.transit.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class FavouritesDatabaseHelper extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "favourites";
	private static final int DATABASE_VERSION = 1;
	
	private static final String DATABASE_CREATE =
		"create table favourites("
		+ "_id integer primary key autoincrement, "
		+ "stopPublicId varchar(255) not null, "
		+ "stopType int(11) not null"
		+ ");";
	
	FavouritesDatabaseHelper( Context context )
	{
		super( context, FavouritesDatabaseHelper.DATABASE_NAME, null, FavouritesDatabaseHelper.DATABASE_VERSION );
	}

	@Override
	public void onCreate( SQLiteDatabase db )
	{
		Log.i( "FavouritesDatabase", "onCreate" );
		db.execSQL( FavouritesDatabaseHelper.DATABASE_CREATE );
	}

	@Override
	public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion )
	{
		Log.w( "FavouritesDatabase", "Upgrading database from version " + oldVersion + " to "
        	+ newVersion + ", which will destroy all old data" );
		// The drop must come first because onCreate issues a plain create table, which would fail
		// while the old table exists; every saved favourite is lost on each version bump.
		db.execSQL( "DROP TABLE IF EXISTS favourites" );
		this.onCreate( db );
	}
}
