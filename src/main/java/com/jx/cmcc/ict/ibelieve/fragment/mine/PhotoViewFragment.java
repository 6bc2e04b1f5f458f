package com.jx.cmcc.ict.ibelieve.fragment.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.cloudphoto.SpacePhotoHelper;

/**
 * One page of a cloud photo gallery: looks the photo up by its file id and shows its large
 * thumbnail, or, given no id, shows the photo at the URL its arguments hold under "url".
 */
public class PhotoViewFragment extends Fragment {
	private String photoId;
	private ImageView imageView;

	public void setAguments(String id) {
		this.photoId = id;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		imageView = new ImageView(getActivity());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageResource(R.drawable.icon_photo_default);
		return imageView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (photoId == null) {
			if (getArguments() != null) {
				Glide.with(getActivity()).load(getArguments().getString("url"))
						.placeholder(R.drawable.icon_photo_default).into(imageView);
			}
			return;
		}
		SpacePhotoHelper.getInstance().getPhotoInfo(photoId, new SpacePhotoHelper.OnGetPhotoCallback() {
			@Override
			public void onSuccess(final McloudFileNode photo) {
				if (getActivity() == null) {
					return;
				}
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (getActivity() != null) {
							Glide.with(getActivity()).load(photo.bigThumbURL)
									.placeholder(R.drawable.icon_photo_default).into(imageView);
						}
					}
				});
			}

			@Override
			public void onFail() {
			}
		});
	}
}
