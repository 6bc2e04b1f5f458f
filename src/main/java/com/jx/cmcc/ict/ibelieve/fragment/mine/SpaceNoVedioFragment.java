package com.jx.cmcc.ict.ibelieve.fragment.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * The video tab of the cloud space, which holds no videos: it only says so.
 */
public class SpaceNoVedioFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_space_no_vedio, container, false);
	}
}
