/*
 * Shows a panel with three tappable entries, two of which carry red-point badges anchored on their
 * icons. The badges are first drawn the first time the fragment becomes visible. After that they
 * are redrawn whenever RedPointDBManagerImpl calls back onGetRedPonit. A tap opens the matching
 * screen and uploads a click log; for the two badged entries it also clears that entry's red
 * point. badgeSize is computed once in setUserVisibleHint and reused by the callback, and the
 * icons and badges must already exist from onCreateView.
 */
package com.jx.cmcc.ict.ibelieve.fragment.communicate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkFragmentActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.HuoDongActivity;
import com.jx.cmcc.ict.ibelieve.db.manager.RedPointDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.BadgeView;

/**
 * <pre>
 * 务集合页
 * </pre>
 */
public class CommBottomOneFragment extends Fragment implements View.OnClickListener, RedPointDBManagerImpl.OnGetRedPointCallback {

	private ImageView goldCoinIcon;
	private ImageView findIcon;

	private BadgeView goldCoinBadge;
	private BadgeView findBadge;
	/**
	 * Badge width and height passed to the red-point manager; it stays 0 until setUserVisibleHint
	 * has run once, so an earlier callback passes 0 for both.
	 */
	private int badgeSize;
	/**
	 * Becomes true only after both badges were shown without an exception, so the visibility hint
	 * draws them once and a failed attempt is retried on the next visible hint.
	 */
	private boolean redPointShown;

	public CommBottomOneFragment() {
		redPointShown = false;
	}

	@Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so redPointShown and badgeSize survive
        // while the views are rebuilt in onCreateView.
        setRetainInstance(true);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_communicate_bottom_one, container, false);
		((LinearLayout) view.findViewById(R.id.setMealLayout)).setOnClickListener(this);
		((LinearLayout) view.findViewById(R.id.rechargeLayout)).setOnClickListener(this);
		((LinearLayout) view.findViewById(R.id.businessLayout)).setOnClickListener(this);
		goldCoinIcon = (ImageView) view.findViewById(R.id.icon_gold_coin);
		findIcon = (ImageView) view.findViewById(R.id.icon_find);
		/**创建对应红点**/
		goldCoinBadge = new BadgeView(getActivity(), goldCoinIcon);
		// Each badge wraps its icon, so redrawing or clearing a badge marks that icon.
		findBadge = new BadgeView(getActivity(), findIcon);
        // Registers for red-point updates each time the view is built, so onGetRedPonit can redraw
        // both badges with the current data.
        RedPointDBManagerImpl.getInstance().addOnGetRedPointListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 当Fragment的可见性发生变化时，该函数会被调用，相应的，对用户可见的时候，isVisibleToUser为true,
	 * 否则为false
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// If the icons are not laid out yet, findIcon can be null or report a height of 0; a
		// thrown exception is caught below and leaves redPointShown false for a retry.
		if(isVisibleToUser && !redPointShown){
    		/**显示对应红点**/

	            try {
	            	// The badge is 0.207 of the icon height in pixels, converted by Util.px2dip;
	            	// for example a 100 px icon gives 20.7 before conversion.
	            	badgeSize = Util.px2dip(getActivity(), (float) (findIcon.getHeight() * 0.207));
	                RedPointDBManagerImpl.getInstance().showRedPonit("POINT_COMMUNICATION_ACTIVITY", findBadge , 2,
	                		badgeSize,
	                		badgeSize);
	                RedPointDBManagerImpl.getInstance().showRedPonit("POINT_COMMUNICATION_COIN", goldCoinBadge , 2,
	                		badgeSize,
	                		badgeSize);
	            	redPointShown = true;
	            } catch (Exception e) {
	            }

		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setMealLayout:
			// The setMealLayout entry opens GoldCoinParkFragmentActivity and clears the coin red
			// point.
			startActivity(new Intent(getActivity(), GoldCoinParkFragmentActivity.class));
			Util.uploadLog(getActivity(), "ClickEvent", "2", "8", "");
			/**清除coin红点**/
    		RedPointDBManagerImpl.getInstance().clearRedPoint("POINT_COMMUNICATION_COIN", goldCoinBadge);
			break;
			
		case R.id.rechargeLayout:
			// The rechargeLayout entry opens HuoDongActivity and clears the activity red point,
			// which is drawn on findBadge.
			startActivity(new Intent(getActivity(), HuoDongActivity.class));
			Util.uploadLog(getActivity(), "ClickEvent", "2", "9", "");
			/**清除活动红点**/
    		RedPointDBManagerImpl.getInstance().clearRedPoint("POINT_COMMUNICATION_ACTIVITY", findBadge);
			break;
			
		case R.id.businessLayout:
			// This entry has no badge, so nothing is cleared; the web page gets its title and URL
			// through the extras.
			Bundle bundle = new Bundle();
			bundle.putString("title", StringUtils.getString(R.string.title_hui_buy));
			bundle.putString("url", "http://wap.operator.example/hui/release/home/heWoXin.html");
			startActivity(new Intent(getActivity(), WebViewActivity.class).putExtras(bundle));
			Util.uploadLog(getActivity(), "ClickEvent", "2", "7", "");
			break;
		}

	}
	
	/**收到红点更新回调**/
	@Override
	public void onGetRedPonit() {
		// The callback can arrive after the fragment is detached; with no activity, both redraws
		// are skipped.
		if (null != getActivity()) {
			RedPointDBManagerImpl.getInstance().showRedPonit("POINT_COMMUNICATION_ACTIVITY", findBadge , 2, badgeSize, badgeSize);
			RedPointDBManagerImpl.getInstance().showRedPonit("POINT_COMMUNICATION_COIN", goldCoinBadge , 2, badgeSize, badgeSize);
		}
	}

}
