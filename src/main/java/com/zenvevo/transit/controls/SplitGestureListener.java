/*
 * Turns touch gestures into panel moves on a VerticalSplitLayout. Scrolls drag the foreground by
 * the vertical distance and mark a drag in progress. A mostly vertical fling toggles the panel
 * when it points down while open or up while not open, and it clears the layout's touch and drag
 * flags.
 */
package com.zenvevo.transit.controls;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SplitGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final VerticalSplitLayout layout;

	SplitGestureListener(VerticalSplitLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		// Claims every down event, so the detector's touch handling reports the gesture as
		// consumed.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		boolean consume = false;
		if (Math.abs(velocityY) > Math.abs(velocityX))
		{
			if ((layout.state == PanelState.OPEN && velocityY > 0)
					|| (layout.state != PanelState.OPEN && velocityY < 0))
			{
				// Perform the toggle action
				layout.toggle();
				layout.touchInTarget = false;
				layout.dragging = false;
				consume = true;
			}
		}
		return consume;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// distanceY is the previous position minus the current one, so a finger moving up gives a
		// positive value; the cast drops the fraction, e.g. 3.7 becomes 3.
		layout.moveForeground((int) distanceY);
		layout.dragging = true;
		return true;
	}
}
