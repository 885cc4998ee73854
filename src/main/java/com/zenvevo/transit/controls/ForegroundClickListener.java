/*
 * Opens the split layout when its foreground is tapped. Taps do nothing while interaction is
 * locked or the panel is already open, because toggle would then move it to peek.
 */
package com.zenvevo.transit.controls;

import android.view.View;

class ForegroundClickListener implements View.OnClickListener {

    final VerticalSplitLayout splitLayout;

    ForegroundClickListener(VerticalSplitLayout layout) {
        splitLayout = layout;
    }

    @Override
    public void onClick(View v) {
        if (!splitLayout.interactionLocked && splitLayout.state != PanelState.OPEN) {
            splitLayout.toggle();
        }
    }
}
