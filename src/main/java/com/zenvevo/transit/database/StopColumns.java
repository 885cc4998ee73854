/*
 * Stop table columns whose positions fix the indexes readStop in StopDatabase uses to build a
 * Station.
 */
package com.zenvevo.transit.database;

interface StopColumns
{
	String[] columns = new String[] {
			"Stop.ID",
			"Stop.CREATEDTIMESTAMP",
			"Stop.HEADING",
			"Stop.ISVIRTUAL",
			"Stop.LABEL",
			"Stop.LATITUDE",
			"Stop.LONGITUDE",
			"Stop.MODIFIEDTIMESTAMP",
			"Stop.PUBLICID",
			"Stop.PUBLICNAME",
			"Stop.TYPE"
		};
}
