// Stand-in for the support library's ViewPager: a frame that shows one page of its adapter and
// turns to the next or previous page on a horizontal drag that no child scrolls.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.ae;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private ae adapter;
    private int current;
    private float downX;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ae adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public void setCurrentItem(int item) {
        // An out-of-range item is ignored; the library's pager clamps it to the first or last
        // page.
        if (adapter != null && item >= 0 && item < adapter.b()) {
            current = item;
            adapter.show(this, item);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    /** Whether v, or a child of v under (x, y), scrolls horizontally by dx. */
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // Hit-tests without the group's scroll offset, which the library's version adds to
                // x and y.
                if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()
                        && canScroll(child, true, dx, x - child.getLeft(), y - child.getTop())) {
                    return true;
                }
            }
        }
        return checkV && v.canScrollHorizontally(-dx);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return false;
        }
        int dx = (int) (event.getX() - downX);
        return event.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !canScroll(this, false, dx, (int) event.getX(), (int) event.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int dx = (int) (event.getX() - downX);
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                setCurrentItem(dx < 0 ? current + 1 : current - 1);
            }
        }
        return true;
    }
}
