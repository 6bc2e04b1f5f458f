/*
 * Puts a rotated corner label over a target view. Attaching inserts the label into the target's
 * parent. A FrameLayout parent takes it directly; any other ViewGroup has the target replaced by a
 * new FrameLayout that holds both the target and the label and carries the target's layout params
 * and a generated id. setupAnimation then derives offsets, radius and rotation from the label
 * width and corner and starts the label's animation, whose values the static getters expose.
 * remove() detaches the label and resets the anchor id so it can be attached again.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppUtils;
import unnamed.LabelAnimation;
import unnamed.TargetLayoutListener;

public class LabelView extends TextView {

    /**
     * One instance per view, restarted by setupAnimation; the fill flags set in the constructor
     * keep its transform applied before and after it runs.
     */
    private Animation animation = new LabelAnimation(this);

    private float startX;
    private float endX;
    private float startY;
    private float radius;
    private float rotation;
    private int anchorId;

    private static final AtomicInteger idGenerator = new AtomicInteger(1);

    /** The corner of the target the label lies across. */
    public enum Gravity {
        LEFT_TOP, RIGHT_TOP
    }

    /**
     * These read the values last computed by setupAnimation, which are zero before any setup.
     */
    public static float getStartX(LabelView view) {
        return view.startX;
    }

    public static void setupAnimation(LabelView view, int textViewWidth, int offsetInDp, Gravity cornerPosition, int excludeTextViewWidth, boolean noParent) {
        view.setupAnimation(textViewWidth, offsetInDp, cornerPosition, excludeTextViewWidth, noParent);
    }

    public static float getStartY(LabelView view) {
        return view.startY;
    }

    public static float getLabelRotation(LabelView view) {
        return view.rotation;
    }

    public static float getEndX(LabelView view) {
        return view.endX;
    }

    public static float getRadius(LabelView view) {
        return view.radius;
    }

    /**
     * Returns the current counter and advances it with compare-and-set, retrying if another thread
     * changed it first. Ids stay in 1..0x00FFFFFF: when the counter holds 0x00FFFFFF, that value
     * is returned and the next one becomes 1.
     */
    public static int nextId() {
        for (;;) {
            final int result = idGenerator.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF)
                newValue = 1; // Roll over to 1, not 0.
            if (idGenerator.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();

        animation.setFillBefore(true);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
    }

    private void initStyle() {
        // No params exist yet during construction, so this installs MATCH_PARENT width and
        // WRAP_CONTENT height.
        if (!(getLayoutParams() instanceof ViewGroup.LayoutParams)) {
            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(lp);
        }

        anchorId = View.NO_ID;
        setGravity(android.view.Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        // Pixel sizes chosen by screen width are turned into dp and used as sp. For example, a
        // width of 1080 at density 3 gives pxToDp(24) = 8.
        if (AppUtils.getScreenWidth(getContext()) >= 1440) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, pxToDp(36));
        } else if (AppUtils.getScreenWidth(getContext()) >= 1080) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, pxToDp(24));
        } else if (AppUtils.getScreenWidth(getContext()) >= 720) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, pxToDp(20));
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, pxToDp(16));
        }
        setBackgroundColor(Color.BLUE);
    }

    public void setTargetView(View target, int height, Gravity cornerPosition) {
        boolean attached = attachToTarget(target);
        if (attached) {
            // The height argument, in dp, is converted to pixels and handed to the layout listener
            // as the width.
            final int width = dpToPx(height);
            ViewTreeObserver vto = getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new TargetLayoutListener(this, width, cornerPosition, target));
        }
    }
    
    public void setTargetViewInBaseAdapter(View target, int textViewWidthInDp,int offsetInDp, Gravity cornerPosition) {
        boolean attached = attachToTarget(target);
        if (attached) {
            // The dp width is also passed as the excluded width, and noParent makes setupAnimation
            // convert it to pixels as well.
            final int textViewWidth = dpToPx(textViewWidthInDp);
            setupAnimation(textViewWidth,offsetInDp,cornerPosition,textViewWidthInDp,true);
        }
    }

    @SuppressLint("NewApi")
    private boolean attachToTarget(View target) {
        // Attaching twice without remove() does nothing, because the label already has a parent or
        // an anchor id.
        if (getParent() != null || target == null || target.getParent() == null || anchorId != View.NO_ID)
            return false;

        ViewGroup parent = (ViewGroup) target.getParent();

            // The label goes on top of the target in the existing frame, and anchorId stays NO_ID.
            if (target.getParent() instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout) target.getParent();
                frameLayout.addView(this);
            } else if (target.getParent() instanceof ViewGroup) {
                int index = parent.indexOfChild(target);

                anchorId = nextId();

                // 把兄弟视图对目标的相对布局规则改指向新的容器
                if (target.getParent() instanceof RelativeLayout) {
                    for (int i=0; i<parent.getChildCount(); i++) {
                        if (i == index)
                            continue;

                        View child = parent.getChildAt(i);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
                        for (int j=0; j<lp.getRules().length; j++) {
                            if (lp.getRules()[j] == target.getId()) {
                                lp.getRules()[j] = anchorId;
                            }
                        }
                        child.setLayoutParams(lp);

                    }
                }

                // A view can have only one parent, so the target must leave before it is added to
                // the wrapper.
                parent.removeView(target);

                FrameLayout frameLayout = new FrameLayout(getContext());
                ViewGroup.LayoutParams params = target.getLayoutParams();
                frameLayout.setLayoutParams(params);
                // The target fills the wrapper, and the wrapper takes over the target's original
                // params.
                target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                frameLayout.addView(target);
                frameLayout.addView(this);
                frameLayout.setId(anchorId);
                // Re-adding at the same index keeps the child order of the parent unchanged.
                parent.addView(frameLayout, index, params);
            }

        return true;
    }

    private void setupAnimation(int textViewWidth,int offsetInDp,Gravity cornerPosition,int excludeTextViewWidth,boolean noParent){
        final int offset = dpToPx(offsetInDp);
        // Without this step the excluded width is taken to be in pixels already.
        if(noParent){
        	excludeTextViewWidth = dpToPx(excludeTextViewWidth);
        }
        
        // Dividing by 2.828 (about 2√2) sizes the diagonal. Width 200px and offset 20px give a =
        // 160/2.828 ≈ 56.6 and radius ≈ 56.6 + 28.3 = 84.9. For RIGHT_TOP with an excluded width
        // of 300, startX ≈ 156.6 and endX ≈ 356.6.
        float a = (float) ((textViewWidth - 2 * offset) / 2.828);

        if (cornerPosition == Gravity.LEFT_TOP) {
            startX = endX = -a;
            rotation = -45;
        } else if (cornerPosition == Gravity.RIGHT_TOP) {
            startX = excludeTextViewWidth + a - textViewWidth;
            endX = excludeTextViewWidth + a;
            rotation = 45;
        }
        radius = (float) (a + 1.414 * offset);
        startY = radius;

        // Clearing first makes a new setup replace any animation still running.
        clearAnimation();
        startAnimation(animation);
    }
    
    /** Takes the label off its target, so it can be set on another one. */
    public void remove() {
        // Only the label leaves; a wrapper built around the target stays in place.
        clearAnimation();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        anchorId = View.NO_ID;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives 28.
     */
    private int dpToPx(float dp) {
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * Rounds the same way in the other direction: 24px at density 3 gives 8.
     */
    public int pxToDp(float px) {
        return (int) (px / getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
