package com.jx.cmcc.ict.ibelieve.activity.mine.feedback;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture picker over the device's images, newest first. The grid shows the images of
 * currentImageFolder, which starts as the folder of all images; subclasses give the grid its
 * adapter and decide what a tap returns.
 */
public class SelectPictureActivity extends BaseActivity {
	protected Context context;
	protected GridView gridview;
	protected Button btn_ok;
	protected Button btn_preview;
	protected ImageLoader loader;
	protected DisplayImageOptions options;
	protected ImageFolder currentImageFolder;
	protected List<ImageFolder> imageFolders = new ArrayList<ImageFolder>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_picture);
		context = this;
		loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		loadImages();
		initView();
	}

	protected void initView() {
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gridview = (GridView) findViewById(R.id.gridview);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_preview = (Button) findViewById(R.id.btn_preview);
	}

	/**
	 * Reads the images from the media store into the folder of all images and one folder per
	 * directory.
	 */
	private void loadImages() {
		ImageFolder all = new ImageFolder("");
		imageFolders.add(all);
		currentImageFolder = all;
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path == null) {
					continue;
				}
				ImageItem item = new ImageItem(path);
				all.images.add(item);
				String dir = new File(path).getParent();
				ImageFolder folder = null;
				for (ImageFolder f : imageFolders) {
					if (f != all && f.dir.equals(dir)) {
						folder = f;
					}
				}
				if (folder == null) {
					folder = new ImageFolder(dir);
					imageFolders.add(folder);
				}
				folder.images.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public static class ImageFolder {
		public String dir;
		public List<ImageItem> images = new ArrayList<ImageItem>();

		public ImageFolder(String dir) {
			this.dir = dir;
		}
	}

	public static class ImageItem {
		public String path;

		public ImageItem(String path) {
			this.path = path;
		}
	}
}
