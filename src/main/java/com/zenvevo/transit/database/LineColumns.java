/*
 * Line table columns in the order in which readLine in StopDatabase reads them by index.
 */
package com.zenvevo.transit.database;

interface LineColumns
{
	String[] columns = new String[] { 
			"Line.ID",
			"Line.BACKGROUND",
			"Line.CREATEDTIMESTAMP",
			"Line.FOREGROUND",
			"Line.MODIFIEDTIMESTAMP",
			"Line.PUBLICID",
			"Line.PUBLICNAME",
			"Line.TYPE" 
		};
}
