/*
 * Runnable that hands a captured station to a stop detail fragment when run, letting
 * MapStopSplitFragment defer loading through a Handler.
 */
package com.zenvevo.transit.fragments;

import com.zenvevo.transit.model.Station;

class StopSelectTask implements Runnable 
{
	private final Station stop;
	private final StopDetailFragment fragment;
	 
	public StopSelectTask(Station stop, StopDetailFragment fragment)
	{
		this.stop = stop;
		this.fragment = fragment;
	}
	
	public void run()
	{
		this.fragment.setStop(this.stop);
	} 
}
