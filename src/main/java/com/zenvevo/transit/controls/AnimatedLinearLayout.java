/*
 * Fades and scales children in as they come on screen. After the first layout pass, each child
 * whose top is within the screen height is animated. Children added later through the one-argument
 * addView get the same animation if their top is within that height. A flag turns the animation
 * off for both paths.
 */
package com.zenvevo.transit.controls;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class AnimatedLinearLayout extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {

  boolean animating =false;
  boolean animateViews =true;

  public AnimatedLinearLayout(Context context) {
    super(context);
    init();
  }

  public AnimatedLinearLayout(Context context,AttributeSet attributes) {
      super(context,attributes);
      init();
  }

  /**
   * Forces vertical stacking, which onGlobalLayout relies on to stop at the first off-screen
   * child, and registers the first-layout listener.
   */
  private void init() {
    setOrientation(LinearLayout.VERTICAL);
    this.getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  /**
   * Runs alpha, scaleX and scaleY from 0 to 1 together over 400 ms, so the view grows out of
   * nothing while fading in.
   */
  private void animateView(View view) {
      if (animateViews) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alpha.setDuration(400);
        ObjectAnimator scaleX;
        ObjectAnimator scaleY;
        scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
        scaleX.setDuration(400);
        scaleY.setDuration(400);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(alpha).with(scaleX).with(scaleY);
        scaleDown.start();
        animating = !animating;
    }
  }

  @Override
  public void addView(View child) {
    super.addView(child);
    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
    final int windowHeight = metrics.heightPixels;
    int[] location = new int[2];
    child.getLocationOnScreen(location);
    if (location[1] < windowHeight) {
        animateView(child);
    }
  }

  @Override
  public void onGlobalLayout() {
    // Unregistering first makes this run once, on the first layout, and not on every later layout.
    this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
    final int windowHeight = metrics.heightPixels;
    int count = this.getChildCount();
    for(int i=0;i<count;i++) {
        View child = getChildAt(i);
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        // Children stack top to bottom, so once one starts below the screen height all the rest do
        // too.
        if (location[1] > windowHeight) {
            break;
        }
        animateView(child);
    }
  }

    public void setAnimateViews(boolean animateViews) {
        this.animateViews = animateViews;
    }
}
