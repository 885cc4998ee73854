/*
 * Search screen that runs stop searches and shows the results in a stop list fragment. A search
 * intent saves the query to the recent-suggestions table and starts a SearchStopsTask, whose
 * callbacks fill the fragment. A view intent carrying a numeric id in its query extra is forwarded
 * to MainActivity, as are stop clicks in the list. A new search or onDestroy detaches and cancels
 * the previous task. While the activity is resumed, the heading tracker selects the fragment's
 * tab.
 */
package com.zenvevo.transit.search;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.Menu;
import android.view.MenuItem;

import com.zenvevo.transit.BaseActivity;
import com.zenvevo.transit.MainActivity;
import com.zenvevo.transit.R;
import com.zenvevo.transit.TransitApplication;
import com.zenvevo.transit.listener.StopListener;
import com.zenvevo.transit.data.HeadingListener;
import com.zenvevo.transit.data.HeadingTracker;
import com.zenvevo.transit.fragments.AbstractStopFragment;
import com.zenvevo.transit.fragments.StopListFragment;
import com.zenvevo.transit.model.Station;
import com.zenvevo.transit.task.SearchListener;
import com.zenvevo.transit.task.SearchStopsTask;

import java.util.List;

public class SearchableActivity extends BaseActivity implements 
                                      HeadingListener, SearchListener {

  private AbstractStopFragment resultsFragment;
  private HeadingTracker tracker;
  private SearchStopsTask searchTask;

  private void handleIntent(Intent intent) {
    if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
      String query = intent.getStringExtra(SearchManager.QUERY);

      SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
          SearchSuggestionProvider.class.getName(),
          SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
      suggestions.saveRecentQuery(query, null);

      runSearch(query);
    } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
      String query = intent.getStringExtra(SearchManager.QUERY);
      // Long.valueOf throws NumberFormatException if the extra is null or not a number.
      openResult(Long.valueOf(query));
    }
  }

  private void openResult(Long id) {
    Intent intent = new Intent(this, MainActivity.class);
    intent.setAction(Intent.ACTION_VIEW);
    // The id travels under the "extra_view_id" key, so the receiver must read that exact key.
    intent.putExtra("extra_view_id", id);
    startActivity(intent);
  }

  private void runSearch(String query) {
    resultsFragment.showLoading();

    // The listener is cleared before cancelling, so results the old task already produced cannot
    // replace the new search's list.
    if (searchTask != null) {
      searchTask.setListener(null);
      searchTask.cancel(true);
    }

    searchTask = new SearchStopsTask(getApplicationContext(), this);
    searchTask.setQuery(query);
    searchTask.execute();
  }

  @Override
  public void onHeadingChanged(int heading) {
    if (resultsFragment != null) {
      resultsFragment.selectTab(heading);
    }
  }

  @Override
  public void onStopClicked(Station stop) {
    openResult(stop.getId());
  }

  @Override
  public void onStopsFound(List<Station> stops) {
    collapseSearch();
    resultsFragment.showStops(stops);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActionBar().setDisplayHomeAsUpEnabled(true);
    getActionBar().setDisplayShowTitleEnabled(true);
    getActionBar().setTitle(getText(R.string.search_title));
    setContentView(R.layout.search);

    if (savedInstanceState != null) {
      resultsFragment = (AbstractStopFragment) getSupportFragmentManager().a(savedInstanceState,
          "mContent");
    }

    // Falls back to a new list fragment when no earlier one was found, which includes the first
    // launch.
    if (resultsFragment == null) {
      resultsFragment = StopListFragment.create();
    }

    getSupportFragmentManager().a().b(
        R.id.content_frame,
        resultsFragment).a();

    resultsFragment.setStopCode(getString(R.string.no_results_msg));
    resultsFragment.addOverlay((StopListener) this);

    // Runs only after the fragment is attached, because a search intent calls showLoading on it at
    // once.
    handleIntent(getIntent());
    
    tracker = ((TransitApplication) getApplication()).getCache();
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (searchTask != null) {
      searchTask.setListener(null);
      searchTask.cancel(true);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // setIntent keeps getIntent() pointing at the newest search rather than the launching one.
    setIntent(intent);
    handleIntent(intent);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;

    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        handled = true;
        break;
      default:
        handled = super.onOptionsItemSelected(item);
        break;
    }

    return handled;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stopping here and starting in onResume means heading updates only reach onHeadingChanged
    // while the screen is in front.
    tracker.stop();
  }

  @Override
  protected void onResume() {
    super.onResume();
    tracker.start(this);
  }

  @Override
  public void onSearchCancelled() {
    // A cancel is ignored unless the fragment is still loading, so results that are already shown
    // stay in place.
    if (resultsFragment == null || !resultsFragment.isLoading()) {
      return;
    }
    resultsFragment.showStops((List<Station>) null);
  }
}
