/*
 * Holds one cached value with the time it was stored and its time to live, both in milliseconds,
 * which CacheManager compares against the current clock.
 */
package com.zenvevo.transit.cache;

public class CacheEntry<T>
{
	private T value;
	private String key;
	/**
	 * Stamped by CacheManager.put and stays zero until then.
	 */
	private long timestamp;
	private long interval;
	private long ttl;
	
	public CacheEntry( String key, T value, long interval, long ttl )
	{
		this.key = key;
		this.value = value;
		this.interval = interval;
		this.ttl = ttl;
	}
	
	public T getValue()
	{
		return this.value;
	}
	
	public void setTimestamp( long timestamp )
	{
		this.timestamp = timestamp;
	}
	
	public long getTimestamp()
	{
		return this.timestamp;
	}
	
	public long getInterval()
	{
		return this.interval;
	}
	
	public long getTtl()
	{
		return this.ttl;
	}
}
