/*
 * Stores favourite stops in the helper's database and matches them by stop public id and stop type
 * code. Each method uses the favourite's or station's name as the public id and its mode code as
 * the type. Query and insert failures are logged and come back as an empty list, false or null,
 * while a failure to open the database is not caught.
 */
package com.zenvevo.transit.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.zenvevo.transit.model.Favourite;
import com.zenvevo.transit.model.Station;

import java.util.ArrayList;
import java.util.List;

public class FavouritesStore
{
	private static FavouritesStore instance;
	
	private final FavouritesDatabaseHelper helper;
	
	private FavouritesStore( Context context )
	{
		this.helper = new FavouritesDatabaseHelper( context );
	}
	
	public static FavouritesStore getInstance( Context context )
	{
		// Keeps the application context, because the single instance outlives whichever caller
		// created it.
		if( FavouritesStore.instance == null )
			FavouritesStore.instance = new FavouritesStore( context.getApplicationContext() );
		
		return FavouritesStore.instance;
	}
	
	/**
	 * This order fixes the indexes readFavourite reads: 0 is the row id, 1 the public id and 2 the
	 * stop type.
	 */
	private String[] columns = new String[] { 
			"_id", 
			"stopPublicId", 
			"stopType" 
		};

	/**
	 * Needs a cursor on a row selected with the columns array; the stored public id becomes the
	 * favourite's name.
	 */
	private Favourite readFavourite( Cursor cursor )
	{
		Favourite res = new Favourite();
		res.setId( cursor.getLong( 0 ) );
		res.setName( cursor.getString( 1 ) );
		res.setModeId( cursor.getInt( 2 ) );
		return res;
	}
	
	public List< Favourite > getFavourites()
	{
		List< Favourite > favourites = new ArrayList< Favourite >();
		
		Cursor cursor = null;

	    try
	    {
	    	SQLiteDatabase database = this.helper.getWritableDatabase();
	    	cursor = database.query( "favourites", this.columns, null, null, null, null, null );
	    }
	    catch( Exception e )
	    {
	    	Log.e( "FavouritesDatabase", e.toString() );
	    }

	    // cursor is still null when the query threw, so the method returns an empty list.
	    if( cursor != null )
	    {
	    	cursor.moveToFirst();
		    while( !cursor.isAfterLast() )
		    {
		    	favourites.add( readFavourite( cursor ) );
		    	cursor.moveToNext();
		    }
		    cursor.close();
	    }
		
		return favourites;
	}

	public void removeFavourite( Favourite favourite )
	{
		// The open sits outside the try, so an open failure reaches the caller; the delete removes
		// every row that matches both values, duplicates included.
		SQLiteDatabase database = this.helper.getWritableDatabase();
		
		String[] args = new String[] {
	    		favourite.getName(),
	    		String.valueOf( favourite.getMode().getCode() )
	    	};
	    
		try
		{
			database.delete( "favourites", "stopPublicId = ? AND stopType = ?", args );
		}
		catch( Exception e )
		{
			Log.e( "FavouritesDatabase", e.toString() );
		}
	}

	public boolean isFavourite( Station station )
	{
		boolean res = false;

		SQLiteDatabase database = this.helper.getReadableDatabase();
		
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables( "favourites" );
		
		String[] args = new String[] {
	    		station.getName(),
	    		String.valueOf( station.getMode().getCode() )
	    	};

		Cursor cursor = null;
		
	    try
	    {
	    	cursor = builder.query( database, null, "stopPublicId = ? AND stopType = ?", args, null,  null, null, null );
	    }
	    catch( Exception e )
	    {
	    	Log.e( "FavouritesDatabase", e.toString() );
	    }

	    if( cursor != null )
	    {
	    	// true exactly when at least one row matches both the public id and the mode code.
	    	res = cursor.moveToFirst();
	    	cursor.close();
	    }

		return res;
	}

	public Favourite addFavourite( Favourite favourite )
	{
		Favourite res = null;
		
		// Inserts without consulting isFavourite, so the same stop can be stored more than once.
		SQLiteDatabase database = this.helper.getWritableDatabase();
		
	    ContentValues values = new ContentValues();
	    values.put( "stopPublicId", favourite.getName() );
	    values.put( "stopType", favourite.getMode().getCode() );
		
		try
		{
			long id = database.insert( "favourites", null, values );
			// Reads the new row back so the returned favourite carries its generated id; if insert
			// returns -1, the lookup finds no row, reading the empty cursor throws, and the catch
			// logs it and leaves the result null.
			Cursor cursor = database.query( "favourites", this.columns, "_id = " + id, null, null, null, null );
			cursor.moveToFirst();
			res = this.readFavourite( cursor );
			cursor.close();
		}
		catch( Exception e )
		{
			Log.e( "FavouritesDatabase", e.toString() );
		}
		
		return res;
	}
}
