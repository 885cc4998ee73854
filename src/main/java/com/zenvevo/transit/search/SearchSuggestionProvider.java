/*
 * Serves the search suggestion list. Recent queries from the framework's recent-suggestions table
 * come first, then rows that StopDatabase.addSearchSuggestions appends for the typed text, using
 * the transport types filtered in preferences. Each query records the _ID of every row by position
 * in a static map, and getMappedId reads it to turn a suggestion position back into an id. The map
 * is replaced whole under the class lock, so a reader sees either the previous list or the new
 * one.
 */
package com.zenvevo.transit.search;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.zenvevo.transit.AppPreferences;
import com.zenvevo.transit.database.StopDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Recent search queries merged with stop suggestions from the database.
 */
@SuppressLint("UseSparseArrays")
public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {

  /**
   * Position-to-id map of the last suggestion list; it is replaced, not changed in place, and is
   * only touched under the class lock.
   */
  private static Map<Integer, Long> idsByPosition = new HashMap<Integer, Long>();
  private StopDatabase filter;
  private String[] columns;

  public SearchSuggestionProvider() {
    columns = new String[] {
        SearchManager.SUGGEST_COLUMN_ICON_1,
        SearchManager.SUGGEST_COLUMN_TEXT_1,
        SearchManager.SUGGEST_COLUMN_TEXT_2,
        SearchManager.SUGGEST_COLUMN_QUERY,
        BaseColumns._ID,
        SearchManager.SUGGEST_COLUMN_INTENT_ACTION
    };

    // Uses the same authority name and mode as SearchableActivity when it saves queries, so those
    // saved queries are what super.query returns.
    setupSuggestions(SearchSuggestionProvider.class.getName(),
        SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
  }
  
  @Override
  public boolean onCreate() {
    super.onCreate();

    filter = StopDatabase.getInstance(getContext());

    return true;
  }

  /**
   * @param position zero based position in the last suggestion list
   * @return id at that position, or null if there is none or it is 0
   */
  public static Long getMappedId(int position) {
    synchronized (SearchSuggestionProvider.class) {
      Long id = idsByPosition.get(position);
      // Recent-query rows carry id 0, so 0 marks a past query rather than a looked-up entry.
      if (id == null || id == 0) {
        return null;
      }
      return id;
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    
    Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);

    MatrixCursor filteredCursor = new MatrixCursor(columns);

    if (cursor != null) {
      cursor.moveToFirst();

      while (cursor.isAfterLast() == false) {
        
        // Recent rows are copied into this provider's column layout with no second text line, id 0
        // and the search action, so picking one re-runs that query.
        filteredCursor.addRow(new Object[] {
          cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1)),
          cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)),
          null,
          cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)),
          0,
          Intent.ACTION_SEARCH
        });
        
        cursor.moveToNext();
      }
      
      cursor.close();
    }
    
    Set<String> filters = AppPreferences.getInstance().getFilteredTransportTypes();
    String query = selectionArgs[0];
    filter.addSearchSuggestions(filteredCursor, filters, query);
    
    Map<Integer, Long> tempIds = new HashMap<Integer, Long>();
    int position = 0;
    if (filteredCursor != null) {
      filteredCursor.moveToFirst();
      while (filteredCursor.isAfterLast() == false) {
        Long id = filteredCursor.getLong(filteredCursor.getColumnIndex(BaseColumns._ID));
        tempIds.put(position, id);
        filteredCursor.moveToNext();
        position++;
      }
    }
    
    // Matrix cursor results NOT null 
    synchronized (SearchSuggestionProvider.class) {
      idsByPosition = tempIds;
    }

    return filteredCursor;
  }
}
