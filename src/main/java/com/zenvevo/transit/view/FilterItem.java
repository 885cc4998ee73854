/*
 * Holds one transport mode and whether it is selected. An item counts as enabled only when its
 * mode reports live data, so transportType must be set before isEnabled is called.
 */
package com.zenvevo.transit.view;

import com.zenvevo.transit.model.Mode;

public class FilterItem {
    private boolean selected;
    private Mode transportType;

    public Mode getTransportType() {
        return transportType;
    }

    public void setTransportType(Mode transportType) {
        this.transportType = transportType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isEnabled() {
        return transportType.hasLiveData();
    }
}
