/*
 * Loads a list of TaItem entries from the server into a ListView and can send a request to mark
 * one entry. onCreate builds the adapter over items and then calls loadData. loadData sends a
 * DispatchTaKnowRequest with flag "1" and attaches TaListCallback, while markTa sends an
 * AddTaRequest for one entry and attaches MarkTaCallback. Both requests are serialized, encrypted,
 * turned into a URL and fetched with a LocationClient. The callback, adapter and back-listener
 * classes reach the lists, list view, adapter, footer and marking flag only through the static
 * accessors.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddTaRequest;
import unnamed.AddTaRequestBuilder;
import unnamed.AppInfoProvider;
import unnamed.DispatchTaKnowRequest;
import unnamed.DispatchTaKnowRequestBuilder;
import unnamed.LocationClient;
import unnamed.MarkTaCallback;
import unnamed.NotKnowTaAdapter;
import unnamed.NotKnowTaBackListener;
import unnamed.TaItem;
import unnamed.TaListCallback;
import unnamed.UrlSigner;

public class NotKnowTaMarkAndReleaseActivity extends Activity {

	private TextView titleView;
	private Button backButton;
	private ListView listView;
	/**
	 * The adapter built in onCreate receives this same list object, not a copy made here.
	 */
	private List<TaItem> items = new ArrayList<TaItem>();
	/**
	 * Starts empty; this class touches it only through getMarkedItems.
	 */
	private List<TaItem> markedItems = new ArrayList<TaItem>();
	private NotKnowTaAdapter adapter;
	private LinearLayout footerView;
	/**
	 * Becomes true when markTa starts. It goes back to false only in markTa's error path or
	 * through setMarking.
	 */
	private boolean marking = false;

	public static List getMarkedItems(
			NotKnowTaMarkAndReleaseActivity activity) {
		return activity.markedItems;
	}

	private void loadData() {
		try {
			DispatchTaKnowRequestBuilder builder = DispatchTaKnowRequest.newBuilder();
			// A new AppInfoProvider is created for the number and another one for the user key.
			builder.setMobile(new AppInfoProvider(this).getMobile());
			builder.setUserKey(new AppInfoProvider(this).getUserKey());
			builder.setFlag("1");
			DispatchTaKnowRequest dispatchTaKnow = builder.build();
			String data = new String(dispatchTaKnow.toByteArray());
			data = UrlSigner.encrypt(NotKnowTaMarkAndReleaseActivity.this, data);
			String url = UrlSigner.buildUrl(NotKnowTaMarkAndReleaseActivity.this,
					"2.30.1", data);
			LocationClient client = new LocationClient(NotKnowTaMarkAndReleaseActivity.this,
					url);
			client.prepare();
			client.start();
			client.setCallback(new TaListCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试~",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	private void markTa(String taId, final String taName, final TextView viewName) {
		// The flag is set before the request is built, so it is already true while the request
		// runs. It is cleared here only if building or starting the request throws.
		marking = true;

		try {
			AddTaRequestBuilder builder = AddTaRequest.newBuilder();
			builder.setMobile(new AppInfoProvider(this).getMobile());
			builder.setUserKey(new AppInfoProvider(this).getUserKey());
			builder.setTaId(taId);
			builder.setTaName(taName);
			AddTaRequest addTa = builder.build();
			String data = new String(addTa.toByteArray());
			data = UrlSigner.encrypt(NotKnowTaMarkAndReleaseActivity.this, data);
			data = UrlSigner
					.buildUrl(NotKnowTaMarkAndReleaseActivity.this,
							"2.31.1",
							data);
			LocationClient requestAddTa = new LocationClient(
					this, data);

			requestAddTa.prepare();
			requestAddTa.start();
			// The entry name and its row's TextView go to MarkTaCallback together with this
			// activity.
			requestAddTa.setCallback(new MarkTaCallback(this, taName, viewName));
		} catch (Exception e) {
			e.printStackTrace();
			marking = false;
			Toast.makeText(getApplicationContext(), "标记失败，请稍后重试~", Toast.LENGTH_SHORT)
			.show();
		}
	}

	/**
	 * Stores the flag and returns the value it was given.
	 */
	public static boolean setMarking(
			NotKnowTaMarkAndReleaseActivity activity, boolean marking) {
		activity.marking = marking;
		return marking;
	}

	public static boolean isMarking(NotKnowTaMarkAndReleaseActivity activity) {
		return activity.marking;
	}
	
	public static LinearLayout getFooterView(NotKnowTaMarkAndReleaseActivity activity) {
		return activity.footerView;
	}

	public static void markTa(NotKnowTaMarkAndReleaseActivity activity,
			String taId, String taName, TextView view) {
		activity.markTa(taId, taName, view);
	}

	public static List getItems(NotKnowTaMarkAndReleaseActivity activity) {
		return activity.items;
	}

	public static ListView getListView(NotKnowTaMarkAndReleaseActivity activity) {
		return activity.listView;
	}

	public static NotKnowTaAdapter getAdapter(NotKnowTaMarkAndReleaseActivity activity) {
		return activity.adapter;
	}
	
	/**
	 * Created with the field initializers, before onCreate, and attached to the back button there.
	 */
	private View.OnClickListener backClickListener = new NotKnowTaBackListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.not_know_ta_mark_and_release);
		titleView = (TextView) findViewById(R.id.title_tv_nav_title);
		titleView.setText("我不认识Ta");
		backButton = (Button) findViewById(R.id.btn_nav_back);
		backButton.setOnClickListener(backClickListener);
		backButton.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.lv_ta_know_name_list);
		adapter = new NotKnowTaAdapter(this, items);
		// The footer is inflated without a parent and is not added to the list here; getFooterView
		// exposes it.
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.ll_list_footer_null, null);
		// Called after the adapter and footer are created, so both exist by the time the request
		// starts.
		loadData();
	}
}
