/*
 * Shows the user's flow coupons in a pull-to-refresh list, split into a usable group and an
 * unusable group with a divider row between them, and opens a coupon's detail screen on tap. Each
 * load sends a 6.1.1 request, parses the JSON reply into FlowJuanModel items, sorts each group by
 * end time and refills juanList in place before notifying the adapter. Automatic reloads are
 * requested by posting setRefreshing(true) after 500 ms: once on launch, after a reward claim
 * succeeds, and when the detail screen returns result code 2. When the launching intent flags it,
 * an upgrade-reward dialog can also send a 1.39.1 claim request.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetAppUpgradeReward;
import com.cmcc.ict.woxin.protocol.content.GetFlowCouponsListInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.MyFlowJuanListAdapter;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.FlowJuanModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.UpgradeAwardDialog;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshBase;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also serves as the list's item click listener; bossStatus and bossDesc carry values from list
 * replies over to the detail screen opened on a tap.
 */
public class MyFlowJuanActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private RelativeLayout backButton;
    private SharePreferenceUtil sharePreferenceUtil;
    private PullToRefreshListView refreshListView;
    private MyFlowJuanListAdapter juanListAdapter;
    /**
     * Shared with juanListAdapter, which is built on this same instance; it is only cleared and
     * refilled, never reassigned, so the adapter always reads the current rows.
     */
    private List<FlowJuanModel> juanList = new ArrayList<FlowJuanModel>();
    /**
     * Made visible when a successful reply yields no rows or the reply is rejected with the
     * no-coupons toast, and hidden again whenever rows exist.
     */
    private ImageView noJuanImage;

    private UpgradeAwardDialog upgradeAwardDialog;

    /**
     * Both start empty and are overwritten only when a successful list reply carries the key, so
     * an older value survives a reply that omits it.
     */
    private String bossStatus = "";
    private String bossDesc = "";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_flow_juan);

        // Views are bound before sharePreferenceUtil is created; this works because the first
        // load, which reads sharePreferenceUtil, runs from a callback posted 500 ms later, after
        // onCreate has returned.
        initViews();

        sharePreferenceUtil = new SharePreferenceUtil(getApplicationContext());

        // Independent of the list load; the dialog only appears when the intent asks for it.
        showUpgradeAwardDialog();
    }

    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(backClickListener);
        backButton.setVisibility(View.VISIBLE);
        noJuanImage = (ImageView) findViewById(R.id.img_no_juan);

        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Only the pull-down gesture at the top is enabled, so there is no load-more at the bottom
        // and each refresh reloads the whole list.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnItemClickListener(this);
        juanListAdapter = new MyFlowJuanListAdapter(this, juanList);
        refreshListView.setAdapter(juanListAdapter);
        refreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        // Stamps the header with the current date and time, abbreviated, as the
                        // last-updated label before the request goes out.
                        String label = DateUtils.formatDateTime(MyFlowJuanActivity.this,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // The refresh indicator stays on until the reply callback calls
                        // stopRefreshing.
                        loadFlowJuanList();
                    }
                });
        // 进入页面后稍作延迟自动触发一次刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView.setRefreshing(true);
            }
        }, 500);
    }

    // 升级奖励领取对话框显示
    private void showUpgradeAwardDialog() {
        try {
            // Defaults to false when the extra is missing, so the dialog only shows on explicit
            // request; any exception while building or showing it is swallowed and the screen
            // carries on without it.
            if (getIntent().getBooleanExtra("isNoticeUpgradeReward", false)) {
                upgradeAwardDialog = new UpgradeAwardDialog(this,
                        R.style.dialogStyle);
                // The award text is the literal 送 followed by the reward count and the reward name
                // held in the Global application object.
                upgradeAwardDialog.setAwardContentText("送"
                        + ((Global) getApplication()).getRewardNum()
                        + ((Global) getApplication()).getRewardName());
                upgradeAwardDialog.setCancelable(true);
                upgradeAwardDialog
                        .setGetAwardButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the claim and closes the dialog at once; the outcome
                                // arrives later in the request's completion listener.
                                GetAppUpgradeReward();
                                upgradeAwardDialog.dismiss();
                            }
                        });
                upgradeAwardDialog.show();
            }
        } catch (Exception e) {
        }
    }

    // 领奖励的协议
    public void GetAppUpgradeReward() {
        // Builds the claim from the stored phone number and access token plus the fixed type
        // android, serialises it to bytes, turns them into a String with the platform default
        // charset, passes that through Util.getTString and wraps it with the 1.39.1 protocol
        // header.
        try {
            GetAppUpgradeReward.Builder builder = new GetAppUpgradeReward.Builder();
            builder.cellphone(new SharePreferenceUtil(MyFlowJuanActivity.this)
                    .getTelephone());
            builder.accessToken(new SharePreferenceUtil(MyFlowJuanActivity.this)
                    .getToken());
            builder.type("android");
            GetAppUpgradeReward msg = builder.build();
            byte[] bodyByte = msg.toByteArray();
            String newbodyStr = new String(bodyByte);
            String tString = Util.getTString(MyFlowJuanActivity.this, newbodyStr);
            String msgString = Util.addProtocolHeader(MyFlowJuanActivity.this,
                    "1.39.1", tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    MyFlowJuanActivity.this, msgString, "1.39.1", new SharePreferenceUtil(MyFlowJuanActivity.this).getTelephone(),
                    new SharePreferenceUtil(MyFlowJuanActivity.this).getCity());
            httpProtocalRequest.setIsTestZ(false);
            httpProtocalRequest.run();
            // Unlike the list load, this request shows a dialog while it runs.
            httpProtocalRequest.showDialog();
            httpProtocalRequest
                    .setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

                        @Override
						public void loadComplete(String strRet, String resultCode, String resultMsg) {
							// Code 0 means claimed: a toast confirms it, the Global notice flag is
							// cleared and the list reloads after 500 ms so the new coupon can
							// appear; codes 1 and 2 both clear local data and start login; any
							// other code shows a server-error toast.
							if("0".equals(resultCode)) {
								Toast.makeText(MyFlowJuanActivity.this, StringUtils.getString(R.string.toast_get_success), Toast.LENGTH_SHORT).show();                                
								((Global) getApplication()).setNoticeUpgradeReward(false);
								new Handler().postDelayed(new Runnable() {
				                    @Override
				                    public void run() {
				                        refreshListView.setRefreshing(true);
				                    }
								}, 500);
							} else if("1".equals(resultCode)){
								new Util(MyFlowJuanActivity.this).clearDataAndStartLogin();
							} else if("2".equals(resultCode)){
								new Util(MyFlowJuanActivity.this).clearDataAndStartLogin();
							} else {
								Toast.makeText(MyFlowJuanActivity.this, StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT).show();
							}
						}
                    });

        } catch (Exception e) {
            // Failures while building or sending the claim are only logged; the user sees no
            // toast.
            e.printStackTrace();
        }
    }

    private void loadFlowJuanList() {
        try {
            // Same message pipeline as the reward claim, but under interface 6.1.1 and without
            // showDialog, so the list's own refresh indicator is the only progress shown.
            GetFlowCouponsListInfo.Builder builder = new GetFlowCouponsListInfo.Builder();
            builder.cellphone(sharePreferenceUtil.getTelephone());
            builder.accessToken(sharePreferenceUtil.getToken());
            GetFlowCouponsListInfo msg = builder.build();
            byte[] bodyByte = msg.toByteArray();
            String newbodyStr = new String(bodyByte);
            String tString = Util.getTString(this, newbodyStr);
            String msgString = Util.addProtocolHeader(this, "6.1.1", tString);

            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    this, msgString, "6.1.1", sharePreferenceUtil.getTelephone(),
                    sharePreferenceUtil.getCity());
            httpProtocalRequest.run();
            httpProtocalRequest
                    .setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

                        @Override
						public void loadComplete(String strRet, String resultCode, String resultMsg) {
                            try {
                                // Called first, so every outcome below, including a parse
                                // exception caught at the end, turns the refresh indicator off.
                                refreshListView.stopRefreshing();
                                // An empty reply string counts as a failed query; a non-empty one
                                // must parse as a JSON object, otherwise the catch below shows the
                                // same failed-query toast.
                                if (!"".equals(strRet)) {
                                    JSONObject content = new JSONObject(strRet);
                                    // Success here is decided by the resultCode field inside the
                                    // JSON body.
                                    if ("0".equals(content
                                            .getString("resultCode"))) {

                                        if (content.has("bossStatus")&&content.getString("bossStatus")!=null) {
                                        	bossStatus = content.getString("bossStatus");
										}
                                        if (content.has("bossDesc")&&content.getString("bossDesc")!=null) {
                                        	bossDesc = content.getString("bossDesc");
										}
                                        // Rebuilt on every reply, so rows from an earlier load
                                        // never mix into the new groups.
                                        List<FlowJuanModel> canUses = new ArrayList<FlowJuanModel>();
                                        List<FlowJuanModel> cannotUses = new ArrayList<FlowJuanModel>();
                                        // getJSONArray throws when itemList is missing, which
                                        // lands in the outer catch with the failed-query toast and
                                        // leaves juanList as it was.
                                        JSONArray itemList = content.getJSONArray("itemList");

                                        for (int i = 0; i < itemList.length(); i++) {
                                            JSONObject object = itemList
                                                    .getJSONObject(i);
                                            FlowJuanModel model = new FlowJuanModel();
                                            // Every field is read with getString, so an item
                                            // missing any of these keys aborts the whole parse
                                            // through the outer catch; since juanList is cleared
                                            // only later, the previous rows stay on screen.
                                            model.sn = object.getString("sn");
                                            model.name = object
                                                    .getString("name");
                                            model.count = object
                                                    .getString("count");
                                            model.source = object
                                                    .getString("source");
                                            model.startTime = object
                                                    .getString("startTime");
                                            model.endTime = object
                                                    .getString("endTime");
                                            model.status = object
                                                    .getString("status");
                                            model.donateTag = object
                                                    .getString("donateTag");
                                            model.usageRule = object
                                                    .getString("usageRule");

                                            // Status 0 and 3 count as usable, 1, 2, 4 and 5 as
                                            // unusable, and any other status reaches default and
                                            // is left out of the list entirely.
                                            switch (model.status) {
                                                case "0":
                                                    canUses.add(model);
                                                    break;
                                                case "1":
                                                    cannotUses.add(model);
                                                    break;
                                                case "2":
                                                    cannotUses.add(model);
                                                    break;
                                                case "3":
                                                    canUses.add(model);
                                                    break;
                                                case "4":
                                                    cannotUses.add(model);
                                                    break;
                                                case "5":
                                                    cannotUses.add(model);
                                                    break;

                                                default:
                                                    break;
                                            }
                                        }
                                        // Each group is sorted by ascending end time with undated
                                        // coupons last; a sort failure is only logged, and if the
                                        // first sort throws, canUses is not sorted at all.
                                        try {
                                            Collections.sort(cannotUses,
                                                    juanComparator);
                                            Collections.sort(canUses,
                                                    juanComparator);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Cleared only after every item parsed, so a failed reply
                                        // never blanks the list.
                                        juanList.clear();
                                        // Usable coupons come first and are flagged as neither
                                        // failed nor the divider.
                                        for (int i = 0; i < canUses.size(); i++) {
                                            canUses.get(i).isFailed = false;
                                            canUses.get(i).isFirstJuanFailed = false;
                                            juanList.add(canUses.get(i));
                                        }
                                        // 存在不能用的卡卷的时候，才插入插入卡卷
                                        if (cannotUses.size() > 0) {
                                            // The divider row has every text field empty and
                                            // isFirstJuanFailed set, which onItemClick uses to
                                            // ignore taps on it. Example: two usable and one
                                            // unusable coupon give four rows: usable, usable,
                                            // divider, unusable.
                                            FlowJuanModel model = new FlowJuanModel();
                                            model.sn = "";
                                            model.name = "";
                                            model.source = "";
                                            model.endTime = "";
                                            model.startTime = "";
                                            model.count = "";
                                            model.isFailed = true;
                                            model.isFirstJuanFailed = true;
                                            model.donateTag = "";
                                            model.status = "";
                                            model.usageRule = "";
                                            juanList.add(model);
                                        }
                                        for (int i = 0; i < cannotUses.size(); i++) {
                                            // Unusable coupons follow the divider, marked failed
                                            // but not as the divider.
                                            cannotUses.get(i).isFailed = true;
                                            cannotUses.get(i).isFirstJuanFailed = false;
                                            juanList.add(cannotUses.get(i));
                                        }
										// Zero rows only happens when no item had a known status,
										// because a single unusable item also adds the divider.
										if(juanList.size() == 0) {
											noJuanImage.setVisibility(View.VISIBLE);
                                            Toast.makeText(MyFlowJuanActivity.this,
                                                    StringUtils.getString(R.string.no_flow_red_package_right_now), Toast.LENGTH_LONG).show();
                                        } else {
                                            noJuanImage.setVisibility(View.GONE);
                                        }
                                        juanListAdapter.notifyDataSetChanged();
                                    } else if ("1".equals(resultCode)) {
                                        // Result codes 1 and 2 both clear stored data and start
                                        // the login flow.
                                        new Util(MyFlowJuanActivity.this).clearDataAndStartLogin();
                                    } else if ("2".equals(resultCode)) {
                                        new Util(MyFlowJuanActivity.this).clearDataAndStartLogin();
                                    } else {
                                        // Any other code is shown to the user as having no
                                        // coupons, while juanList keeps whatever rows it held
                                        // before.
                                        Toast.makeText(MyFlowJuanActivity.this,
                                            StringUtils.getString(R.string.no_flow_red_package_right_now), Toast.LENGTH_LONG).show();
                                        noJuanImage.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    Toast.makeText(MyFlowJuanActivity.this,
                                            StringUtils.getString(R.string.search_failed),
                                            Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(MyFlowJuanActivity.this,
                                        StringUtils.getString(R.string.search_failed),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        } catch (Exception e) {
            // Only failures while building or sending the request land here, and they are only
            // logged.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code 2 triggers a delayed reload whatever the requestCode; the detail screen
        // is started with request code 1 from onItemClick.
        if (resultCode == 2) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListView.setRefreshing(true);
                }
            }, 500);
        }
    }

    /**
     * Reacts only to btn_back; any other view reaching this listener is ignored.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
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
     * Orders coupons by ascending end time, calling DateUtil.isDateBefore in both directions, with
     * coupons lacking an end time after all dated ones. Example: a later date, an earlier date and
     * an empty end time sort as earlier, later, empty.
     */
    private Comparator<FlowJuanModel> juanComparator = new Comparator<FlowJuanModel>() {
        @Override
        public int compare(FlowJuanModel lhs, FlowJuanModel rhs) {
            return compareByEndTime(lhs, rhs);
        }

        public int compareByEndTime(FlowJuanModel lhs, FlowJuanModel rhs) {
            int result = -1;
            // Two empty end times compare as equal; an empty lhs alone sorts after rhs.
            if (lhs.endTime.equals("")) {
                return rhs.endTime.equals("") ? 0 : 1;
            } else if (rhs.endTime.equals("")) {
                return -1;
            }
            boolean rv = DateUtil.isDateBefore(lhs.endTime, rhs.endTime);
            // An earlier lhs gives -1, a later lhs gives 1, and an equal one gives 0.
            result = rv ? -1 : (DateUtil.isDateBefore(rhs.endTime, lhs.endTime) ? 1 : 0);

            return result;
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        try {
            // List positions run one ahead of juanList indexes, so position 1 maps to the first
            // row; an index outside the list throws and the empty catch below drops the click.
            FlowJuanModel m = juanList.get(position - 1);
            // The divider row is skipped; every other row, usable or not, opens the detail screen.
            if (m != null && !m.isFirstJuanFailed) {
                Bundle bundle = new Bundle();
                bundle.putString("sn", m.sn);
                bundle.putString("source", m.source);
                bundle.putString("name", m.name);
                bundle.putString("count", m.count);
                bundle.putString("startTime", m.startTime);
                bundle.putString("endTime", m.endTime);
                bundle.putString("status", m.status);
                bundle.putString("donateTag", m.donateTag);
                bundle.putString("usageRule", m.usageRule);
                // The boss values come from list replies, not from this coupon.
                bundle.putString("bossStatus", bossStatus);
                bundle.putString("bossDesc", bossDesc);
                // Request code 1; when that screen finishes with result code 2, onActivityResult
                // reloads the list.
                startActivityForResult(
                        new Intent(this, FlowTicketActivity.class).putExtras(bundle), 1);
            }
        } catch (Exception e) {

        }

    }
}
