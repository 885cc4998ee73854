package com.zenvevo.transit.database;

/**
 * Order fixes the indexes addSearchSuggestions reads; change both together.
 */
interface StopSummaryColumns
{
	String[] columns = new String[] {
			"Stop.ID",
			"Stop.LABEL",
			"Stop.PUBLICNAME",
			"Stop.TYPE"
		};
}
