/*
 * An image that turns to a given angle by animating the shortest rotation from where it currently
 * points.
 */
package com.zenvevo.transit.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CompassView extends ImageView {

    public CompassView(Context context) {
        super(context);
    }

    public CompassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassView(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOrientation(float angle)
    {
        // rotate the shortest way round
        float rotation = angle - this.getRotation();
        // Brings the turn into -180..180: going from 350 to 10 gives -340, which becomes +20.
        while (Math.abs(rotation) > 180) {
            if (rotation < 0)
                rotation += 360f;
            else
                rotation -= 360f;
        }
        // rotationBy is relative, so the delta is passed and not the target angle.
        animate().rotationBy(rotation);
    }
}
