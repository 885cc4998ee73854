// Stand-in for the Maps renderer's marker image factory.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        // Works with no map set up, unlike Maps, which throws before the map is initialized.
        return new BitmapDescriptor(resourceId, null);
    }

    /** From a bitmap. */
    public static BitmapDescriptor a(Bitmap bitmap) {
        return new BitmapDescriptor(0, bitmap);
    }
}
