/*
 * The single Line public id column, used to list a stop's line ids.
 */
package com.zenvevo.transit.database;

interface LinePublicIdColumns
{
	String[] columns = new String[] { 
			"Line.PUBLICID" 
		};
}
