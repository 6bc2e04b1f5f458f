/*
 * Shows a list of photos, passed in the launching Intent, as a full-width gallery strip with a
 * large preview above it. onCreate unpacks the list and wires the back button, overlay and gallery
 * to listener and adapter classes that each receive this activity. It then selects the current
 * position. Each gallery selection decodes a downscaled bitmap for that photo and fades it into
 * the ImageSwitcher. Private state such as the list, position, scale and gallery is reached from
 * outside through static methods that take the activity as their argument.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.PhotoInfo;
import com.jx.cmcc.ict.ibelieve.model.PhotoSerializable;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;

import unnamed.GalleryAdapter;
import unnamed.GalleryBackClickListener;
import unnamed.GalleryTouchListener;
import unnamed.OverlayTouchListener;
import unnamed.PhotoHelper;

public class SpacePhotoGalleryActivity extends Activity implements
        AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {

    /**
     * Filled from the "list" extra in onCreate; stays null if the extra is missing or is not a
     * PhotoSerializable.
     */
    private ArrayList<PhotoInfo> photos;
    public PhotoHelper photoHelper = null;

    private ImageSwitcher imageSwitcher;
    private FrameLayout overlay;
    private ImageView backButton;
    private Gallery gallery;

    // Index of the selected item
    private int position;
    /**
     * Written and read only through setScale and getScale; nothing in this class uses it directly.
     */
    private float scale;

    /**
     * The ImageSwitcher calls this factory when setFactory is invoked, to build its child views.
     * Each view fills the switcher and scales its image to fit inside while keeping the aspect
     * ratio.
     */
    @Override
    public View makeView() {
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setLayoutParams(new ImageSwitcher.LayoutParams(
                ImageSwitcher.LayoutParams.FILL_PARENT, ImageSwitcher.LayoutParams.FILL_PARENT));
        return view;

    }

    private View.OnTouchListener touchListener = new GalleryTouchListener(this);

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static float setScale(SpacePhotoGalleryActivity activity, float scale) {
        activity.scale = scale;
        return scale;
    }

    /**
     * Decodes in two passes: the first reads only the image dimensions, and the second decodes
     * pixels with a sample size that brings the height near 320. A 1280-pixel-tall image gives
     * 1280/320 = 4, so a roughly quarter-size bitmap is decoded. A height under 320 gives 0, which
     * falls back to 1, meaning full size.
     */
    public static final Bitmap decodeScaledBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns no
        // bitmap, so its result is ignored.
        BitmapFactory.decodeFile(path, opts);
        // Adjusts how many times the original size to shrink to
        opts.inJustDecodeBounds = false;
        int height = (int) (opts.outHeight / 320f);
        opts.inSampleSize = height > 0 ? height : 1;
        return BitmapFactory.decodeFile(path, opts);
    }

    public static ArrayList getPhotos(SpacePhotoGalleryActivity activity) {
        return activity.photos;
    }

    public static float getScale(SpacePhotoGalleryActivity activity) {
        return activity.scale;
    }

    public static int getPosition(SpacePhotoGalleryActivity activity) {
        return activity.position;
    }

    /**
     * Post-increment: returns the index before it moves, e.g. 3 is returned while position becomes
     * 4.
     */
    public static int advancePosition(SpacePhotoGalleryActivity activity) {
        return activity.position++;
    }

    /**
     * Likewise returns the old index, while position itself drops by one.
     */
    public static int retreatPosition(SpacePhotoGalleryActivity activity) {
        return activity.position--;
    }

    public static Gallery getGallery(SpacePhotoGalleryActivity activity) {
        return activity.gallery;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features can only be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.spacephotogallery);

        // Stretches the window to the full display width.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.width = display.getWidth();
        getWindow().setAttributes(windowParams);

        Intent intent = getIntent();
        // Any failure here is only logged and leaves photos null; later selections then throw
        // inside onItemSelected, and the preview is hidden.
        try {
            PhotoSerializable serializable = (PhotoSerializable) intent
                    .getSerializableExtra("list");
            photos = (ArrayList<PhotoInfo>) serializable.getList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        backButton = (ImageView) findViewById(R.id.bt_back);
        backButton.setOnClickListener(new GalleryBackClickListener(this, this));

        imageSwitcher = (ImageSwitcher) findViewById(R.id.switcher);
        imageSwitcher.setFactory(this);

        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_out));

        overlay = (FrameLayout) findViewById(R.id.overlay);
        overlay.setOnTouchListener(new OverlayTouchListener(this, this));

        gallery = (Gallery) findViewById(R.id.gallery);
        gallery.setAdapter(new GalleryAdapter(this, this));
        gallery.setOnItemSelectedListener(this);
        // position is still 0 on a fresh start, so the first photo is selected, and the gallery's
        // selection listener, onItemSelected, shows it.
        gallery.setSelection(position);
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int newPosition,
            long id) {
        // Stored before loading, so position follows the gallery even when the image cannot be
        // shown.
        position = newPosition;
        try {
            PhotoInfo info = photos.get(newPosition);
            BitmapDrawable drawable = new BitmapDrawable(
                    decodeScaledBitmap(info.getPath_absolute()));
            imageSwitcher.setImageDrawable(drawable);
            imageSwitcher.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any failure, such as an index past the end of the list, a null list or a decode
            // error, hides the preview.
            imageSwitcher.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle changes are reported to the push SDK and to UEProbAgent; probe failures are
        // only logged, so they never interrupt pausing.
        XGPushManager.onActivityStoped(this);
    	try {
    		UEProbAgent.onPause(this);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: both SDKs are told the activity is back in front.
        XGPushManager.onActivityStarted(this);
    	try {
    		UEProbAgent.onResume(this);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
