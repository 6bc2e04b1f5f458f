/*
 * Shows the roaming data packages for one country as a selectable grid and orders the chosen
 * package. The item maps passed in, or restored from the arguments, feed both the grid rows and
 * the fields productId, productName, ext1 and ext2. Those fields start at the first item and
 * follow each grid tap. The confirm button stays disabled until the read-help checkbox is ticked.
 * Pressing it opens a confirmation dialog whose OK button sends a protobuf order request over
 * HTTPS, and the result code of that request decides whether to toast, force a new login or offer
 * a recharge page.
 */
package com.jx.cmcc.ict.ibelieve.fragment.communicate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.OrderRoamingFlowPacket;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.MyCustomGridView;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.RoamingOrderDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoamingFlowPackageFragment extends Fragment implements
		OnClickListener {
	/**
	 * Reads the fragment's packages list directly, so calling notifyDataSetChanged after packages
	 * changes is enough to redraw the grid.
	 */
	private ProductGridAdapter adapter;
	/**
	 * Grid rows, rebuilt from roamingItems by populatePackages with one entry per item map.
	 */
	private List<RoamingFlowPackage> packages = new ArrayList<RoamingFlowPackage>();

	private SharePreferenceUtil preferences;

	/**
	 * Index of the highlighted cell. It starts at 0, which matches the product fields filled from
	 * the first item in onCreateView, and only grid taps change it.
	 */
	private int selectedPosition;
	private MyCustomGridView gridView;
	private boolean isFirstLoad = true;
	/**
	 * Order parameters for the selected package. They stay empty strings until onCreateView copies
	 * them from an item map.
	 */
	private String productId = "";
	private String productName = "";
	private String countryName = "";
	private String countryCode = "";
	private String ext1 = "";
	private String ext2 = "";
	/**
	 * Null after the no-argument constructor; onCreateView then restores it from the arguments
	 * bundle.
	 */
	private List<HashMap<String, String>> roamingItems;

	private TextView packageNameText, descText, howToBookText;
	private Button confirmButton;
	private LinearLayout howToBookLayout;
	private ImageView readHelpCheckbox;
	private ImageView help30DayCheckbox;
	/**
	 * True while the read-help checkbox is ticked; onClick keeps confirmButton enabled exactly
	 * while this is true.
	 */
	private boolean agreed;

	private TextView detailText;
	/**
	 * Looked up under orderConditionUrl and elecAgreementUrl for the two help pages opened from
	 * onClick.
	 */
	private HashMap<String, String> roamingCondition;

	/**
	 * Leaves both lists null, so onCreateView falls back to the arguments stored by the other
	 * constructor when the fragment is recreated.
	 */
	public RoamingFlowPackageFragment() {
	}

	/**
	 * Both arguments are kept as given, not copied. roamingItems drives the grid, the selection
	 * and the ordered product, and roamingCondition supplies the two help page URLs. They go to
	 * the fragment's arguments too, which the fragment the system recreates from its saved state
	 * reads.
	 */
	public RoamingFlowPackageFragment(
			List<HashMap<String, String>> roamingItemList,
			HashMap<String, String> roamingCondition) {
		this.roamingItems = roamingItemList;
		this.roamingCondition = roamingCondition;
		Bundle args = new Bundle();
		// The list is copied into an ArrayList so it can be stored as a Serializable; the
		// condition map is already a HashMap.
		args.putSerializable("roamingItems", new ArrayList<HashMap<String, String>>(roamingItemList));
		args.putSerializable("roamingCondition", roamingCondition);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Restores the lists from the arguments when they were not set in this instance. The casts
		// are unchecked.
		if (roamingItems == null) {
			roamingItems = (List<HashMap<String, String>>) getArguments().getSerializable("roamingItems");
			roamingCondition = (HashMap<String, String>) getArguments().getSerializable("roamingCondition");
		}

		View rootView = inflater.inflate(R.layout.fragment_roaming_flow_package, container,
				false);
		preferences = new SharePreferenceUtil(getActivity());
		// Country code and name come from the host activity's intent, not from the arguments. The
		// code is sent with the order and the name appears in the confirm text.
		countryCode = getActivity().getIntent().getStringExtra("countryCode");
		countryName = getActivity().getIntent().getStringExtra("countryName");
		gridView = (MyCustomGridView) rootView.findViewById(R.id.gridview);
		adapter = new ProductGridAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Updates the shared selection so the confirm dialog and the order use the tapped
				// item. It then redraws the grid so the highlight moves.
				selectedPosition = position;
				packageNameText.setText(roamingItems.get(position).get("productName"));
				descText.setText("\uff0c" + roamingItems.get(position).get("productDesc"));

				productId = roamingItems.get(position).get("productId");
				productName = roamingItems.get(position).get("productName");
				ext1 = roamingItems.get(position).get("ext1");
				ext2 = roamingItems.get(position).get("ext2");

				adapter.notifyDataSetChanged();
			}

		});

		// Preselects the first item to match selectedPosition 0. On an empty list the exception is
		// caught and the fields keep their empty defaults.
		try {
			productId = roamingItems.get(0).get("productId");
			productName = roamingItems.get(0).get("productName");
			ext1 = roamingItems.get(0).get("ext1");
			ext2 = roamingItems.get(0).get("ext2");
		} catch (Exception e) {
			e.printStackTrace();
		}

		confirmButton = (Button) rootView.findViewById(R.id.btn_ok);
		// Disabled until the read-help checkbox sets agreed.
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(this);

		detailText = (TextView) rootView.findViewById(R.id.tv_detail);
		detailText.setText(Html.fromHtml("<u>" + StringUtils.getString(R.string.label_detail)
				+ "</u>"));
		detailText.setOnClickListener(this);
		packageNameText = (TextView) rootView.findViewById(R.id.tv_packagename);
		descText = (TextView) rootView.findViewById(R.id.tv_desc);
		howToBookLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_checkbox_how_to_book);
		howToBookLayout.setOnClickListener(this);
		readHelpCheckbox = (ImageView) rootView
				.findViewById(R.id.iv_checkbox_read_help);
		readHelpCheckbox.setOnClickListener(this);
		help30DayCheckbox = (ImageView) rootView
				.findViewById(R.id.iv_checkbox_help_30_day_roaming);
		help30DayCheckbox.setOnClickListener(this);
		howToBookText = (TextView) rootView.findViewById(R.id.tv_how_to_book);
		howToBookText.setOnClickListener(this);
		TextView readHelpText = (TextView) rootView
				.findViewById(R.id.tv_read_help);
		readHelpText.setOnClickListener(this);

		// Must run after packageNameText and descText are looked up, because it writes the first
		// item into them.
		populatePackages();

		return rootView;
	}

	/**
	 * One grid row; prize receives the productName value, which is the text each cell shows.
	 */
	public class RoamingFlowPackage {

		public String id;
		public String prize;
		public String productDesc;

	}

	/**
	 * Rebuilds packages from roamingItems, then shows the first item's name and description. It
	 * reads index 0 directly, so it expects at least one item.
	 */
	private void populatePackages() {
		packages.clear();
		for (int i = 0; i < roamingItems.size(); i++) {
			RoamingFlowPackage rp = new RoamingFlowPackage();
			rp.prize = roamingItems.get(i).get("productName");
			rp.id = roamingItems.get(i).get("productId");
			rp.productDesc = roamingItems.get(i).get("productDesc");
			packages.add(rp);
		}

		adapter.notifyDataSetChanged();
		
		packageNameText.setText(roamingItems.get(0).get("productName"));
		descText.setText("\uff0c" + roamingItems.get(0).get("productDesc"));
	}

	public class ProductGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return (packages != null ? packages.size() : 0);
		}

		@Override
		public Object getItem(int position) {
			return (packages != null ? packages.get(position) : null);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; rows are identified by position only.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProductGridHolder holder;
			// Reuses a recycled row only when it is a LinearLayout carrying its holder in the tag.
			// Otherwise it inflates a new cell and caches its views.
			if (convertView != null && convertView instanceof LinearLayout) {
				holder = (ProductGridHolder) convertView.getTag();
			} else {
				convertView = View.inflate(getActivity(),
						R.layout.item_oversea_flow_package, null);

				holder = new ProductGridHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_prize);
				holder.itemLayout = (LinearLayout) convertView
						.findViewById(R.id.itemLayout);
				convertView.setTag(holder);
			}
			// Colour and background are set on every bind, so a reused cell never keeps the
			// previous selection's highlight.
			if (selectedPosition == position) {
				holder.nameText.setTextColor(getResources().getColor(
						R.color.text_color_blue));
				holder.itemLayout
						.setBackgroundResource(R.drawable.corner_rect_ring_blue);
			} else {
				holder.nameText.setTextColor(getResources().getColor(
						R.color.text_color_gray1));
				holder.itemLayout
						.setBackgroundResource(R.drawable.corner_rect_ring_gray);
			}

			RoamingFlowPackage pkg = packages.get(position);
			holder.nameText.setText(pkg.prize);
			return convertView;
		}

		class ProductGridHolder {
			public TextView nameText;
			public LinearLayout itemLayout;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			// Passes the currently selected country and product names. The order itself is sent
			// only from the dialog's OK button.
			showOrderConfirm(countryName, productName);
			break;
		case R.id.tv_how_to_book:
			// A null roamingCondition or a failed activity start is swallowed, so the tap silently
			// does nothing.
			try {
				Bundle bundle = new Bundle();
				bundle.putString("url", roamingCondition.get("orderConditionUrl"));
				bundle.putString("title", StringUtils.getString(R.string.roaming_how_to_book));
				startActivity(new Intent().setClass(getActivity(),
						WebViewActivity.class).putExtras(bundle));
			} catch (Exception e) {
			}
			break;
		case R.id.iv_checkbox_read_help:
			// Toggles the agreement, swaps the checkbox image and enables the confirm button only
			// while agreed.
			if (agreed) {

				readHelpCheckbox
						.setImageResource(R.drawable.ic_blue_unchecked);
				agreed = false;
				confirmButton.setEnabled(false);
			} else {
				readHelpCheckbox.setImageResource(R.drawable.ic_blue_checked);
				agreed = true;
				confirmButton.setEnabled(true);
			}
			break;
		case R.id.tv_read_help:
			try {
				Bundle bundle = new Bundle();
				bundle.putString("url", roamingCondition.get("elecAgreementUrl"));
				bundle.putString("title", StringUtils.getString(R.string.roaming_read_help));
				startActivity(new Intent().setClass(getActivity(),
						WebViewActivity.class).putExtras(bundle));
			} catch (Exception e) {
			}
			break;
		}
	}

	/**
	 * Builds an HTML confirm text from the country name and order_desc, which fills the format
	 * placeholder of text_order_desc. On OK the dialog submits using the fragment's fields rather
	 * than these parameters.
	 */
	private void showOrderConfirm(String countryName, String order_desc) {
		String content = StringUtils.getString(R.string.text_will_order) + "<font color=#0091ea>150 "
				+ countryName + " </font>"
				+ String.format(StringUtils.getString(R.string.text_order_desc), order_desc);

		final RoamingOrderDialog dialog = new RoamingOrderDialog(getActivity(),
				R.style.dialog_fullscreen);
		dialog.show();

		dialog.setTitle(StringUtils.getString(R.string.expand_confirm_dlg_title),
				getResources().getColor(R.color.text_color_blue));
		dialog.setContent(content);
		dialog.setOkButtonListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Reads the selection fields at click time and forwards them unchanged.
				submitRoamingOrder(productId, productName, countryCode, ext1,
						ext2);
			}
		});
		dialog.setCancelButtonListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});
	}

	/*
	 * Sends the order request for the selected roaming package.
	 */
	private void submitRoamingOrder(String productId, String productName,
			String countryCode, String ext1, String ext2) {
		try {
			// Combines the stored phone number and token with the given product fields and country
			// code.
			OrderRoamingFlowPacket.Builder builder = new OrderRoamingFlowPacket.Builder();
			builder.cellphone(preferences.getTelephone());
			builder.accessToken(preferences.getToken());
			builder.productId(productId);
			builder.productName(productName);
			builder.countryCode(countryCode);
			builder.ext1(ext1);
			builder.ext2(ext2);
			OrderRoamingFlowPacket msg = builder.build();
			// encode with protobuf
			String tString = Util.getTString(getActivity(), msg.toByteArray());
			// The same identifier string is passed to the protocol header and to the request
			// object.
			String msgString = Util.addProtocolHeader(getActivity(), "2.44.1",
					tString);
			// build the request
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					getActivity(), msgString, "2.44.1",
					preferences.getTelephone(), preferences.getCity());
			httpProtocalRequest.showDialog();
			// start the request
			httpProtocalRequest.run();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						/*
						 * resultCode: 0 success, 1 and 2 login required,
						 * 5 shows a dialog offering a recharge page, others show the message
						 */
						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							// On success it disables the button, changes its label and drops its
							// focus.
							if ("0".equals(resultCode)) {
								Toast.makeText(getActivity(), resultMsg,
										Toast.LENGTH_SHORT).show();

								confirmButton.setEnabled(false);
								confirmButton.setText("\u5f00\u901a\u4e2d..");
								confirmButton.setFocusable(false);

							} else if ("1".equals(resultCode)) {
								// Codes 1 and 2 both clear stored data and open the login screen.
								new Util(getActivity()).clearDataAndStartLogin();
							} else if ("2".equals(resultCode)) {
								new Util(getActivity()).clearDataAndStartLogin();
							} else if ("5".equals(resultCode)) {
								// Code 5 shows the server message in a dialog whose OK button
								// opens a recharge page in WebViewActivity.
								String content = resultMsg;
								final RoamingOrderDialog dialog = new RoamingOrderDialog(
										getActivity(),
										R.style.dialog_fullscreen);
								dialog.show();

								dialog.setTitle(
										StringUtils.getString(R.string.expand_confirm_dlg_title),
										getResources()
												.getColor(
														R.color.text_color_blue));
								dialog.setContent(content);
								dialog.setOkButtonText(StringUtils.getString(R.string.text_order_98_fee));
								dialog.setOkButtonListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();

										// Builds the URL from freshly read preferences, passing
										// the phone number and token as query parameters.
										String url = "https://portal.example/UrlGenerator?cellphone="
												+ new SharePreferenceUtil(
														getActivity())
														.getTelephone()
												+ "&token="
												+ new SharePreferenceUtil(
														getActivity())
														.getToken()
												+ "&type=call";
										Bundle bundle = new Bundle();
										bundle.putString(
												"title", StringUtils.getString(R.string.text_fee_recharge));
										bundle.putString("url", url);
										startActivity(new Intent().setClass(
												getActivity(),
												WebViewActivity.class)
												.putExtras(bundle));
									}

								});
								dialog.setCancelButtonListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}

								});

							} else {
								// Any other code, including a null one, just toasts the server
								// message.
								Toast.makeText(getActivity(), resultMsg,
										Toast.LENGTH_SHORT).show();
							}
						}

					});
		} catch (Exception e) {
			// Failures while building or starting the request are only logged, and no message is
			// shown.
			e.printStackTrace();
		}

	}

}
