// Stand-in for the Maps renderer's map fragment: shows a plain coloured view (no drawing) and
// holds the one in-memory GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class o extends android.support.v4.app.Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(0xFFE5E3DF);
        getMap().view = view;
        return view;
    }

    public GoogleMap getMap() {
        // Creates the map lazily and never returns null, whereas the Maps SDK's getMap could.
        if (map == null) {
            map = new GoogleMap();
        }
        return map;
    }
}
