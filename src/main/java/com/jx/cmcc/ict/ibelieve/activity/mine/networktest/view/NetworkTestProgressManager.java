/*
 * Drives a download progress widget made of a ring drawn by CycleProgressView, a percentage label
 * and a spinning endless image. The constructor inflates the layout without attaching it, and
 * callers add getView to their own parent. A status change has side effects only when the status
 * really changes: entering downloading plays a fade-and-grow entrance and starts the spinner, and
 * entering done fills the ring and hides the label and progress layouts. Progress updates clamp
 * the value to 0 to 100 and set both the ring sweep and the text.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

import java.io.File;

public class NetworkTestProgressManager {

    Context context = null;
    LayoutInflater inflater = null;

    View rootView = null;
    View progressLayout = null;
    CycleProgressView progressView = null;
    View endlessView = null;
    View textLayout = null;
    TextView progressText = null;

    /**
     * -90 degrees is twelve o'clock in Canvas angles, so the ring fills clockwise from the top.
     */
    private static final int START_ANGLE = -90;

    /**
     * Statuses other than downloading and done are stored without any side effect.
     */
    public static final int STATUS_DEFAULT = 0,
            STATUS_HTTP_DOWNLOADING = 3,
            STATUS_HTTP_DOWNLOAD_DONE = 4;

    private int status = STATUS_DEFAULT;


    public NetworkTestProgressManager(Context context, ViewGroup parent){
       this.context = context;
       inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       initViews(parent);
    }

    public View getView() {
        return rootView;
    }

    /**
     * Progress is applied after the status, so its value replaces the full sweep set on entering
     * done; e.g. done with 80 leaves a 288 degree ring.
     */
    public void updateStatus(int aStatus, int progress) {
        updateStatus(aStatus, true);
        updateProgress(progress);
    }

    /**
     * Repeating the current status does nothing, so the entrance animation plays once for each
     * switch into downloading.
     */
    public void updateStatus(int aStatus, boolean isPlayAnim) {
        if (aStatus != status) {
            switch (aStatus) {
                case STATUS_HTTP_DOWNLOADING:
                    animateIn();
                    break;
                case STATUS_HTTP_DOWNLOAD_DONE:
                    progressView.setSweepAngle(toSweepAngle(100));

                    showRingView();
                default:
                    break;
            }
            status = aStatus;
        }
    }

    /**
     * Out-of-range values are clamped, e.g. 120 shows 100 and -5 shows 0.
     */
    public void updateProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }
        progressView.setSweepAngle(toSweepAngle(progress));
        progressText.setText("" + progress);
    }

    /**
     * Truncates toward zero: 50 gives 180, 33 gives 118 and 100 gives a full 360.
     */
    private static int toSweepAngle(final int progress) {
        return (int) (3.6 * progress);
    }

    private void initViews(ViewGroup parent) {
        rootView = inflater.inflate(R.layout.network_test_main_progress_layout,
                parent, false);
        progressLayout = rootView.findViewById(R.id.progress_layout);
        progressView = (CycleProgressView) rootView
                .findViewById(R.id.view_progress);
        endlessView = rootView.findViewById(R.id.iv_endless_progress);
        textLayout = rootView.findViewById(R.id.tv_layout);
        progressText = (TextView) rootView.findViewById(R.id.tv_progress_size);
        // The typeface is applied only if this system font file exists; otherwise the label keeps
        // its default font.
        String font = "/system/fonts/DINPro-Regular.otf" ;
        File file = new File(font);
        if (file.exists() && file.isFile()) {
            Typeface typeface = Typeface.createFromFile(font);
            progressText.setTypeface(typeface);
        }

        // init registers the pre-draw listener that later loads the ring bitmaps, and the ring
        // draws nothing until that has run.
        progressView.init(R.drawable.progress_cycle_bg, R.drawable.progress_cycle_fg);
        progressView.setStartAngle(START_ANGLE);
    }

    private void toggleEndlessAnimation(boolean isRun) {
        if (isRun) {
            // Spins the endless image around its centre once every 800 ms, at constant speed and
            // repeating indefinitely, until clearAnimation stops it.
            Animation animation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            animation.setDuration(800);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            animation.setInterpolator(new LinearInterpolator());

            endlessView.startAnimation(animation);

        } else {
            endlessView.clearAnimation();
        }
    }

    private void animateIn() {
        toggleEndlessAnimation(true);
        final int ANIMATION_DURATION = 300;
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // Grows from 30 percent to full size about the view's centre while fading in, over 300 ms.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.3f,
                1,
                0.3f,
                1,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(ANIMATION_DURATION);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility is set when the animation starts, so layouts hidden by showRingView
                // reappear on a later return to downloading.
                rootView.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        rootView.startAnimation(animationSet);
    }

    /**
     * Keeps the root visible while hiding the label and the progress layouts.
     */
    private void showRingView() {
        rootView.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.INVISIBLE);
    }
}
