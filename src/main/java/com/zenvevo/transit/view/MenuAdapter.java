/*
 * Lists every MenuEntry constant as a row that shows its title resource. The position is used both
 * as the index into MenuEntry.values() and as the item id.
 */
package com.zenvevo.transit.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvevo.transit.R;

public class MenuAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    public MenuAdapter(Context c) {
        this.context = c;
        inflater = LayoutInflater.from(c);
    }
    @Override
    public int getCount() {
        // Rows follow the enum's declaration order, and position i maps to MenuEntry.values()[i].
        return MenuEntry.values().length;
    }

    @Override
    public Object getItem(int i) {
        return MenuEntry.values()[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View row = convertView;
        // Recycled rows are reused as they are, and only the title text is rewritten. Inflating
        // with a null parent means the layout root's layout parameters are not applied against the
        // list.
        if (row == null) {
            row = inflater.inflate(R.layout.menu_list_item, null);
        }
        MenuEntry item = MenuEntry.values()[i];
        TextView title = (TextView) row.findViewById(R.id.title);
        title.setText(context.getText(item.getTitleRes()));
        return row;
    }
}
