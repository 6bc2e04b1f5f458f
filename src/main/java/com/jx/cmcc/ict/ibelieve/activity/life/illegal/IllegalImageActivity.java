/*
 * Shows one remote image full-screen, animating it from and back to the on-screen rectangle passed
 * in the launching intent's extras. onCreate reads the URL and bounds, starts the enter transform,
 * loads the image with Universal Image Loader and shows a progress bar. Listener objects receive
 * this activity and can toggle that bar through setProgressVisible. Back runs the exit transform
 * in place of the default handling.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.widget.SmoothImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ImageCloseListener;
import unnamed.ImageTapListener;
import unnamed.ImageVisibilityAnimatorListener;

/**
 * Activity支持图片放大、放大查看
 */
public class IllegalImageActivity extends BaseActivity {

    public SmoothImageView imageView;
    public ProgressBar progressBar;

    private int originX;
    private int originY;
    private int originWidth;
    private int originHeight;
    private String imageUrl;

    /**
     * Static entry point so listener classes can reach the private animateProgress.
     */
    public static void setProgressVisible(IllegalImageActivity activity, boolean show) {
        activity.animateProgress(show);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.currentTimeMillis();
        setContentView(R.layout.activity_illegal_image);
        progressBar = (ProgressBar) findViewById(R.id.loadingPorgress);
        animateProgress(true);

        Bundle bundle = getIntent().getExtras();

        imageUrl = bundle.getString("INTENT_IMAGE_URL_TAG");
        // getInt returns 0 for any missing bounds key.
        originX = bundle.getInt("INTENT_IMAGE_X_TAG");
        originY = bundle.getInt("INTENT_IMAGE_Y_TAG");
        originWidth = bundle.getInt("INTENT_IMAGE_W_TAG");
        originHeight = bundle.getInt("INTENT_IMAGE_H_TAG");
        imageView = (SmoothImageView) findViewById(R.id.images_detail_smooth_image);
        imageView.setOriginalInfo(originWidth, originHeight, originX, originY);
        imageView.transformIn();
        ImageLoader.getInstance().displayImage(imageUrl, imageView);
        imageView.setOnTransformListener(new ImageCloseListener(this));
        imageView.setOnPhotoTapListener(new ImageTapListener(this));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity here.
        imageView.transformOut();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Zero animation ids drop the system window transition, so only the view's own transform
        // is seen.
        if (isFinishing()) {
            overridePendingTransition(0, 0);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void animateProgress(final boolean show) {

        // Older versions only switch visibility, with no fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            // Visibility changes before the fade, so on hide the bar is GONE at once; the listener
            // receives the same show flag.
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
            progressBar.animate().setDuration(shortAnimTime)
                    .alpha(show ? 1 : 0)
                    .setListener(new ImageVisibilityAnimatorListener(this,show));
        } else {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }

    }
}
