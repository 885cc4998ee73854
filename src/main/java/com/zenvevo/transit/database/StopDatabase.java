/*
 * Answers stop and line lookups against the bundled transit database that TransitDatabaseFile
 * opens: by id, by public id, by name search and by distance from a point. readStop and readLine
 * read columns by position, so the column arrays in the sibling interfaces must keep their order.
 * The nearby search first narrows candidates with a latitude and longitude box query, then
 * computes exact distances, sorts them and cuts the list at the radius and the result cap. Several
 * queries can attach each stop's lines with one more query per stop, and the suggestions path adds
 * one MatrixCursor row per matching stop.
 */
package com.zenvevo.transit.database;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.zenvevo.transit.R;
import com.zenvevo.transit.model.DistanceComparator;
import com.zenvevo.transit.model.Mode;
import com.zenvevo.transit.model.Station;
import com.zenvevo.transit.model.Stop;
import com.zenvevo.transit.geo.BoundingBox;
import com.zenvevo.transit.geo.GeoMath;
import com.zenvevo.transit.geo.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class StopDatabase
{
	private static StopDatabase instance;
	
	private final TransitDatabaseFile helper;
	
	private StopDatabase( Context context )
	{
		this.helper = new TransitDatabaseFile( context );
	}
	
	/**
	 * Keeps the application context, because the single instance outlives any one caller.
	 */
	public static StopDatabase getInstance( Context context )
	{
		if( StopDatabase.instance == null )
			StopDatabase.instance = new StopDatabase( context.getApplicationContext() );
		
		return StopDatabase.instance;
	}
	
	/**
	 * Maps a StopColumns row by position: 0 ID, 1 CREATEDTIMESTAMP as fetched, 3 ISVIRTUAL as
	 * active when non-zero, 4 LABEL, 5 and 6 the coordinates, 7 MODIFIEDTIMESTAMP as updated, 8
	 * PUBLICID as name, 9 PUBLICNAME as code and 10 TYPE as mode; column 2 is not read, and the ID
	 * is read again as an int for the index.
	 */
	private Station readStop( Cursor cursor )
	{
		Station c = new Station();
		
		c.setId( cursor.getLong( 0 ) );
		c.setFetched( new Date( cursor.getLong( 1 ) ) );
		c.setModeId( cursor.getInt( 10 ) );
		c.setActive( cursor.getInt( 3 ) != 0 );
		c.setLabel( cursor.getString( 4 ) );
		c.setLatitude( cursor.getDouble( 5 ) );
		c.setLongitude( cursor.getDouble( 6 ) );
		c.setUpdated( new Date( cursor.getLong( 7 ) ) );
		c.setName( cursor.getString( 8 ) );
		c.setCode( cursor.getString( 9 ) );
		c.setIndex( cursor.getInt( 0 ) );
		
		return c;
	}
	
	/**
	 * Returns every stop inside an inclusive latitude and longitude rectangle, leaving out those
	 * whose TYPE is in hideTypes; the bounds are written into the WHERE clause as decimal text.
	 */
	private List< Station > queryStopsInBounds( Set< String > hideTypes, double latLow, double latHigh, double lonLow, double lonHigh )
	{
		List< Station > res = new ArrayList< Station >();
		
		SQLiteDatabase database = this.helper.open();
		
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables( "Stop" );
		
		StringBuffer where = new StringBuffer();
		
		where.append( "Stop.LATITUDE >= " + latLow );
		where.append( " AND Stop.LATITUDE <= " + latHigh );
		where.append( " AND Stop.LONGITUDE >= " + lonLow );
		where.append( " AND Stop.LONGITUDE <= " + lonHigh );
		
		// The values are joined with commas and inserted without quotes, so each must be a numeric
		// type code, e.g. {"1","3"} gives Stop.TYPE NOT IN (1,3); a null or empty set adds no
		// filter.
		if( hideTypes != null && !hideTypes.isEmpty() )
		{
			StringBuffer currentLabels = new StringBuffer();
			int i = 0;
			for( String label : hideTypes )
			{
				if( i > 0 )
					currentLabels.append( "," );
				currentLabels.append( label );
				++i;
			}
			where.append( " AND (" );
			where.append( "Stop.TYPE NOT IN (" + currentLabels + ")" );
			where.append( ")" );
		}
		
		Cursor cursor = builder.query( database, StopColumns.columns, where.toString(), null, null,  null, null, null );
		
		if( cursor != null )
		{
			cursor.moveToFirst();
		    while( !cursor.isAfterLast() )
		    {
		    	Station c = this.readStop( cursor );
		    	res.add( c );
		    	cursor.moveToNext();
		    }
		    cursor.close();
		}
		
		return res;
	}
	
	/**
	 * Joins Stop_Line to Line and returns one Stop object per line linked to the station's id,
	 * filling each through readLine.
	 */
	public List< Stop > getLinesForStop( Station stop )
	{
		List< Stop > res = new ArrayList< Stop >();
		
		SQLiteDatabase database = this.helper.open();
		
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables( "Stop_Line JOIN Line ON (Line.ID = Stop_Line.lines_ID)" );
		
		StringBuffer where = new StringBuffer();
		where.append( "Stop_Line.Stop_ID = " + stop.getId() );
		
		Cursor cursor = builder.query( database, LineColumns.columns, where.toString(), null, null,  null, null, null );
		
		if( cursor != null )
		{
			cursor.moveToFirst();
		    while( !cursor.isAfterLast() )
		    {
		    	Stop l = this.readLine( cursor );
		    	res.add( l );
		    	cursor.moveToNext();
		    }
		    cursor.close();
		}
		
		return res;
	}
	
	/**
	 * Looks up one stop by primary key and returns null when none matches; lines are attached only
	 * when a stop was found and getLines is true.
	 */
	public Station getStopById( Long id, boolean getLines )
	{
		Station res = null;
		
		SQLiteDatabase database = this.helper.open();
		
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables( "Stop" );
		
		String[] args = new String[] { id.toString() };
		
		Cursor cursor = builder.query( database, StopColumns.columns, "Stop.ID = ?", args, null,  null, null, null );
		
		// moveToFirst returns false when there is no row, and the cursor is still closed below.
		if( cursor != null && cursor.moveToFirst() )
		{
	    	res = this.readStop( cursor );
		}
		if( cursor != null )
		    cursor.close();
		
		if( res != null && getLines )
			res.setStops( this.getLinesForStop( res ) );
		
		return res;
	}
	
	/**
	 * Matches Stop.PUBLICID and returns the first matching row, or null when none matches.
	 */
	public Station getStopByPublicId( String publicId, Integer type, boolean getLines )
	{
		Station res = null;
		
		SQLiteDatabase database = this.helper.open();
		
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables( "Stop" );
		
		String[] args = new String[] { publicId };
		
		Cursor cursor = builder.query( database, StopColumns.columns, "Stop.PUBLICID = ?", args, null,  null, null, null );
		
		if( cursor != null && cursor.moveToFirst() )
		{
	    	res = this.readStop( cursor );
		}
		if( cursor != null )
		    cursor.close();

		if( res != null && getLines )
			res.setStops( this.getLinesForStop( res ) );
		
		return res;
	}
	
	/**
	 * Maps a LineColumns row by position: 0 ID, 1 BACKGROUND as indicator, 2 CREATEDTIMESTAMP as
	 * updated, 3 FOREGROUND as ATCO code, 4 MODIFIEDTIMESTAMP as fetched, 5 PUBLICID as name, 6
	 * PUBLICNAME as code and 7 TYPE as mode.
	 */
	private Stop readLine( Cursor cursor )
	{
		Stop l = new Stop();
		
		l.setId( cursor.getLong( 0 ) );
		l.setUpdated( new Date( cursor.getLong( 2 ) ) );
		l.setFetched( new Date( cursor.getLong( 4 ) ) );
		l.setName( cursor.getString( 5 ) );
		l.setCode( cursor.getString( 6 ) );
		l.setModeId( cursor.getInt( 7 ) );
		l.setAtcoCode( cursor.getString( 3 ) );
		l.setIndicator( cursor.getString( 1 ) );
		
		return l;
	}
	
	public List< Station > getStopsNear( Set< String > hideTypes, GeoPoint centre, boolean getLines )
	{
		// The box from GeoMath around the centre is a cheap pre-filter, and the exact distances
		// computed below decide which stops are kept.
		BoundingBox box = GeoMath.boundingBox( StopDatabase.BT_RADIUS, centre.latitude, centre.longitude );
		
		List< Station > boundingBoxRes = this.queryStopsInBounds( hideTypes, box.minLatitude, box.maxLatitude, box.minLongitude, box.maxLongitude );
		
		List< Station > res = new ArrayList< Station >();

		for( Station c : boundingBoxRes )
		{
			// The distance is compared with BT_RADIUS below, so this call and the box size must
			// use the same unit.
			if( ( c.getLatitude() != null ) && ( c.getLongitude() != null ) )
				c.setDistance( GeoMath.distance( centre.latitude, centre.longitude, c.getLatitude(), c.getLongitude(), 'M' ) );
		}
		
		Collections.sort( boundingBoxRes, new DistanceComparator() );
		
		// Results are sorted by distance, so stop at the first one outside the radius
		for( Station stop : boundingBoxRes )
		{
			if( stop.getDistance() > StopDatabase.BT_RADIUS )
				break;
			// Lines are fetched only for stops that are kept, so at most BT_MAX_RESULTS extra
			// queries run.
			if( getLines )
				stop.setStops( this.getLinesForStop( stop ) );
			res.add( stop );
			// Ends at 150 results even when more stops lie inside the radius.
			if( res.size() >= StopDatabase.BT_MAX_RESULTS )
				break;
		}
		
		return res;
	}
	
	/**
	 * Returns an empty list for null or empty text without opening the database; SQLite LIKE
	 * ignores ASCII case by default, so "park" also finds "Park".
	 */
	public List< Station > searchStops( Set< String > hideTypes, String searchText, boolean getLines )
	{
		List< Station > res = new ArrayList< Station >();
		if( searchText != null && searchText.length() > 0 )
		{
			SQLiteDatabase database = this.helper.open();
			
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables( "Stop" );
			
			StringBuffer where = new StringBuffer();
			
			where.append( "Stop.PUBLICNAME LIKE '%" + searchText.replace( "'", "''" ) + "%'" );
			
			if( hideTypes != null && !hideTypes.isEmpty() )
			{
				StringBuffer currentLabels = new StringBuffer();
				int i = 0;
				for( String label : hideTypes )
				{
					if( i > 0 )
						currentLabels.append( "," );
					currentLabels.append( label );
					++i;
				}
				where.append( " AND (" );
				where.append( "Stop.TYPE NOT IN (" + currentLabels + ")" );
				where.append( ")" );
			}
			
			// Rows are sorted by PUBLICNAME and limited to BT_MAX_RESULTS, and with getLines each
			// result costs one more query.
			Cursor cursor = builder.query( database, StopColumns.columns, where.toString(), null, null, null, "Stop.PUBLICNAME", String.valueOf( StopDatabase.BT_MAX_RESULTS ) );
			
			if( cursor != null )
			{
				cursor.moveToFirst();
			    while( !cursor.isAfterLast() )
			    {
			    	Station c = this.readStop( cursor );
			    	if( getLines )
			    		c.setStops( this.getLinesForStop( c ) );
			    	res.add( c );
			    	cursor.moveToNext();
			    }
			    cursor.close();
			}
			
		}
		return res;
	}
	
	/**
	 * Adds one six-value row per matching stop to matrixCursor: icon resource, label, line list,
	 * the stop id twice, and ACTION_VIEW. It adds nothing for null or empty text.
	 */
	public void addSearchSuggestions( MatrixCursor matrixCursor, Set< String > hideTypes, String searchText )
	{
		
		if( searchText != null && searchText.length() > 0 )
		{
			SQLiteDatabase database = this.helper.open();
			
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables( "Stop" );
			
			StringBuffer where = new StringBuffer();
			
			where.append( "Stop.PUBLICNAME LIKE '%" + searchText.replace( "'", "''" ) + "%'" );
			
			if( hideTypes != null && !hideTypes.isEmpty() )
			{
				StringBuffer currentLabels = new StringBuffer();
				int i = 0;
				for( String label : hideTypes )
				{
					if( i > 0 )
						currentLabels.append( "," );
					currentLabels.append( label );
					++i;
				}
				where.append( " AND (" );
				where.append( "Stop.TYPE NOT IN (" + currentLabels + ")" );
				where.append( ")" );
			}
			
			Cursor cursor = builder.query( database, StopSummaryColumns.columns, where.toString(), null, null, null, "Stop.PUBLICNAME", String.valueOf( StopDatabase.BT_MAX_RESULTS ) );
			
			if( cursor != null )
			{
				cursor.moveToFirst();
			    while( !cursor.isAfterLast() )
			    {
			    	// A separate query per suggestion collects the stop's line public ids, each
			    	// followed by a space, e.g. "A B " for two lines.
			    	long id = cursor.getLong( 0 );
			    	StringBuffer lines = new StringBuffer();
			    			
		    		SQLiteQueryBuilder lineBuilder = new SQLiteQueryBuilder();
		    		lineBuilder.setTables( "Stop_Line JOIN Line ON (Line.ID = Stop_Line.lines_ID)" );
		    		String qry = "Stop_Line.Stop_ID = " + id;
		    		Cursor c = lineBuilder.query( database, LinePublicIdColumns.columns, qry, null, null, null, null, null );
		    		if( c != null )
		    		{
		    			c.moveToFirst();
			    		while( !c.isAfterLast() )
			    		{
			    			lines.append( c.getString( 0 ) );
			    			lines.append( " " );
			    			c.moveToNext();
			    		}
		    			c.close();
		    		}
			    	
			    	// Index 3 is TYPE in StopSummaryColumns; only bus stops use LABEL at index 1
			    	// as detail, and a type that matches none of the listed modes keeps icon 0.
			    	int type = cursor.getInt( 3 );
			    	StringBuffer label = new StringBuffer();
			    	
			    	String detail = null;
			    	int icon = 0;
			    	
			    	if( type == Mode.BUS.getCode() )
			    	{
			    		icon = R.drawable.bus_roundel_small;
			    		detail = cursor.getString( 1 );
			    	}
			    	else if( type == Mode.TUBE.getCode() )
			    	{
			    		icon = R.drawable.tube_roundel_small;
			    	}
			    	else if( type == Mode.DLR.getCode() )
			    	{
			    		icon = R.drawable.dlr_roundel_small;
			    	}
			    	else if( type == Mode.OVERGROUND.getCode() )
			    	{
			    		icon = R.drawable.overground_roundel_small;
			    	}
			    	else if( type == Mode.BIKE.getCode() )
			    	{
			    		icon = R.drawable.bike_roundel_small;
			    	}
			    	
			    	// The label is PUBLICNAME, plus any bus detail in parentheses, e.g. "Park Road
			    	// (C)".
			    	label.append( cursor.getString( 2 ) );
			    	if( detail != null && detail.length() > 0 )
			    	{
			    		label.append( " (" );
			    		label.append( detail );
			    		label.append( ")" );
			    	}
			    	matrixCursor.addRow( new Object[]{ icon, label.toString(), lines.toString(), id, id, Intent.ACTION_VIEW } );
			    	cursor.moveToNext();
			    }
			    cursor.close();
			}
			
		}
	}
	
	/**
	 * Used both as the box size for GeoMath.boundingBox and as the cut-off for the computed
	 * distances.
	 */
	private static final double BT_RADIUS = 3000;
	/**
	 * Caps the results of both the nearby search and the name searches.
	 */
	private static final int BT_MAX_RESULTS = 150;
	
	/**
	 * Returns true when the bundled database was copied; it must run before any query, because
	 * open does not create the file.
	 */
	public boolean upgradeIfNeeded() throws java.io.IOException
	{
		return this.helper.upgradeIfNeeded();
	}
}
