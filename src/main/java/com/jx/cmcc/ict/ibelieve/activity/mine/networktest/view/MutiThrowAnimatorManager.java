/*
 * Creates a burst of image views that fly out from one point over the activity window along arcs
 * and fade away. The constructor builds 24 invisible ImageViews inside a full-screen
 * RelativeLayout. startMutiThrowAnima attaches that layout to the window's decor view and launches
 * one ValueAnimator per view, except the first three and the last three. mAnimaCnt counts running
 * animators and blocks a new burst while one is active, and the layout is removed when the count
 * drops back to zero. A non-Activity context leaves everything null, so starting does nothing.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jx.cmcc.ict.ibelieve.R;

import java.util.ArrayList;

public class MutiThrowAnimatorManager {
    private ArrayList<View> views	  = new ArrayList<View>();

    private int centerX = 0, centerY = 0;

    /**
     * Read only while the views are built in the constructor, so setting it afterwards does not
     * move existing views.
     */
    boolean useDecorCenter = false;

    private ViewGroup decorView = null;

    private RelativeLayout container = null;

    /**
     * Incremented when each animator starts and decremented when it ends.
     */
    public int mAnimaCnt = 0;

    public MutiThrowAnimatorManager(Context context, int centreX, int centreY) {
        if (context == null
                || !(context instanceof Activity))
            return;
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();

        buildAnimaViews(context, centreX, centreY);
    }

    /**
     * Both loops walk the 12 images, even indices first and then odd. Each step adds a forward
     * view showing image i and a backward view showing image 11 - i, e.g. i = 0 pairs images 0 and
     * 11, for 24 views in all.
     */
    private void buildAnimaViews(Context context, int centreX, int centreY){
        if (decorView == null ||
                !(decorView instanceof ViewGroup)) return;

        if (useDecorCenter) {
            centerX = decorView.getMeasuredWidth() / 2;
            centerY = decorView.getMeasuredHeight() / 2;
        } else {
            centerX = centreX;
            centerY = centreY;
        }

        container = new RelativeLayout(context);
        container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        views.clear();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Every view shares this one params object, with its top-left margin at the throw point;
        // throwView keeps it as the rest position and restores it when an animation ends.
        lp.setMargins(centerX, centerY, 0, 0);

        int imgCnt = 12;

        // R.drawable.network_test_throw_0 is the first of imgCnt consecutive drawable resources
        for (int i = 0; i < imgCnt; i += 2) {
            View forwardView = new ImageView(context);
            ((ImageView)forwardView).setImageBitmap(loadScaledBitmap(context, R.drawable.network_test_throw_0 + i));
            ((ImageView)forwardView).setImageBitmap(loadScaledBitmap(context, R.drawable.network_test_throw_0 + i));
            forwardView.setLayoutParams(lp);
            forwardView.setVisibility(View.INVISIBLE);
            views.add(forwardView);

            View backwardView = new ImageView(context);
            ((ImageView)backwardView).setImageBitmap(loadScaledBitmap(context, R.drawable.network_test_throw_0 + (imgCnt - i - 1)));
            backwardView.setLayoutParams(lp);
            backwardView.setVisibility(View.INVISIBLE);
            views.add(backwardView);

            container.addView(forwardView);
            container.addView(backwardView);
        }

        for (int i = 1; i < imgCnt; i += 2) {

            View forwardView = new ImageView(context);
            ((ImageView)forwardView).setImageBitmap(loadScaledBitmap(context, R.drawable.network_test_throw_0 + i));
            ((ImageView)forwardView).setImageBitmap(loadScaledBitmap(context, R.drawable.network_test_throw_0 + i));
            forwardView.setLayoutParams(lp);
            forwardView.setVisibility(View.INVISIBLE);
            views.add(forwardView);

            View backwardView = new ImageView(context);
            ((ImageView)backwardView).setImageBitmap(loadScaledBitmap(context, R.drawable.network_test_throw_0 + (imgCnt - i - 1)));
            backwardView.setLayoutParams(lp);
            backwardView.setVisibility(View.INVISIBLE);
            views.add(backwardView);

            container.addView(forwardView);
            container.addView(backwardView);
        }

    }

     /**
      * Decodes the resource once for its bounds only, then fully, and scales it to 90 percent,
      * e.g. a 100 by 60 image becomes 90 by 54.
      */
     private Bitmap loadScaledBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);

        float scalePercent = 0.9f;

        int w = (int) (options.outWidth * scalePercent);
        int h = (int) (options.outHeight * scalePercent);

        options.inJustDecodeBounds = false;
        Bitmap temp = BitmapFactory.decodeResource(context.getResources(), resId, options);
        return Bitmap.createScaledBitmap(temp, w, h, true);

    }

    public void startMutiThrowAnima() {
        final int maxSpeedX = 26;;
        final int maxSpeedY = 156;

        final int size = views.size();

        // Returns while animators from an earlier burst are still running.
        if (mAnimaCnt > 0) {
            return;
        }
        mAnimaCnt = 0;

        // Both are null when the constructor received a non-Activity context.
        if (decorView == null || container == null) {
            return;
        }
        decorView.addView(container);

        for (int i = 0; i < size; ++i) {
            // Skips the first three and the last three views, so with 24 views only indices 3 to
            // 20 are thrown.
            if (i >= 3 && i < size - 3) {
                View view = views.get(i);

                // f_x runs from 0 toward 1 across the list; make_cycle_x equals -cos(pi * f_x),
                // which sends early views left and later ones right, while make_cycle_y peaks near
                // the middle.
                float f_x = i * 1.0f / size;
                float make_cycle_x = (float) Math
                        .sin((Math.PI * f_x - Math.PI / 2));

                float make_cycle_y = (float) Math.sin((Math.PI * (0.7f * f_x + 0.15f)))
                        * 1.0f;

                // The random part pushes v_x up to 30 percent of maxSpeedX further from zero.
                // Example for i = 3: f_x = 0.125, make_cycle_x ≈ -0.924 and v_x ≈ -24.0 minus up
                // to 7.8; make_cycle_y = sin(0.2375 pi) ≈ 0.679, so v_y ≈ 153.9, truncated to 153,
                // and the duration falls between 1500 and 1699 ms.
                float v_x = maxSpeedX * make_cycle_x;
                if (v_x < 0) {
                    v_x -= (float) maxSpeedX * (float) Math.random() * 0.3f;
                } else {
                    v_x += (float) maxSpeedX * (float) Math.random() * 0.3f;
                }

                float v_y = 48 + maxSpeedY * make_cycle_y;
                throwView(view, 9.8f, (int) v_x, (int) v_y, (int) (200 * Math.random()) + 1500);
            }
        }
    }

    private void throwView(final View animaView, final float a, final int v_x, final int v_y,
                           int time) {
        final RelativeLayout.LayoutParams oldLp = (RelativeLayout.LayoutParams) animaView
                .getLayoutParams();

        // The animated value is a simulated time from 0 to 25, reshaped by the
        // accelerate-decelerate interpolator, not wall-clock time.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 25f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float time = (Float) animation.getAnimatedValue();
                // Projectile motion with screen y pointing down, where the y offset is 0.5 * a *
                // t^2 - 0.5 * v_y * t. With v_y = 153 and a = 9.8, the view rises about 298 pixels
                // by t ≈ 7.8 and ends about 1150 pixels below its start at t = 25.
                int x = oldLp.leftMargin + (int) (v_x * time);
                int y = oldLp.topMargin + (int) (0.5 * ((a * time - v_y) * time));

                // A new params object is set on each frame, so the shared original stays unchanged
                // for restoring.
                RelativeLayout.LayoutParams newLp = new RelativeLayout.LayoutParams(oldLp.width,
                        oldLp.height);

                newLp.setMargins(x, y, 0, 0);
                animaView.setLayoutParams(newLp);

                // Alpha ramps from 0 to 1 over t 0 to 3, holds at 1, then fades linearly from 1 at
                // t 12.5 to 0 at t 25.
                if (time > 12.5f) {
                    animaView.setAlpha(1 - (time - 12.5f) / 12.5f);
                }
                else if (time < 3) {
                    animaView.setAlpha(time / 3f);
                }
                else {
                    animaView.setAlpha(1f);
                }

            }

        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mAnimaCnt++;
                animaView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimaCnt--;
                animaView.setVisibility(View.INVISIBLE);
                animaView.setLayoutParams(oldLp);

                // The last animator to finish detaches the container, so a later burst can add it
                // again.
                if (mAnimaCnt <= 0) {
                    decorView.removeView(container);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animaView.setVisibility(View.INVISIBLE);
                animaView.setLayoutParams(oldLp);
                if (mAnimaCnt <= 0) {
                    decorView.removeView(container);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                animaView.setVisibility(View.VISIBLE);
                animaView.setLayoutParams(oldLp);
            }

        });

        animator.setInterpolator(new AccelerateDecelerateInterpolator());;
        animator.setDuration(time);
        animator.start();
    }
}
