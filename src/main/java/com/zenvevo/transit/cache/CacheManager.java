/*
 * Keeps a single shared set of CacheEntry objects keyed by string. put stamps each entry with the
 * current time, and get drops an entry whose time to live has passed and reports it as missing.
 */
package com.zenvevo.transit.cache;

import android.support.v4.c.c;

public class CacheManager
{
	private static CacheManager instance;
	private c< String, CacheEntry<?> > cache;
	
	private CacheManager()
	{
		this.cache = new c< String, CacheEntry<?> >( 50 );
	}
	
	static public CacheManager getInstance()
	{
		if( instance == null )
			instance = new CacheManager();
		
		return instance;
	}
	
	public <T> CacheEntry<T> get( String key )
	{
		CacheEntry<T> res = (CacheEntry<T>) this.cache.a( key );
		// For example, an entry put at 1000 with ttl 500 is returned up to time 1500 and discarded
		// from 1501 on.
		if( res != null )
		{
			// Entries older than their time to live are evicted on access
			if( ( res.getTimestamp() + res.getTtl() ) < System.currentTimeMillis() )
			{
				this.cache.b( key );
				res = null;
			}
		}
		return res;
	}
	
	public CacheEntry<?> put( String key, CacheEntry<?> value )
	{
		value.setTimestamp( System.currentTimeMillis() );
		return this.cache.a( key, value );
	}
}
