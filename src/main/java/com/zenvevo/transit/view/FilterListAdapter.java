/*
 * Adapts a list of FilterItem entries into checkable rows that show each mode's display name. Each
 * row shows the item's selected and enabled state and greys out the text of modes without live
 * data. The FilterItem is stored as the row's tag, so code holding the row can read the item back.
 */
package com.zenvevo.transit.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.zenvevo.transit.R;

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends BaseAdapter {
    private List<FilterItem> items = new ArrayList<FilterItem>();
    private LayoutInflater inflater;
    private final Context context;

    public FilterListAdapter(Context context, List<FilterItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply positions, so the stable-ids promise holds only while the list keeps its
        // order.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterItem item = items.get(position);
        // A new row is inflated on every call, so the grey colour set below never carries over to
        // an enabled item.
        View rowView = inflater.inflate(R.layout.filter_list_row, parent, false);
        CheckedTextView typeName = (CheckedTextView) rowView.findViewById(R.id.typeName);
        typeName.setText(item.getTransportType().getDisplayName());
        typeName.setChecked(item.isSelected());
        typeName.setEnabled(item.isEnabled());
        if (!item.isEnabled()) {
            typeName.setTextColor(context.getResources().getColor(R.color.grey_text));
        }

        rowView.setTag(item);
        return rowView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
