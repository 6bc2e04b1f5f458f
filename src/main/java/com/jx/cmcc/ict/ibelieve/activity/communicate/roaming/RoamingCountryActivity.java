/*
 * Lets the user pick a country from a list sorted by the pinyin of each name, with a letter side
 * bar, a search box and a header of hot countries fetched from the server. onCreate reads the
 * "TYPE" extra, then initViews and initListeners build the sorted list and its adapter, and only
 * then is the hot-country request sent. When that reply arrives, showHotCountries attaches the hot
 * countries as a list header. A tap either opens HongkongInterFlowPackageActivity and records the
 * country, or returns the country to the caller as a result. isHotHeaderShown must match whether
 * the header is attached, because it shifts list positions by one.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.roaming;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.QueryHotSearchCountries;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.communicate.SortAdapter;
import com.jx.cmcc.ict.ibelieve.fragment.communicate.RoamingSearchSqliteHelper;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.communicate.Country;
import com.jx.cmcc.ict.ibelieve.model.communicate.CountryCode;
import com.jx.cmcc.ict.ibelieve.model.communicate.SortModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.util.comparator.CharacterParser;
import com.jx.cmcc.ict.ibelieve.util.comparator.PinyinComparator;
import com.jx.cmcc.ict.ibelieve.view.sidebar.SideBar;
import com.jx.cmcc.ict.ibelieve.widget.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoamingCountryActivity extends BaseActivity {

	private ListView sortListView;
	private ClearEditText searchEditText;
	private SideBar sideBar;
	private RelativeLayout backButton;
	private List<SortModel> sortModelList;
	/**
	 * Collects every country from the hot-country reply; filterCountries rebuilds the header from
	 * it whenever the search text becomes empty.
	 */
	private List<CountryCode> hotCountryList = new ArrayList<CountryCode>();
	/**
	 * True only while the hot header is attached; the list's item click subtracts one from the
	 * position when it is set.
	 */
	private boolean isHotHeaderShown = false;// 是否显示头部(热门国家)

	private Map<String, String> countryNames;
	private SharePreferenceUtil preferenceUtil;

	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	private SortAdapter adapter;

	private LinearLayout hotHeaderLayout;

	/**
	 * Values accepted in the "TYPE" extra. The first and last open the package screen; the two
	 * dial types return a result and finish, which is how RoamingDialActivity uses this screen.
	 */
	public static final int EXTRA_KEY_FEE_DETAIL = 0;
	public static final int EXTRA_KEY_DAIL_FROM = 1;
	public static final int EXTRA_KEY_DAIL_TO = 2;
	public static final int EXTRA_ROAMING_HELPER = 3;
	public int intentType;
	/**
	 * Records each country chosen in the fee-detail or roaming-helper mode, from both the list and
	 * the hot header.
	 */
	RoamingSearchSqliteHelper sqliteHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without a "TYPE" extra this falls back to EXTRA_KEY_FEE_DETAIL.
		intentType = getIntent().getIntExtra("TYPE", EXTRA_KEY_FEE_DETAIL);
		sqliteHelper = new RoamingSearchSqliteHelper(this);
		setContentView(R.layout.activity_roaming_country);
		preferenceUtil = new SharePreferenceUtil(this);
		// Order matters: initViews creates the adapter (through initListeners and loadCountries)
		// before requestHotCountries, whose showHotCountries calls adapter.notifyDataSetChanged.
		initViews();
		requestHotCountries();
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(backClickListener);

		sideBar = (SideBar) findViewById(R.id.sidebar);
		sortListView = (ListView) findViewById(R.id.sortlist);
		initListeners();
	}

	/**
	 * 初始化
	 */
	private void initListeners() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		// The same comparator orders both the full list and every filtered list, so side-bar
		// positions and filtered results follow one order.
		pinyinComparator = new PinyinComparator();

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					// ListView positions count header views but adapter positions do not, so the
					// header count is added; with the hot header shown, adapter row 5 is list row
					// 6.
					sortListView.setSelection(position + sortListView.getHeaderViewsCount());
				}
			}
		});

		loadCountries();
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (intentType) {
					case EXTRA_KEY_FEE_DETAIL:
					case EXTRA_ROAMING_HELPER: {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						intent.setClass(RoamingCountryActivity.this, HongkongInterFlowPackageActivity.class);
						SortModel country;
						// The click position includes the header row, so with the header shown
						// list position 3 maps to adapter item 2.
						if (isHotHeaderShown)
							country = ((SortModel) adapter.getItem(position - 1));
						else
							country = ((SortModel) adapter.getItem(position));
						bundle.putString("countryName", country.getName());
						bundle.putString("countryCode", country.getCountryCode().code);
						// The chosen country is saved before the package screen is started.
						sqliteHelper.insertSearchResult(country.getCountryCode());
						intent.putExtras(bundle);
						startActivity(intent);
					}
						break;

					case EXTRA_KEY_DAIL_FROM:
					case EXTRA_KEY_DAIL_TO: {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						SortModel country;
						if (isHotHeaderShown)
							country = ((SortModel) adapter.getItem(position - 1));
						else
							country = ((SortModel) adapter.getItem(position));
						// Upper-case keys are used here, unlike the fee-detail branch;
						// RoamingDialActivity reads exactly these keys in onActivityResult.
						bundle.putString("COUNTRY_NAME", country.getName());
						bundle.putString("COUNTRY_CODE", country.getCountryCode().code);
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
						finish();
						break;
					}
				}

			}
		});
	}

	/**
	 * 加载国家列表
	 */
	private void loadCountries() {
		// Any exception while building the list or wiring the search box is only printed.
		try {
			List<CountryCode> allCountry = new ArrayList<CountryCode>();

			Country countriesc = new Country(this);
			List<CountryCode> Country = countriesc.getCountry();
			// Each country gets a sort letter derived from its name; the list is then sorted by
			// pinyinComparator.
			sortModelList = buildSortModels(Country);

			Collections.sort(sortModelList, pinyinComparator);
			adapter = new SortAdapter(this, sortModelList);
			sortListView.setAdapter(adapter);

			// The search box is looked up here rather than in initViews, so its listeners are
			// attached only after the adapter exists.
			searchEditText = (ClearEditText) findViewById(R.id.et_search);

			searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View view, boolean isFocus) {
					// Any focus change, gained or lost, sets the text to left and vertically
					// centred.
					searchEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				}
			});

			searchEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// The list is filtered again on every change, including deletions down to an
					// empty box.
					filterCountries(s.toString());
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 构建排序数据
	 */
	private List<SortModel> buildSortModels(List<CountryCode> date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < date.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setCountryCode(date.get(i));
			// The first pinyin letter is upper-cased; for example, pinyin "faguo" gives "F", and
			// anything outside A–Z is filed under "#". An empty pinyin string would make substring
			// throw.
			String pinyin = characterParser.getSelling(date.get(i).name);
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterCountries(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		// An empty filter restores the full list and rebuilds the hot header from hotCountryList.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = sortModelList;
			showHotCountries(hotCountryList);
		} else {
			// The header is removed while filtering, so click positions equal adapter positions.
			removeHotHeader();
			filterDateList.clear();
			for (SortModel sortModel : sortModelList) {
				String name = sortModel.getName();
				String code = sortModel.getCode();

				// A country matches if its name contains the text or its name's pinyin starts with
				// it. Otherwise it matches if its code contains the text anywhere; for example,
				// typing "85" matches code "852".
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				} else if (code.indexOf(filterStr.toString()) != -1 || code.startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	/**
	 * 返回
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the back button uses this listener, so any other id does nothing.
			switch (v.getId()) {
				case R.id.btn_back:
					finish();
					break;

				default:
					break;
			}
		}
	};

	/**
	 * 显示热门国家
	 */
	private void showHotCountries(final List<CountryCode> countryCodes) {
		// Any previous header is removed from the list, and a fresh header is inflated from the
		// current list.
		if (hotHeaderLayout != null) {
			// The old header is detached first so repeated calls do not stack headers.
			sortListView.removeHeaderView(hotHeaderLayout);
		}
		hotHeaderLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_hot_country_head, null);
		LinearLayout ll_constact = (LinearLayout) hotHeaderLayout.findViewById(R.id.ll_constact);
		for (int i = 0; i < countryCodes.size(); i++) {
			// Each item's listener needs its own index, so a final copy of the loop counter is
			// captured.
			final int position = i;
			LinearLayout layout_item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_roaming_country_no_stick, null);
			TextView title = (TextView) layout_item.findViewById(R.id.title);
			TextView code = (TextView) layout_item.findViewById(R.id.code);
			View lineview = layout_item.findViewById(R.id.lineview);

			title.setText(countryCodes.get(i).name);
			code.setText("+" + countryCodes.get(i).code);
			// The last hot country has no divider line below it.
			if (position == countryCodes.size() - 1) {
				lineview.setVisibility(View.GONE);
			}
			layout_item.findViewById(R.id.layoutName).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (intentType) {

						case EXTRA_KEY_FEE_DETAIL:
						case EXTRA_ROAMING_HELPER: {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							intent.setClass(RoamingCountryActivity.this, HongkongInterFlowPackageActivity.class);
							// Header items map straight to countryCodes by index, so no header
							// offset is needed here.
							CountryCode countryCode = countryCodes.get(position);
							bundle.putString("countryName", countryCode.name);
							bundle.putString("countryCode", countryCode.code);
							sqliteHelper.insertSearchResult(countryCode);
							intent.putExtras(bundle);
							startActivity(intent);
						}
							break;

						case EXTRA_KEY_DAIL_FROM:
						case EXTRA_KEY_DAIL_TO: {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("COUNTRY_NAME", countryCodes.get(position).name);
							bundle.putString("COUNTRY_CODE", countryCodes.get(position).code);
							intent.putExtras(bundle);
							setResult(RESULT_OK, intent);
							finish();
							break;
						}
					}

				}
			});
			ll_constact.addView(layout_item);
		}
		// The header is added as not selectable, so the ListView's item click never fires for it;
		// only the inner layoutName views react to taps.
		sortListView.addHeaderView(hotHeaderLayout, null, false);
		isHotHeaderShown = true;
		adapter.notifyDataSetChanged();
	}

	/**
	 * 移除热门国家栏
	 */
	private void removeHotHeader() {
		// The flag is cleared together with the removal so item clicks stop subtracting one.
		sortListView.removeHeaderView(hotHeaderLayout);
		isHotHeaderShown = false;
	}

	/**
	 * 请求热门国家列表
	 */
	private void requestHotCountries() {
		try {
			// The request carries the stored phone number and token and is wrapped with the
			// "2.41.1" protocol header before being sent over HTTPS.
			QueryHotSearchCountries.Builder builder = new QueryHotSearchCountries.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());

			QueryHotSearchCountries msg = builder.build();

			String tString = Util.getTString(this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "2.41.1", tString);

			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "2.41.1",
					preferenceUtil.getTelephone(), preferenceUtil.getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					// Result code "0" is success; "1" and "2" both clear stored data and send the
					// user to login; any other code is ignored.
					if ("0".equals(resultCode)) {
						try {
							// An empty body is skipped, so no header is shown.
							if (!"".equals(strRet)) {
								JSONObject json = new JSONObject(strRet);
								JSONArray array = json.getJSONArray("itemList");
								for (int i = 0; i < array.length(); i++) {
									JSONObject object = array.getJSONObject(i);
									CountryCode countryCode = new CountryCode();
									countryCode.code = object.getString("countryCode");
									countryCode.name = object.getString("countryName");
									hotCountryList.add(countryCode);
								}
								// The header is built only after the whole array is parsed; a
								// parse error part-way prints the error and shows no header.
								showHotCountries(hotCountryList);
							}

						} catch (Exception e) {
							e.printStackTrace();

						}
					} else if ("1".equals(resultCode)) {
						new Util(RoamingCountryActivity.this).clearDataAndStartLogin();
					} else if ("2".equals(resultCode)) {
						new Util(RoamingCountryActivity.this).clearDataAndStartLogin();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
