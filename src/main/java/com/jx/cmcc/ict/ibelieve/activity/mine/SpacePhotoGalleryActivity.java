/*
 * Full-screen photo viewer: a Gallery strip of thumbnails sits under an ImageSwitcher that shows
 * the selected photo at reduced resolution. The photos come from a PhotoInfo list passed in the
 * intent under "list". Selecting an item calls onItemSelected, which records currentPosition and
 * decodes that photo's local file. A horizontal swipe on the switcher frame moves currentPosition
 * one step and re-selects it in the gallery, which loads the new photo. A release at the
 * touch-down X closes the screen. A nested AsyncTask can also download a bitmap from a URL into
 * the switcher behind a progress dialog.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoSerializable;
import com.jx.cmcc.ict.ibelieve.util.ImageLoader;
import com.jx.cmcc.ict.ibelieve.util.LoadingViewHandler;
import com.jx.cmcc.ict.ibelieve.util.RotateImageViewAware;
import com.jx.cmcc.ict.ibelieve.util.ThumbnailsUtil;
import com.jx.cmcc.ict.ibelieve.util.UniversalImageLoadTool;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class SpacePhotoGalleryActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {
	private Gallery gallery;
	private RelativeLayout backButton;
	private ImageSwitcher imageSwitcher;
	private FrameLayout switcherFrame;
	/**
	 * Index into photoList of the photo on show. It starts at 0, so the first setSelection in
	 * onCreate opens the first photo; both the swipe handlers and onItemSelected write it.
	 */
	private int currentPosition;
	/**
	 * X of the most recent ACTION_DOWN, shared by both touch listeners and compared against the
	 * ACTION_UP X to tell direction.
	 */
	private float touchStartX;
	private ArrayList<PhotoInfo> photoList;
	public ImageLoader imageLoader;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_space_photos_gallery);
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Stretches the window to the full display width.
		lp.width = display.getWidth();
		this.getWindow().setAttributes(lp);

		// If the extra is missing or of another type, the exception is only logged and photoList
		// stays null.
		try {
			PhotoSerializable photoSerializable = (PhotoSerializable) getIntent()
					.getSerializableExtra("list");
			photoList = (ArrayList<PhotoInfo>) photoSerializable.getList();
		} catch (Exception e) {
			e.printStackTrace();
		}

		backButton = (RelativeLayout) findViewById(R.id.navigation_back_button);
		backButton.setOnClickListener(new BackClickListener(this));

		imageSwitcher = (ImageSwitcher) findViewById(R.id.switcher);
		imageSwitcher.setFactory(this);
		imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));

		switcherFrame = (FrameLayout) findViewById(R.id.switcher_frame);
		switcherFrame.setOnTouchListener(new SwipeTouchListener(this));

		gallery = (Gallery) findViewById(R.id.goods_gallery);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemSelectedListener(this);
		// Selecting a position fires onItemSelected, which is what puts the first large image into
		// the switcher.
		gallery.setSelection(currentPosition);
	}

	@SuppressLint("ClickableViewAccessibility")
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			// 按下操作
			case MotionEvent.ACTION_DOWN:
				touchStartX = event.getX();
				break;

			case MotionEvent.ACTION_UP:

				// 向左滑动，切换到下一张
				if (event.getX() < touchStartX
						&& currentPosition < photoList.size() - 1) {
					currentPosition += 1;
				}

				// 向右滑动，切换到上一张
				if (event.getX() > touchStartX && currentPosition > 0) {
					currentPosition -= 1;
				}

				gallery.setSelection(currentPosition);
				break;
			}
			return true;
		}
	};

	// 返回事件监听类
	class BackClickListener implements View.OnClickListener {

		private Activity activity;

		public BackClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

			activity.finish();
		}

	}

	// 滑动监听
	class SwipeTouchListener implements View.OnTouchListener {
		private Activity activity;

		public SwipeTouchListener(Activity activity) {
			this.activity = activity;
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			// 按下操作
			case MotionEvent.ACTION_DOWN:
				touchStartX = event.getX();
				break;

			case MotionEvent.ACTION_UP:

				// Exact float equality: only a release at the very same X counts as a tap and
				// closes the viewer, while even a one-pixel move is treated as a swipe.
				if (event.getX() == touchStartX) {
					activity.finish();
					break;
				}
				// 向左滑动，切换到下一张
				if (event.getX() < touchStartX
						&& currentPosition < photoList.size() - 1) {
					currentPosition += 1;
				}

				// 向右滑动，切换到上一张
				if (event.getX() > touchStartX && currentPosition > 0) {
					currentPosition -= 1;
				}

				gallery.setSelection(currentPosition);
				break;
			}
			return true;
		}

	}

	/**
	 * Builds one fresh ImageView per gallery slot, ignoring convertView, and fills it through
	 * UniversalImageLoadTool. Its constructor also creates the activity's imageLoader.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context c) {
			this.context = c;
			imageLoader = new ImageLoader(c);
		}

		@Override
		public int getCount() {
			return photoList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the PhotoInfo.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView vi = new ImageView(context);
			PhotoInfo photoInfo = photoList.get(position);
			// The load key comes from ThumbnailsUtil.MapgetHashValue on the photo's image id and
			// file path. RotateImageViewAware gets the absolute path, and the default icon shows
			// until the load finishes.
			UniversalImageLoadTool.disPlay(
					ThumbnailsUtil.MapgetHashValue(photoInfo.getImage_id(),
							photoInfo.getPath_file()),
					new RotateImageViewAware(vi, photoInfo.getPath_absolute()),
					R.drawable.icon_photo_default);

			vi.setAdjustViewBounds(true);
			vi.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			vi.setScaleType(ImageView.ScaleType.FIT_XY);
			vi.setBackgroundResource(R.drawable.detail);
			return vi;
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {

		currentPosition = position;
		try {
			PhotoInfo photoInfo = photoList.get(position);
			Drawable drawable = new BitmapDrawable(
					lessenUriImage(photoInfo.getPath_absolute()));
			imageSwitcher.setImageDrawable(drawable);
			imageSwitcher.setVisibility(View.VISIBLE);

		} catch (Exception e) {
			// Any exception while reading or wrapping the photo hides the switcher rather than
			// leaving the previous image showing.
			imageSwitcher.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new ImageSwitcher.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return i;
	}

	/**
	 * 压缩图片
	 * 
	 * @param path
	 * @return Bitmap
	 */
	public static final Bitmap lessenUriImage(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;// 只解析图片边沿，获取宽高
		BitmapFactory.decodeFile(path, opts);
		opts.inJustDecodeBounds = false;
		// 计算图像缩放比例
		int be = (int) (opts.outHeight / (float) 320);
		if (be <= 0)
			be = 1;
		opts.inSampleSize = be;
		// 注意这里，就不是null了
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

		return bitmap;
	}

	/**
	 * Raw AsyncTask. onPreExecute opens a progress dialog, doInBackground downloads one bitmap,
	 * and onPostExecute puts it in the switcher and dismisses the dialog.
	 */
	class UrlBitmapTask extends AsyncTask {
		private Activity activity;

		public UrlBitmapTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			LoadingViewHandler.creteProgressDialog(activity, "");
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return loadBitmap((String[]) params);
		}

		@Override
		protected void onProgressUpdate(Object[] values) {
			updateProgress((Integer[]) values);
		}

		protected Bitmap loadBitmap(String... imageURLs) {
			Bitmap bmp = null;

			try {
				// Only the first URL passed to execute is used.
				URL url = new URL(imageURLs[0]);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Five-second limits apply to connecting and to each read.
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				InputStream in = conn.getInputStream();
				bmp = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				bmp = null;
			}
			return bmp;
		}

		protected void updateProgress(Integer... progress) {
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPostExecute(Object result) {
			showBitmap((Bitmap) result);

		}

		protected void showBitmap(Bitmap bmp) {
			if (null != bmp) {
				Drawable drawable = new BitmapDrawable(bmp);
				imageSwitcher.setImageDrawable(drawable);
			}
			LoadingViewHandler.dismiss();
		}
	}
}
