/*
 * Reuses the SelectPictureActivity picker for a single choice. It hides the ok and preview buttons
 * and swaps in a grid adapter that hides each cell's check button. Tapping a cell returns that
 * image's path under "image_path" with result code 2003, then closes. Both the adapter and the
 * click handler index the inherited currentImageFolder.images list, so a grid position maps
 * straight to an image.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.SelectPictureActivity;

public class SingleSelectPictureActivity extends SelectPictureActivity implements AdapterView.OnItemClickListener {
	private ImageAdapter imageAdapter;
	class ViewHolder {
		ImageView imageView;
		Button checkButton;
	}
	
	@Override
	protected void initView() {
		// The parent setup runs first, and only then are the buttons hidden and the grid adapter
		// replaced.
		super.initView();
		btn_ok.setVisibility(View.GONE);
		btn_preview.setVisibility(View.GONE);
		imageAdapter = new ImageAdapter();
		gridview.setAdapter(imageAdapter);
		gridview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the same list whose size getCount reports, so every tapped cell has
		// an item.
		ImageItem item = currentImageFolder.images.get(position);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("image_path", item.path);
		intent.putExtras(bundle);
		setResult(2003, intent);
		finish();
	}
	
	class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return currentImageFolder.images.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and tags a ViewHolder only for new cells; recycled cells reuse the tagged
			// holder.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.grid_item_picture, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView)convertView.findViewById(R.id.iv);
				holder.checkButton = (Button)convertView.findViewById(R.id.check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			holder.checkButton.setVisibility(View.GONE);
			try {
			ImageItem item = currentImageFolder.images.get(position);
			loader.displayImage("file://"+item.path, holder.imageView,options);
			} catch(Exception e) {e.printStackTrace();}
			return convertView;
		}
	}
}
