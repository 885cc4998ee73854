/*
 * Slides a foreground panel over a background child by moving the foreground's top margin between
 * three positions. Closed puts the top at the layout height, off the bottom; peeking puts it at
 * height minus peekHeight; open puts it at openMargin. Child ids and sizes come from styled
 * attributes and are resolved after inflation. onLayout reapplies the current state's margin when
 * bounds change and replays any transition asked for while the height was 0. Touches that start in
 * the target area are taken from the children. On release they either snap to the nearer of peek
 * and open or toggle.
 */
package com.zenvevo.transit.controls;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.zenvevo.transit.ResourceIds;

public class VerticalSplitLayout extends FrameLayout {

    /**
     * Shared by every animation; a factor of 2.5 slows the end of each slide more sharply than the
     * default.
     */
    private static final TimeInterpolator interpolator = new DecelerateInterpolator(2.5f);


    private final int foregroundId;
    private final int backgroundId;
    private Integer peekHeight;
    private Integer openMargin;
    private Integer openPadding;
    private ViewGroup foregroundView;
    /**
     * Package-private; when true, ForegroundClickListener ignores taps on the foreground.
     */
    boolean interactionLocked;
    private GestureDetector gestureDetector;
    /**
     * Read on ACTION_UP to choose between snapping and toggling; cleared after the snap.
     */
    boolean dragging;

    /**
     * Changes as soon as an animation starts, not when it ends, so reads during a slide see the
     * target state.
     */
    PanelState state = PanelState.CLOSED;
    /**
     * A state asked for while the height was 0; it stays non-null only until the next onLayout
     * handles it.
     */
    private PanelState pendingState = null;

    private ViewGroup backgroundView;
    /**
     * Set only by an ACTION_DOWN inside getTargetRect; while true, this layout owns the gesture
     * until ACTION_UP.
     */
    boolean touchInTarget = false;

    public VerticalSplitLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public VerticalSplitLayout(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs,
                ResourceIds.VerticalSplitLayout, defStyle, 0);

        // Attributes are read by index: 0 is the foreground id and 1 the background id, then peek
        // height, open margin and open padding in pixels, each defaulting to 0. A missing id
        // throws immediately.
        int fid = array.getResourceId(0, 0);
        if (fid != 0) {
            foregroundId = fid;
        } else {
            throw new IllegalArgumentException("The foreground attribute is required and must refer to a valid child.");
        }
        int bid = array.getResourceId(1, 0);
        if (bid != 0) {
            backgroundId = bid;
        } else {
            throw new IllegalArgumentException("The background attribute is required and must refer to a valid child.");
        }

        peekHeight = array.getDimensionPixelOffset(2,0);
        openMargin = array.getDimensionPixelOffset(3, 0);
        openPadding = array.getDimensionPixelOffset(4,0);

        array.recycle();
    }


    private void applyPendingState() {
        // Called only from onLayout with pendingState non-null. Open and closed replays jump with
        // zero duration, while peek always slides over 400 ms.
        switch (pendingState) {
            case PEEKING: animateToPeek();break;
            case CLOSED: animateToClosed(false);break;
            case OPEN: animateToOpen(false);break;
        }
        pendingState = null;
    }


    private void animateToOpen(boolean full) {
        // Before layout the height is 0 and every target margin would be wrong, so the request is
        // parked for onLayout.
        if (this.getHeight() == 0) {
            pendingState = PanelState.OPEN;
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) foregroundView.getLayoutParams();
        int from = params.topMargin;
        int to = openMargin;
        AnimatorSet openAnimation = new AnimatorSet();
        // The property name is resolved by reflection to setForgeroundVerticalMargin, so it must
        // keep that exact spelling.
        ValueAnimator margin = ObjectAnimator.ofInt(this,"ForgeroundVerticalMargin", from, to);
        openAnimation.playSequentially(margin);
        openAnimation.setInterpolator(interpolator);
        if (full) {
            openAnimation.setDuration(400);
        } else {
            openAnimation.setDuration(0);
        }
        openAnimation.start();
        state = PanelState.OPEN;
    }

    private void animateToPeek() {
        if (this.getHeight() == 0) {
            pendingState = PanelState.PEEKING;
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) foregroundView.getLayoutParams();
        int from = params.topMargin;
        // With a height of 1000 and peekHeight 120, the panel's top settles at 880, leaving 120
        // pixels showing.
        int to = this.getHeight() - peekHeight;
        AnimatorSet animation = new AnimatorSet();
        ValueAnimator margin = ObjectAnimator.ofInt(this,"ForgeroundVerticalMargin", from, to);
        animation.playSequentially(margin);
        animation.setDuration(400);
        animation.setInterpolator(interpolator);
        animation.start();
        state = PanelState.PEEKING;
    }

    private void animateToClosed(boolean full) {
        if (this.getHeight() == 0) {
            pendingState = PanelState.CLOSED;
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) foregroundView.getLayoutParams();
        int from = params.topMargin;
        int to = this.getHeight();
        AnimatorSet animation = new AnimatorSet();
        ValueAnimator margin = ObjectAnimator.ofInt(this,"ForgeroundVerticalMargin", from, to);
        animation.playSequentially(margin);
        animation.setInterpolator(interpolator);
        if (full) {
            animation.setDuration(400);
        } else {
            animation.setDuration(0);
        }
        animation.start();
        state = PanelState.CLOSED;
    }

    /**
     * Used when already peeking: drops the panel to fully closed, then back up to peek.
     * AnimatorSet.setDuration gives each of the two steps 400 ms, and the state stays PEEKING.
     */
    private void bounceToPeek() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) foregroundView.getLayoutParams();
        int from = params.topMargin;
        int middle = this.getHeight();
        int to = this.getHeight() - peekHeight;
        AnimatorSet animation = new AnimatorSet();
        ValueAnimator down = ObjectAnimator.ofInt(this,"ForgeroundVerticalMargin", from, middle);
        ValueAnimator up = ObjectAnimator.ofInt(this,"ForgeroundVerticalMargin", middle, to);
        animation.playSequentially(down, up);
        animation.setInterpolator(interpolator);
        animation.setDuration(400);
        animation.start();
    }

    private int getForegroundRequiredMargin() {
        int margin = 0;
        switch (state) {
            case PEEKING: margin = this.getHeight() - peekHeight;break;
            case CLOSED: margin = this.getHeight();break;
            case OPEN: margin = openMargin;break;
        }
        return margin;
    }

    /**
     * The area where touches are taken from children. In PEEKING it is the visible strip at the
     * bottom. In OPEN it is the band from the top down to openMargin plus openPadding, 0 to 250
     * for 200 and 50. In CLOSED it is an empty rect, so nothing is intercepted.
     */
    private Rect getTargetRect() {
        Rect r = new Rect(0,0,this.getWidth(),this.getHeight());
        switch (state) {
            case PEEKING: r.top += getForegroundRequiredMargin();break;
            case CLOSED: r.right = 0; r.bottom = 0;break;
            case OPEN: r.bottom = openMargin + openPadding;break;
        }
        return r;
    }

    /**
     * Open goes to peek; any other state, closed included, opens with a full animation.
     */
    public void toggle() {
        if (this.state != PanelState.OPEN) {
            this.animateToOpen(true);
        } else {
            this.animateToPeek();
        }
    }

    /**
     * A positive deltaY lifts the panel; the bottom margin moves by the same amount the other way,
     * so the panel keeps its height.
     */
    public void moveForeground(int deltaY) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) foregroundView.getLayoutParams();
        params.topMargin -= deltaY;
        params.bottomMargin += deltaY;
        foregroundView.setLayoutParams(params);
    }

    public void close(boolean full) {
        animateToClosed(full);
    }

    public void togglePeek() {
        if (this.state != PanelState.PEEKING) {
            this.animateToPeek();
        } else {
            this.bounceToPeek();
        }
    }

    public void open(boolean full) {
        animateToOpen(full);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public PanelState getState() {
        return this.state;
    }

    @Override
    protected void onFinishInflate() {

        // Runs after children inflate; the other methods dereference foregroundView and the
        // gesture detector, so they depend on this having run.
        backgroundView = (ViewGroup) findViewById(backgroundId);
        if (backgroundView == null) {
            throw new IllegalArgumentException("The background attribute must refer to an existing child.");
        }

        foregroundView = (ViewGroup) findViewById(foregroundId);
        if (foregroundView == null) {
            throw new IllegalArgumentException("The foreground attribute must refer to an existing child.");
        }
        foregroundView.setOnClickListener(new ForegroundClickListener(this));

        gestureDetector = new GestureDetector(this.getContext(),new SplitGestureListener(this));
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Reset on every call; only a down event inside the target can claim the gesture, and
        // returning true routes the rest of it to onTouchEvent.
        touchInTarget = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getTargetRect().contains((int)event.getX(),(int)event.getY()))
                touchInTarget = true;
        }

        return touchInTarget;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // On a bounds change the current state's margin is applied and the foreground is laid out
        // at once, so it sits in place in this same pass.
        if (changed) {
            int topMargin = getForegroundRequiredMargin();
            ViewGroup.MarginLayoutParams fp = (ViewGroup.MarginLayoutParams) foregroundView.getLayoutParams();
            fp.setMargins(fp.leftMargin, topMargin, fp.rightMargin, topMargin *-1);

            foregroundView.setLayoutParams(fp);
            foregroundView.layout(fp.leftMargin, topMargin, right - left - fp.rightMargin, topMargin + bottom - top);
        }

        // Replays a transition that was requested while the height was 0; one to the current state
        // is dropped.
        if (pendingState != null) {
            if (state != pendingState) {
                applyPendingState();
            } else {
                pendingState = null;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchInTarget) {
            gestureDetector.onTouchEvent(event);

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (this.dragging) {
                    // settle on whichever of peek or open is nearer
                    int currentMargin = ((ViewGroup.MarginLayoutParams)foregroundView.getLayoutParams()).topMargin;
                    // Compares distance to the peek margin with distance to openMargin. With
                    // height 1000, peekHeight 120 and openMargin 200, a margin of 600 is 280 from
                    // peek and 400 from open, so it peeks; a margin of 400 snaps open.
                    if ((this.getHeight() - peekHeight) - currentMargin < currentMargin - openMargin) {
                        animateToPeek();
                    } else {
                        animateToOpen(true);
                    }
                    dragging = false;
                } else {
                    // Without a drag, a release inside the target toggles; touchInTarget is
                    // cleared on every release so the next gesture starts fresh.
                    if (getTargetRect().contains((int)event.getX(),(int)event.getY()))
                        this.toggle();
                }
                touchInTarget = false;
            }
        }
        return touchInTarget;
    }


    @SuppressWarnings("UnusedDeclaration")
    //used by animators
    public void setForgeroundVerticalMargin(int topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) foregroundView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        // A negative bottom margin equal to the top keeps the panel as tall as the layout while it
        // is shifted down.
        layoutParams.bottomMargin = topMargin * -1;
        foregroundView.setLayoutParams(layoutParams);
    }

}
