/*
 * Lets the user choose which transport modes are shown. One filter item is built per Mode, marked
 * from the set of turned-off mode codes in AppPreferences, and shown in a multi-choice list. Each
 * accepted click toggles an item, saves the set straight back to preferences and, if the object
 * returned by h() implements FiltersChangedListener, tells it that filters changed. A click on a
 * disabled mode opens a coming-soon dialog instead, and the last enabled selected mode cannot be
 * deselected.
 */
package com.zenvevo.transit.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvevo.transit.AppPreferences;
import com.zenvevo.transit.R;
import com.zenvevo.transit.model.Mode;
import com.zenvevo.transit.view.FilterItem;
import com.zenvevo.transit.view.FilterListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ListView filterList;

    /**
     * One item per Mode value in enum order; passed to the adapter and read back by saveFilters
     * and onItemClick.
     */
    private List<FilterItem> filters;

    private void loadFilters() {
        filters = new ArrayList<FilterItem>();

        Set<String> selected = AppPreferences.getInstance()
                .getFilteredTransportTypes();

        for (Mode type : Mode.values()) {
            FilterItem item = new FilterItem();
            item.setTransportType(type);

            // The selected set holds the list of filtered types so if this
            // tranport type is not filtered then mark it seleted
            if (selected.contains(String.valueOf(type.getCode()))) {
                item.setSelected(false);
            } else {
                item.setSelected(true);
            }

            filters.add(item);
        }
    }

    /**
     * Inverse of loadFilters: only unselected items' codes go into the saved set, so any mode
     * absent from that set loads as selected.
     */
    private void saveFilters() {
        Set<String> selected = new HashSet<String>();

        for (FilterItem item : filters) {
            if (!item.isSelected()) {
                selected.add(String.valueOf(item.getTransportType().getCode()));
            }
        }

        AppPreferences.getInstance().setFilteredTransportTypes(selected);
    }

    public static FilterFragment newInstance() {
        FilterFragment fragment = new FilterFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {

        View view = null;

        if (parent == null) {
            // No container to inflate into
        } else {
            view = inflater.inflate(R.layout.filter_list, parent, false);

            // Init views
            filterList = (ListView) view.findViewById(R.id.filterList);

            // Items must exist before the adapter is built from them.
            loadFilters();

            ListAdapter adapter = new FilterListAdapter(h(),
                    filters);

            // Allow multiple selection
            filterList.setItemsCanFocus(false);
            filterList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            filterList.setOnItemClickListener(this);

            filterList.setAdapter(adapter);

        }

        return view;
    }

    private void showComingSoonDialog() {
        // Both button handlers get this fragment; the positive one sends feedback, the negative
        // one only lets the dialog close.
        AlertDialog.Builder builder = new AlertDialog.Builder(h());
        builder.setTitle(b(R.string.coming_soon));
        builder.setMessage(b(R.string.service_not_available));

        builder.setPositiveButton(R.string.send_feedback, new FeedbackListener(this))
                .setNegativeButton(R.string.not_now, new DismissListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position,
            long id) {

        // The clicked row's FilterItem is taken from the view's tag, not looked up by position.
        FilterItem item = (FilterItem) view.getTag();

        if (!item.isEnabled()) {
            // This transport type is not ready yet
            showComingSoonDialog();
            return;
        }

        // Select or deselect the item
        boolean select = item.isSelected() ? false : true;

        // Only enabled items count, and the clicked item is still counted while selected. Example:
        // with two enabled modes selected, deselecting one sees a count of 2 and proceeds;
        // deselecting the other then sees 1 and is refused with a toast.
        int enabledSelectedCount = 0;

        // Count the enabled filters that are selected
        for (FilterItem i : filters) {
            if (i.isSelected() && i.isEnabled()) {
                enabledSelectedCount++;
            }
        }

        // Ensure that one enabled service is always selected
        if (!select && enabledSelectedCount <= 1) {
            Toast.makeText(h(),
                    a(R.string.filter_none_selected),
                    Toast.LENGTH_LONG).show();
        } else {
            item.setSelected(select);

            FilterListAdapter adapter = (FilterListAdapter) filterList
                    .getAdapter();
            // Redraws the rows so the new selection shows.
            adapter.notifyDataSetChanged();

            // Saved before the listener is notified, so preferences already hold the new set at
            // that point.
            saveFilters();

            // Inform the activity
            android.support.v4.app.q activity = h();
            if (activity instanceof FiltersChangedListener) {
                FiltersChangedListener listener = (FiltersChangedListener) activity;
                listener.notifyFiltersChanged();
            }
        }
    }

}
