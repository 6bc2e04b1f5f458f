/*
 * Shows two lists of people taken from one "2.30.1" response and lets the user toggle a mark on
 * each through "2.31.1" requests. Entries from itemList2 become hand-built header rows. Entries
 * from itemList become adapter rows, skipping any cellphone already in the header. Each mark
 * button toggles between the btn_lock and btn_unlock texts. A click sends updateMark type "1" or
 * "2", and a successful reply restyles that button. The shared busy flag lets only one mark
 * request run at a time. The mark text is also stored in listItems so that recycled adapter rows
 * show the same state.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetPlunderCoinStatistic;
import com.cmcc.ict.woxin.protocol.content.SetStealCoinBlackList;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotKnowTaMarkAndReleaseActivity extends BaseActivity {

	private RelativeLayout backButton;
	private TextView titleView;
	private ListView listView;
	private NotKnowTaAdapter adapter;
	private LinearLayout headerLayout;
	/**
	 * The adapter is built on this same list object, so rows added here show up after
	 * notifyDataSetChanged without handing the adapter a new list.
	 */
	private List<MarkReleaseInfo> listItems = new ArrayList<MarkReleaseInfo>();
	/**
	 * Cellphones in this list are the ones already shown as header rows; loadData uses it to keep
	 * those numbers out of listItems.
	 */
	private List<MarkReleaseInfo> headerItems = new ArrayList<MarkReleaseInfo>();
	/**
	 * Set in updateMark and cleared in its callback or its catch block; while it is true, both
	 * click handlers show a toast instead of sending another request.
	 */
	private boolean busy = false;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mark_release_not_know_ta);

		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.title_not_know_ta));
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(backClickListener);
		backButton.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listview);
		// The adapter is only attached in loadData, after the header view has been added.
		adapter = new NotKnowTaAdapter(listItems);

		// Inflated with no parent; loadData appends one row per itemList2 entry to it.
		headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_not_know_ta_list_head, null);

		loadData();
	}

	private OnClickListener backClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_back:
				NotKnowTaMarkAndReleaseActivity.this.finish();
				break;
			}

		}
	};

	private void loadData() {
		try {
			// Builds a "2.30.1" request for page "1", using the stored phone and token; the same
			// number is used as the header version and as the request type.
			GetPlunderCoinStatistic.Builder builder = new GetPlunderCoinStatistic.Builder();
			builder.cellphone(new SharePreferenceUtil(this).getTelephone());
			builder.accessToken(new SharePreferenceUtil(this).getToken());
			builder.page("1");
			GetPlunderCoinStatistic msg = builder.build();
			String tString = Util.getTString(this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "2.30.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "2.30.1", new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@SuppressLint("InflateParams")
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {

					// Only "0" parses the body. "1" and "2" send the user to login, and any other
					// code shows nothing.
					if ("0".equals(resultCode)) {
						try {
							// An empty body on success means there is nobody to show.
							if (!"".equals(strRet)) {
								JSONObject content = new JSONObject(strRet);
								JSONArray itemList = content.getJSONArray("itemList");
								JSONArray itemList2 = content.getJSONArray("itemList2");

								// Header rows are inflated and bound here one by one, outside the
								// adapter, so they never go through getView.
								for (int i = 0; i < itemList2.length(); i++) {
									final JSONObject object = itemList2.getJSONObject(i);

									final MarkReleaseInfo markReleaseInfo = new MarkReleaseInfo();
									markReleaseInfo.cellphone = object.getString("cellphone");
									markReleaseInfo.name = object.getString("name");
									markReleaseInfo.count = object.getString("count");
									headerItems.add(markReleaseInfo);

									LinearLayout topLayout = (LinearLayout) LayoutInflater.from(NotKnowTaMarkAndReleaseActivity.this).inflate(R.layout.item_not_know_ta, null);
									TextView tv_name = (TextView) topLayout.findViewById(R.id.tv_name);
									TextView tv_cellphone = (TextView) topLayout.findViewById(R.id.tv_cellphone);
									TextView tv_count = (TextView) topLayout.findViewById(R.id.tv_count);
									final TextView btn_mark_release = (TextView) topLayout.findViewById(R.id.btn_mark_release);

									tv_name.setText(object.getString("name"));
									tv_cellphone.setText(Util.telephoneSetSecreat(object.getString("cellphone")));
									tv_count.setText(object.getString("count"));
									// Header buttons always start in the unlock state, with red
									// text and the release background, so their first click sends
									// type "2".
									btn_mark_release.setText(StringUtils.getString(R.string.btn_unlock));
									btn_mark_release.setTextColor(getResources().getColor(R.color.colorRed));
									btn_mark_release.setBackgroundResource(R.drawable.btn_release);
									btn_mark_release.setPadding(Util.dip2px(NotKnowTaMarkAndReleaseActivity.this, 15), 0, Util.dip2px(NotKnowTaMarkAndReleaseActivity.this, 15), 0);

									// The final copy lets the anonymous listener read and restyle
									// this row's button later.
									final TextView btn_mark = btn_mark_release;
									btn_mark_release.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View view) {
											if (busy) {
												Toast.makeText(NotKnowTaMarkAndReleaseActivity.this, StringUtils.getString(R.string.toast_not_know_ta_load), Toast.LENGTH_SHORT).show();
											} else {
												// The current button text picks the request:
												// btn_lock sends type "1", btn_unlock sends type
												// "2"; any other text does nothing.
												if (StringUtils.getString(R.string.btn_lock).equals(btn_mark.getText().toString())) {
													try {
														updateMark(object.getString("cellphone"), "1", btn_mark);
													} catch (JSONException e) {
														e.printStackTrace();
													}
												} else if (StringUtils.getString(R.string.btn_unlock).equals(btn_mark.getText().toString())) {
													try {
														updateMark(object.getString("cellphone"), "2", btn_mark);
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}
											}
										}
									});

									headerLayout.addView(topLayout);
								}

								// An itemList entry is kept only if its cellphone is not already a
								// header row. For example, a number in both arrays appears once,
								// as a header row.
								for (int i = 0; i < itemList.length(); i++) {
									final JSONObject object = itemList.getJSONObject(i);
									MarkReleaseInfo markReleaseInfo = new MarkReleaseInfo();
									markReleaseInfo.cellphone = object.getString("cellphone");
									boolean isCanAdd = true;
									for (int j = 0; j < headerItems.size(); j++) {
										if (markReleaseInfo.cellphone.equals(headerItems.get(j).cellphone)) {
											isCanAdd = false;
											break;
										}
									}
									if (isCanAdd) {
										markReleaseInfo.name = object.getString("name");
										markReleaseInfo.count = object.getString("count");
										listItems.add(markReleaseInfo);
									}

								}
								// The header is added before setAdapter, the order older ListView
								// versions require for header views.
								listView.addHeaderView(headerLayout);
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} else {
								Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_not_know_ta_no_people), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT).show();
						}
					} else if ("1".equals(resultCode)) {
						new Util(NotKnowTaMarkAndReleaseActivity.this).clearDataAndStartLogin();
					} else if ("2".equals(resultCode)) {
						new Util(NotKnowTaMarkAndReleaseActivity.this).clearDataAndStartLogin();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends a "2.31.1" request that sets the mark for target. On code "0" it flips btn_mark to the
	 * opposite state and records that state on matching listItems entries. busy stays true from
	 * the start until the callback runs or building the request throws.
	 */
	private void updateMark(final String target, final String type, final TextView btn_mark) {
		busy = true;
		try {
			SetStealCoinBlackList.Builder builder = new SetStealCoinBlackList.Builder();
			builder.cellphone(new SharePreferenceUtil(this).getTelephone());
			builder.accessToken(new SharePreferenceUtil(this).getToken());
			builder.target(target);
			builder.type(type);
			SetStealCoinBlackList msg = builder.build();
			String tString = Util.getTString(this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "2.31.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "2.31.1", new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					busy = false;
					if ("0".equals(resultCode)) {
						// Type "1" (sent from btn_lock) turns the button into btn_unlock, and type
						// "2" does the reverse, so each successful click toggles the mark.
						String markText = StringUtils.getString("1".equals(type) ? R.string.btn_unlock : R.string.btn_lock);
						applyMarkState(btn_mark, markText);
						// The state is stored on the data as well as on the button, because
						// getView may later bind this row to a recycled view and restores markText
						// from here. Header rows are not in listItems and keep only the button
						// change.
						for (MarkReleaseInfo info : listItems) {
							if (target.equals(info.cellphone)) {
								info.markText = markText;
							}
						}
						adapter.notifyDataSetChanged();
					} else if ("1".equals(resultCode)) {
						new Util(NotKnowTaMarkAndReleaseActivity.this).clearDataAndStartLogin();
					} else if ("2".equals(resultCode)) {
						new Util(NotKnowTaMarkAndReleaseActivity.this).clearDataAndStartLogin();
					} else if ("4".equals(resultCode)) {
						Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_not_know_ta_is_limited), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			busy = false;
			Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Styles the button by its text: unlock gets red text on the release background, lock gets the
	 * main text color on the mark background. Any other text is set without changing the style.
	 */
	private void applyMarkState(TextView btn_mark, String text) {
		if (StringUtils.getString(R.string.btn_unlock).equals(text)) {
			btn_mark.setBackgroundResource(R.drawable.btn_release);
			btn_mark.setTextColor(getResources().getColor(R.color.colorRed));
		} else if (StringUtils.getString(R.string.btn_lock).equals(text)) {
			btn_mark.setBackgroundResource(R.drawable.btn_mark);
			btn_mark.setTextColor(getResources().getColor(R.color.main_text_color));
		}
		btn_mark.setText(text);
		// Setting a background resource can replace the view's padding with the drawable's own, so
		// the 15dp horizontal padding is applied again afterwards.
		btn_mark.setPadding(Util.dip2px(this, 15), 0, Util.dip2px(this, 15), 0);
	}

	class NotKnowTaAdapter extends BaseAdapter {

		/**
		 * Holds the activity's listItems reference, so setData or appendData change what the
		 * adapter shows.
		 */
		private List<MarkReleaseInfo> items;

		public NotKnowTaAdapter(List<MarkReleaseInfo> data) {
			items = data;
		}

		public void setData(List<MarkReleaseInfo> data) {
			items = data;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled LinearLayout row already carries its ViewHolder as its tag, so the child
			// lookups are skipped.
			if (null != convertView && convertView instanceof LinearLayout) {
				holder = (ViewHolder) convertView.getTag();
				showMarkButton(holder);
			} else {
				convertView = View.inflate(NotKnowTaMarkAndReleaseActivity.this, R.layout.item_not_know_ta, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.cellphoneView = (TextView) convertView.findViewById(R.id.tv_cellphone);
				holder.markView = (TextView) convertView.findViewById(R.id.btn_mark_release);
				holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
				// Captured once at inflation from the layout's own button text; rows whose
				// markText is still null fall back to it.
				holder.defaultMarkText = holder.markView.getText().toString();
				convertView.setTag(holder);
			}
			holder.nameView.setText(items.get(position).name);
			holder.cellphoneView.setText(Util.telephoneSetSecreat(items.get(position).cellphone));
			holder.countView.setText(String.format(StringUtils.getString(R.string.text_not_know_ta_help), items.get(position).count));
			String markText = items.get(position).markText != null ? items.get(position).markText : holder.defaultMarkText;
			// A recycled button may show another row's state. It is restyled only when the text
			// differs, and applyMarkState sets the text and style together.
			if (!markText.equals(holder.markView.getText().toString())) {
				applyMarkState(holder.markView, markText);
			}
			final TextView btn_mark = holder.markView;
			// The listener is set again on every bind so it captures the current position, not the
			// one the view was first built for.
			holder.markView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					if (busy) {
						Toast.makeText(NotKnowTaMarkAndReleaseActivity.this, StringUtils.getString(R.string.toast_not_know_ta_load), Toast.LENGTH_SHORT).show();
					} else {
						if (btn_mark.getText().toString().equals(StringUtils.getString(R.string.btn_lock))) {
							updateMark(items.get(position).cellphone, "1", btn_mark);
						} else if (btn_mark.getText().toString().equals(StringUtils.getString(R.string.btn_unlock))) {
							updateMark(items.get(position).cellphone, "2", btn_mark);
						}
					}
				}
			});

			return convertView;
		}

		/**
		 * Adds into the shared list, so the activity's listItems grows as well.
		 */
		public void appendData(List<MarkReleaseInfo> MarkReleaseInfos) {
			for (MarkReleaseInfo hm : MarkReleaseInfos) {
				items.add(hm);
			}
			notifyDataSetChanged();
		}

		public void showMarkButton(ViewHolder holder) {
			holder.markView.setVisibility(View.VISIBLE);
		}

		class ViewHolder {
			TextView nameView, cellphoneView, markView, countView;
			String defaultMarkText;
		}

	}

	/**
	 * One person row: cellphone is the key used for mark requests and duplicate checks; name and
	 * count come straight from the response.
	 */
	public class MarkReleaseInfo {
		String cellphone, name, count, remark;
		/**
		 * Null until a mark request succeeds for this cellphone; null means getView uses the
		 * layout's default button text.
		 */
		String markText;
	}

}
