/*
 * Shows the roaming data packages for one country, picked by the country name and code passed in
 * the starting intent. On create it sends a country package query, and the reply's local, roaming
 * and expense lists decide which screen appears. The choices are a two-page pager of local and
 * roaming fragments, a grid of roaming packages with a terms checkbox and order button, a list of
 * roaming fees with a 30-day roaming order button, or a no-data hint. Every server call builds a
 * protocol message with the stored phone and token, wraps it with a protocol header and code, runs
 * an HttpsProtocalRequest and handles the result code in its completion listener. The grid
 * selection lives in selectedIndex and the selected* fields, and the order dialog later passes
 * those fields to the order request.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.roaming;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.util.DisplayMetrics;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cmcc.ict.woxin.protocol.content.MyRoamingSuitesInfo;
import com.cmcc.ict.woxin.protocol.content.Order30DaysIr;
import com.cmcc.ict.woxin.protocol.content.OrderRoamingFlowPacket;
import com.cmcc.ict.woxin.protocol.content.QueryIRFlowPacketOfCountry;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.adapter.life.BeatLocalTyrantsFragmentAdapter;
import com.jx.cmcc.ict.ibelieve.fragment.communicate.OverseaLocalFlowPackageFragment;
import com.jx.cmcc.ict.ibelieve.fragment.communicate.RoamingFlowPackageFragment;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.MyCustomGridView;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.RoamingOrderDialog;
import com.squareup.picasso.Picasso;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity itself is the click listener for the back button, the two tab labels, the
 * fee-standard link and several views on the grid screen, and onClick dispatches on the view id.
 */
public class HongkongInterFlowPackageActivity extends BaseActivity implements OnClickListener {

    /**
     * tag1View and tag2View are the pager's tab labels, recoloured in onPageSelected, and
     * standardView opens the fee detail screen.
     */
    private TextView tag1View, tag2View, standardView;
    /**
     * All three layouts start hidden or shown according to the layout file, and one query reply
     * decides which of them become visible.
     */
    private LinearLayout tabLayout, topLayout, noDataLayout;
    private ViewPager contentPager;
    /**
     * Holds the pager's pages in order, local first and roaming second, so tab 1 maps to index 0
     * and tab 2 to index 1.
     */
    private List<Fragment> pageFragments = new ArrayList<Fragment>();
    private RelativeLayout backButton;
    private BeatLocalTyrantsFragmentAdapter pagerAdapter;
    private ImageView tabLineView;
    /**
     * tabWidth is computed once by setTabLineWidth, and currentPage is updated on each page
     * selection to place the tab underline.
     */
    private int tabWidth, currentPage;
    /**
     * Pixel margin used both as the underline's starting left margin and, four times over,
     * subtracted from the screen width to get tabWidth.
     */
    public static final int LAYOUT_MARGIN = 40;
    private TextView noDataHint;
    private TextView titleView;
    private TextView nameView;
    private ImageView countryImage;
    private OverseaLocalFlowPackageFragment localFragment;
    private RoamingFlowPackageFragment roamingFragment;

    // 漫游流量包产品列表
    private List<RoamingFlowPackage> roamingPackages = new ArrayList<RoamingFlowPackage>();
    private List<HashMap<String, String>> packageItems;
    /**
     * Index of the highlighted grid cell. It starts at 0 so the first cell is highlighted,
     * matching the selected* values showRoamingGrid copies from item 0.
     */
    private int selectedIndex;
    private ScrollView scrollView;
    /**
     * Set only when a query reply parses, holding the order condition and electronic agreement
     * links; before that it is null and the link clicks fall into their empty catch blocks.
     */
    private HashMap<String, String> urlMap;
    private LinearLayout expensesLayout;
    private boolean initialized = true;
    
    /**
     * Source of the phone number, token and city sent with every request in this activity.
     */
    private SharePreferenceUtil preferences;
    /**
     * Both default to empty strings so the title and query still run when the intent carries no
     * extras.
     */
    private String countryName = "";
    private String countryCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hongkong_inter_flow_package);
        this.preferences = new SharePreferenceUtil(this);
        initViews();
    }

    /**
     * Looks up the views and hides the header, tabs and scroll area so nothing shows until the
     * query reply chooses a screen.
     */
    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        tabLayout = (LinearLayout) findViewById(R.id.tabLayout);
        scrollView = (ScrollView) findViewById(R.id.scorllview);
        expensesLayout = (LinearLayout) findViewById(R.id.expensesLayout);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        noDataHint = (TextView) findViewById(R.id.no_data_hint);
        topLayout.setVisibility(View.INVISIBLE);
        tabLayout.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.titleName);
        contentPager = (ViewPager) findViewById(R.id.content_pager);
        tag1View = (TextView) findViewById(R.id.tvTag1);
        tag2View = (TextView) findViewById(R.id.tvTag2);
        tag1View.setOnClickListener(this);
        tag2View.setOnClickListener(this);
        tabLineView = (ImageView) findViewById(R.id.id_tab_line_iv);
        nameView = (TextView) findViewById(R.id.tv_name);
        countryImage = (ImageView) findViewById(R.id.iv_country);
        standardView = (TextView) findViewById(R.id.tv_standard);
        standardView.setOnClickListener(this);
        // If the intent has no extras, getExtras returns null and the catch leaves countryName and
        // countryCode as empty strings.
        try {
            countryName = this.getIntent().getExtras().getString("countryName");
            countryCode = this.getIntent().getExtras().getString("countryCode");
        } catch (Exception e) {
            
        }
        this.titleView.setText(this.countryName);
        // The query runs with whatever code was read, including an empty one.
        queryCountryPackages(countryCode);
    }
    
    /**
     * Shows the country header. An empty logo URL gets the default drawable as a background;
     * otherwise Glide loads the logo, falling back to the same drawable on error and caching the
     * transformed result.
     */
    private void showCountryHeader(String countryLogoUrl) {
        this.topLayout.setVisibility(View.VISIBLE);
        if (!countryLogoUrl.equals("")) {
            Glide.with(this).load(countryLogoUrl).error(R.drawable.icon_default_no_photo).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(this.countryImage);
        }else {
            this.countryImage.setBackgroundResource(R.drawable.icon_default_no_photo);
        }
        // The title string resource is formatted with the country name.
        nameView.setText(String.format(StringUtils.getString(R.string.roaming_inter_flow_package), countryName));
    }

    /**
     * Builds the two-page screen used when the country has both local and roaming packages,
     * handing each list to its own fragment and the URL map to the roaming one.
     */
    private void showLocalAndRoamingTabs(List<HashMap<String, String>> localItemList, List<HashMap<String, String>> roamingItemList,
        List<HashMap<String, String>> expenseItemList, String countryLogoUrl, HashMap<String, String> urlMap) {
        showCountryHeader(countryLogoUrl);
        this.tabLayout.setVisibility(View.VISIBLE);
        this.scrollView.setVisibility(View.GONE);
        localFragment = new OverseaLocalFlowPackageFragment(localItemList);
        roamingFragment = new RoamingFlowPackageFragment(roamingItemList,urlMap);
        pageFragments.add(localFragment);
        pageFragments.add(roamingFragment);
        pagerAdapter = new BeatLocalTyrantsFragmentAdapter(getSupportFragmentManager(), pageFragments);
        contentPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        contentPager.setOffscreenPageLimit(2);
        contentPager.setCurrentItem(0);
        // The listener only reacts to onPageSelected, which recolours the tabs and moves the
        // underline.
        contentPager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both labels go back to gray first, so only the selected tab ends up blue.
                resetTabColors();
                switch (position) {
                case 0:
                    tag1View.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
                    break;
                case 1:
                    tag2View.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
                    break;
                }
                currentPage = position;

                // 调整tabLineIv
                LayoutParams lp = (LayoutParams) tabLineView.getLayoutParams();
                // Underline position is page times half tabWidth plus (2*page+1) margins. For
                // example, with tabWidth 920, page 0 gives 40 and page 1 gives 460 + 120 = 580.
                lp.leftMargin = currentPage * (tabWidth / 2) + (currentPage * 2 + 1) * LAYOUT_MARGIN;
                tabLineView.setLayoutParams(lp);

            }
        });
        // Sizes the underline to half of tabWidth, one segment for each of the two tabs.
        setTabLineWidth(2);
    }

    /**
     * Builds the grid screen used when the country has only roaming packages. It wires selection,
     * the order button, the detail link and the help checkbox, then fills the grid.
     */
    private void showRoamingGrid(final List<HashMap<String, String>> roamingItemList, List<HashMap<String, String>> expenseItemList,
        String countryLogoUrl, final String roamingDescUrl) {
        this.tabLayout.setVisibility(View.GONE);
        // The header is hidden here and made visible again by showCountryHeader just below.
        this.topLayout.setVisibility(View.INVISIBLE);
        this.scrollView.setVisibility(View.VISIBLE);
        showCountryHeader(countryLogoUrl);

        this.productGrid = (MyCustomGridView) findViewById(R.id.gridview);
        // The adapter reads roamingPackages, which stays empty until fillRoamingPackages runs at
        // the end of this method.
        this.productAdapter = new ProductGridAdapter();
        this.productGrid.setAdapter(productAdapter);
        this.productGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                setDescription(roamingItemList.get(position).get("productDesc"));
                selectedProductId = roamingItemList.get(position).get("productId");
                selectedProductName = roamingItemList.get(position).get("productName");
                selectedExt1 = roamingItemList.get(position).get("ext1");
                selectedExt2 = roamingItemList.get(position).get("ext2");
                // Redraws the grid so getView moves the blue highlight to the new selectedIndex.
                productAdapter.notifyDataSetChanged();
            }
        });

        // Pre-selects the first package so an order placed without tapping a cell uses the
        // highlighted item; an empty list would be caught here.
        try {
            selectedProductId = roamingItemList.get(0).get("productId");
            selectedProductName = roamingItemList.get(0).get("productName");
            selectedExt1 = roamingItemList.get(0).get("ext1");
            selectedExt2 = roamingItemList.get(0).get("ext2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.okButton = (Button) findViewById(R.id.btn_ok);
        // The order button stays disabled until the read-help checkbox is ticked, which toggles it
        // in onClick.
        this.okButton.setEnabled(false);
        this.okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a confirmation dialog, and only its OK button sends the order.
                showOrderDialog(countryName, selectedProductName);
            }
        });
        this.detailView = (TextView) findViewById(R.id.tv_detail);
        // The detail label is wrapped in <u> and passed through Html.fromHtml to render
        // underlined.
        this.detailView.setText(Html.fromHtml("<u>" + StringUtils.getString(R.string.label_detail) + "</u>"));
        this.detailView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    // The detail link opens the roaming description URL from the query reply in
                    // WebViewActivity.
                    bundle.putString("url", roamingDescUrl);
                    bundle.putString("title", StringUtils.getString(R.string.label_detail));
                    startActivity(new Intent().setClass(HongkongInterFlowPackageActivity.this, WebViewActivity.class).putExtras(bundle));
                } catch (Exception e) {
                }
            }
        });
        this.descView = (TextView) findViewById(R.id.tv_desc);
        
        this.howToBookLayout = (LinearLayout) findViewById(R.id.ll_checkbox_how_to_book);
        this.howToBookLayout.setOnClickListener(this);
        this.readHelpCheckbox = (ImageView) findViewById(R.id.iv_checkbox_read_help);
        this.readHelpCheckbox.setOnClickListener(this);
        help30DaysCheckbox = (ImageView) findViewById(R.id.iv_checkbox_help_30_day_roaming);
        help30DaysCheckbox.setOnClickListener(this);
        this.howToBookView = (TextView) findViewById(R.id.tv_how_to_book);
        this.howToBookView.setOnClickListener(this);
        findViewById(R.id.tv_read_help).setOnClickListener(this);
        
        // Must run after productAdapter and descView are assigned, since it notifies the adapter
        // and writes the first description.
        fillRoamingPackages(roamingItemList);
    }

    /**
     * Selection state sent with an order. Defaults are empty strings and are overwritten from item
     * 0 and on each grid tap.
     */
    private String selectedProductId = "";
    private String selectedProductName = "";
    private String selectedExt1 = "";
    private String selectedExt2 = "";
    private MyCustomGridView productGrid;
    private ProductGridAdapter productAdapter;
    /**
     * Tracks the read-help checkbox and mirrors whether okButton is enabled.
     */
    private boolean readHelpChecked;
    private ImageView readHelpCheckbox;
    private Button okButton;
    private TextView howToBookView;
    private LinearLayout howToBookLayout;
    private TextView descView;
    private TextView detailView;
    private ImageView help30DaysCheckbox;

    /**
     * Converts each roaming map into a RoamingFlowPackage, storing the product name in prize
     * because that is what each cell displays.
     */
    private void fillRoamingPackages(List<HashMap<String, String>> roamingItemList) {
        for (int i = 0; i < roamingItemList.size(); i++) {
            RoamingFlowPackage rp = new RoamingFlowPackage();
            rp.prize = roamingItemList.get(i).get("productName");
            rp.id = roamingItemList.get(i).get("productId");
            rp.productDesc = roamingItemList.get(i).get("productDesc");
            roamingPackages.add(rp);
        }
        productAdapter.notifyDataSetChanged();
        // Shows the first package's description, matching the default selection.
        setDescription(roamingItemList.get(0).get("productDesc"));
    }

    /**
     * Builds the fee screen used when the country has no packages but has expense items. It
     * inflates the header and one row per fee, and keeps the order controls hidden until the order
     * status reply arrives.
     */
    private void showExpenseView(List<HashMap<String, String>> expenseItemList, final String orderIRDescUrl, String countryLogoUrl, String countryImgUrl) {
        this.tabLayout.setVisibility(View.GONE);
        this.topLayout.setVisibility(View.GONE);
        this.scrollView.setVisibility(View.GONE);
        this.expensesLayout.setVisibility(View.VISIBLE);

        // The title switches from the country name to the roaming fee title.
        titleView.setText(StringUtils.getString(R.string.roaming_feeName));

        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_roaming_expenses, null);
        ImageView city_bg = (ImageView) layout.findViewById(R.id.city_bg);
        ImageView iv_country = (ImageView)layout.findViewById(R.id.iv_country);
        TextView city_name = (TextView) layout.findViewById(R.id.city_name);
        city_name.setText(countryName);
        // Picasso loads the logo with a placeholder and error image; a null or empty URL sets the
        // default drawable as the background instead.
        if(countryLogoUrl != null && !"".equals(countryLogoUrl)){
        	//设置背景图
        	Picasso.with(this).load(countryLogoUrl).placeholder(R.drawable.icon_default_no_photo).
        	error(R.drawable.icon_default_no_photo).into(iv_country);
        }else{
        	iv_country.setBackgroundResource(R.drawable.icon_default_no_photo);
        }
        // The city background falls back to the larger default drawable when its URL is missing.
        if(countryImgUrl != null && !"".equals(countryImgUrl)){
        	//设置背景图
        	Picasso.with(this).load(countryImgUrl).placeholder(R.drawable.icon_default_no_photo).
        	error(R.drawable.icon_default_no_photo).into(city_bg);
        }else{
        	city_bg.setBackgroundResource(R.drawable.icon_default_no_photo_240);
        }


        final Button btn_ok = (Button) layout.findViewById(R.id.btn_ok);
        LinearLayout layout_roaming_expenses = (LinearLayout) layout.findViewById(R.id.layout_roaming_expenses);
        
        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the 30-day roaming order and passes the button so the reply can disable
                // and relabel it.
                orderThirtyDaysPackage(btn_ok);
            }
        });
        
        final TextView tv_how_to_book = (TextView) layout.findViewById(R.id.tv_how_to_book);
        tv_how_to_book.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    // The how-to-book link opens the order description URL from the query reply.
                    bundle.putString("url", orderIRDescUrl);
                    bundle.putString("title", StringUtils.getString(R.string.roaming_open_condition));
                    startActivity(new Intent().setClass(HongkongInterFlowPackageActivity.this, WebViewActivity.class).putExtras(bundle));
                } catch (Exception e) {
                }
            }
        });

        // Each expense item becomes one inflated row showing its feeeName and feeeContent; feeeSeq
        // and feeeDesc are parsed but not shown here.
        for (int i = 0; i < expenseItemList.size(); i++) {
            LinearLayout layout_s = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_roaming_expenses_item, null);
            TextView tv_name = (TextView) layout_s.findViewById(R.id.tv_name);
            TextView tv_desc = (TextView) layout_s.findViewById(R.id.tv_desc);
            tv_name.setText(expenseItemList.get(i).get("feeeName"));
            tv_desc.setText(expenseItemList.get(i).get("feeeContent"));
            layout_roaming_expenses.addView(layout_s);
        }

        expensesLayout.addView(layout);
        
        // Both order controls start hidden, and updateOrderButtons reveals them only when the
        // order status reply allows it.
        btn_ok.setVisibility(View.GONE);
        tv_how_to_book.setVisibility(View.GONE);
        
        updateOrderButtons(btn_ok, tv_how_to_book);
    }
    
    /**
     * Queries the user's roaming suites info and shows the given button and text only when the
     * reply's isOrderIR equals "0"; any other value hides them. A non-zero result code or a
     * missing isOrderIR key leaves them as they were, since the JSON exception is caught.
     */
    void updateOrderButtons(final Button btn, final TextView tv) {
        try {
            MyRoamingSuitesInfo.Builder builder = new MyRoamingSuitesInfo.Builder();
            builder.cellphone(this.preferences.getTelephone());
            builder.accessToken(this.preferences.getToken());

            MyRoamingSuitesInfo msg = builder.build();
            String tString = Util.getTString(this, new String(msg.toByteArray()));
            // The same protocol code string goes into both the header and the request, as in every
            // other call here.
            String msgString = Util.addProtocolHeader(this, "2.46.1", tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString,
                "2.46.1", new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();

            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    if (resultCode.equals("0")) {// 查询成功
                        try {

                            JSONObject content = new JSONObject(strRet);

                            String isOrderIR = content.getString("isOrderIR");

                            if ("0".equals(isOrderIR)) {
                                btn.setVisibility(View.VISIBLE);
                                tv.setVisibility(View.VISIBLE);
                            }else{
                                btn.setVisibility(View.GONE);
                                tv.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns bracket markers into coloured HTML: each "[" opens an orange font tag and each "]"
     * closes it. For example "a [b] c" becomes "a <font color="#f78830">b</font> c" before
     * Html.fromHtml renders it. An empty string leaves the view empty.
     */
    private void setDescription(String content) {
        if (!content.equals("")) {
            if (content.contains("[")) {
                // Brackets are escaped because replaceAll treats its first argument as a regular
                // expression.
                content = content.replaceAll("\\[", "<font color=\"#f78830\">");
            }
            if (content.contains("]")) {
                content = content.replaceAll("\\]", "</font>");
            }
        } else {
            descView.setText("");
        }
        descView.setText(Html.fromHtml(content));
    }

    /**
     * Sets the underline width to the screen width minus four margins, divided by the tab count.
     * For example, a 1080 px screen gives tabWidth 920 and a 460 px wide, 8 px tall line starting
     * at the 40 px margin.
     */
    private void setTabLineWidth(int tabSize) {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        tabWidth = dpMetrics.widthPixels - 4 * LAYOUT_MARGIN;
        LayoutParams lp = (LayoutParams) tabLineView.getLayoutParams();
        lp.width = tabWidth / tabSize;
        lp.height = 8;
        lp.leftMargin = LAYOUT_MARGIN;
        tabLineView.setLayoutParams(lp);
    }

    /**
     * Paints both tab labels gray, called before the selected one is coloured blue.
     */
    private void resetTabColors() {
        tag1View.setTextColor(getResources().getColor(R.color.text_communicate_gray));
        tag2View.setTextColor(getResources().getColor(R.color.text_communicate_gray));
    }

    /**
     * Shows the order confirmation dialog with the country name in blue followed by the formatted
     * product description.
     */
    private void showOrderDialog(String countryName, String order_desc) {

        String content = StringUtils.getString(R.string.text_will_order) + "<font color=#0091ea> " + countryName + " </font>"
            + String.format(StringUtils.getString(R.string.text_order_desc), order_desc);
        final RoamingOrderDialog dialog = new RoamingOrderDialog(this, R.style.dialog_fullscreen);
        dialog.show();
        dialog.setTitle(StringUtils.getString(R.string.expand_confirm_dlg_title), getResources().getColor(R.color.text_color_blue));
        dialog.setContent(content);
        dialog.setOkButtonListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The selected* fields are read when OK is pressed, not when the dialog opens, so
                // they reflect the latest grid tap.
                orderRoamingFlow(selectedProductId, selectedProductName, countryCode, selectedExt1, selectedExt2);
            }
        });
        dialog.setCancelButtonListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Dispatches clicks on the views registered with this activity by id; unmatched ids fall to
     * the default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            this.finish();
            break;

        case R.id.tvTag1:
            // Tab clicks only change the pager page, and the page change listener then does the
            // recolouring and underline move.
            contentPager.setCurrentItem(0);
            break;

        case R.id.tvTag2:
            contentPager.setCurrentItem(1);
            break;

        // Opens the fee detail screen, passing the country under the COUNTRY_NAME and COUNTRY_CODE
        // keys.
        case R.id.tv_standard:
            Intent intent = new Intent();
            Bundle b = new Bundle();
            intent.setClass(this, RoamingFeeDetailActivity.class);
            b.putString("COUNTRY_NAME", countryName);
            b.putString("COUNTRY_CODE", countryCode);
            intent.putExtras(b);
            this.startActivity(intent);
            break;
            
        case R.id.tv_how_to_book:
            try {
                Bundle bundle = new Bundle();
                // Reads urlMap, which is null until the query reply arrives; the empty catch then
                // swallows the failure and nothing opens.
                bundle.putString("url", urlMap.get("orderConditionUrl"));
                bundle.putString("title", StringUtils.getString(R.string.roaming_how_to_book));
                startActivity(new Intent().setClass(HongkongInterFlowPackageActivity.this, WebViewActivity.class).putExtras(bundle));
            } catch (Exception e) {
            }
            break;
            
        case R.id.iv_checkbox_read_help:
            // Toggles the checkbox image, the flag and the order button together so all three
            // always agree.
            if (readHelpChecked) {
                this.readHelpCheckbox.setImageResource(R.drawable.ic_blue_unchecked);
                this.readHelpChecked = false;
                okButton.setEnabled(false);
            } else {
                this.readHelpCheckbox.setImageResource(R.drawable.ic_blue_checked);
                this.readHelpChecked = true;
                okButton.setEnabled(true);
            }
            break;
            
        case R.id.tv_read_help:
            try {
                Bundle bundle = new Bundle();
                bundle.putString("url", urlMap.get("elecAgreementUrl"));
                bundle.putString("title", StringUtils.getString(R.string.roaming_read_help));
                startActivity(new Intent().setClass(HongkongInterFlowPackageActivity.this, WebViewActivity.class).putExtras(bundle));
            } catch (Exception e) {
            }
            break;
            
        default:
            break;
        }

    }

    /**
     * Reports the activity start to the push manager, printing any exception instead of crashing.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            XGPushManager.onActivityStarted(this);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Reports the activity stop to the push manager, the counterpart of onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            XGPushManager.onActivityStoped(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the country's packages and decides which screen to build. Result "0" with a body
     * parses it, "1" or "2" clears the stored data and starts login, and any other code leaves the
     * screen hidden.
     */
    private void queryCountryPackages(String countryCode) {
        try {
            QueryIRFlowPacketOfCountry.Builder builder = new QueryIRFlowPacketOfCountry.Builder();

            builder.cellphone(this.preferences.getTelephone());
            builder.accessToken(this.preferences.getToken());
            builder.countryCode(countryCode);
            QueryIRFlowPacketOfCountry msg = builder.build();
            String tString = Util.getTString(this, new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(this, "2.42.1", tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString,
                "2.42.1", this.preferences.getTelephone(), this.preferences.getCity());
            // The progress dialog is shown before the request runs.
            httpProtocalRequest.showDialog();
            httpProtocalRequest.run();
            
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    if ("0".equals(resultCode)) {// 流量包查询成功
                        try {
                            // A successful but empty reply builds nothing, so the views stay
                            // hidden.
                            if (!"".equals(strRet)) {
                                JSONObject content = new JSONObject(strRet);

                                // The values of these lookups are discarded, but getString throws
                                // when a key is absent, so a reply missing any of them aborts the
                                // whole parse in the outer catch.
                                content.getString("countryCode");
                                content.getString("countryName");
                                String countryLogoUrl = content.getString("countryLogoUrl");
                                String countryImgUrl = content.getString("countryImgUrl");
                                content.getString("localDescUrl");
                                final String roamingDescUrl = content.getString("roamingDescUrl");
                                final String orderIRDescUrl = content.getString("orderIRDescUrl");
                                String orderConditionUrl = content.getString("orderConditionUrl");
                                String elecAgreementUrl = content.getString("elecAgreementUrl");
                                // Only these two links go into urlMap, for the grid screen's
                                // how-to-book and read-help clicks.
                                urlMap = new HashMap<String, String>();
                                urlMap.put("orderConditionUrl", orderConditionUrl);
                                urlMap.put("elecAgreementUrl", elecAgreementUrl);

                                JSONArray localArray = content.getJSONArray("localItemList");
                                JSONArray roamingArray = content.getJSONArray("roamingItemList");
                                JSONArray expenseArray = null;
                                // The expense list is optional: if the key is missing,
                                // expenseArray stays null and the fee branch below is skipped.
                                try {
                                    expenseArray = content.getJSONArray("expenseItemList");
                                } catch (Exception e) {
                                }

                                List<HashMap<String, String>> localItemList = new ArrayList<HashMap<String, String>>();
                                List<HashMap<String, String>> roamingItemList = new ArrayList<HashMap<String, String>>();
                                List<HashMap<String, String>> expenseItemList = new ArrayList<HashMap<String, String>>();

                                // Each local item must have productName, productId and
                                // productDesc, or getString throws and the whole reply is dropped.
                                for (int i = 0; i < localArray.length(); i++) {
                                    // localItemList
                                    JSONObject obj = localArray.getJSONObject(i);
                                    HashMap<String, String> hashmap = new HashMap<String, String>();
                                    hashmap.put("productName", obj.getString("productName"));
                                    hashmap.put("productId", obj.getString("productId"));
                                    hashmap.put("productDesc", obj.getString("productDesc"));
                                    localItemList.add(hashmap);
                                }

                                // Roaming items additionally carry ext1 and ext2, which are later
                                // sent back with an order.
                                for (int i = 0; i < roamingArray.length(); i++) {
                                    // roamingItemList
                                    JSONObject obj = roamingArray.getJSONObject(i);
                                    HashMap<String, String> hashmap = new HashMap<String, String>();
                                    hashmap.put("productName", obj.getString("productName"));
                                    hashmap.put("productId", obj.getString("productId"));
                                    hashmap.put("productDesc", obj.getString("productDesc"));
                                    hashmap.put("ext1", obj.getString("ext1"));
                                    hashmap.put("ext2", obj.getString("ext2"));
                                    roamingItemList.add(hashmap);
                                }

                                if (expenseArray != null) {
                                    for (int i = 0; i < expenseArray.length(); i++) {
                                        // expenseItemList
                                        JSONObject obj = expenseArray.getJSONObject(i);
                                        HashMap<String, String> hashmap = new HashMap<String, String>();
                                        hashmap.put("feeeName", obj.getString("feeeName"));
                                        hashmap.put("feeeContent", obj.getString("feeeContent"));
                                        hashmap.put("feeeSeq", obj.getString("feeeSeq"));
                                        hashmap.put("feeeDesc", obj.getString("feeeDesc"));
                                        expenseItemList.add(hashmap);
                                    }
                                }

                                // Picks the screen. Both lists non-empty gives tabs; roaming only
                                // gives the grid; neither but with expenses gives the fee view.
                                // Any other case, including local packages without roaming ones,
                                // shows the no-data hint.
                                if (localArray.length() != 0 && roamingArray.length() != 0) {
                                    showLocalAndRoamingTabs(localItemList, roamingItemList, expenseItemList, countryLogoUrl, urlMap);
                                } else if (localArray.length() == 0 && roamingArray.length() != 0) {
                                    showRoamingGrid(roamingItemList, expenseItemList, countryLogoUrl, roamingDescUrl);
                                } else if (localArray.length() == 0 && roamingArray.length() == 0 && expenseArray != null
                                    && expenseArray.length() != 0) {
                                    showExpenseView(expenseItemList, orderIRDescUrl, countryLogoUrl, countryImgUrl);
                                } else {
                                    // 数据为空，显示为暂未开通
                                    scrollView.setVisibility(View.GONE);
                                    expensesLayout.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    noDataHint.setText(StringUtils.getString(R.string.text_no_data));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if ("1".equals(resultCode)) {
                        Util ut = new Util(HongkongInterFlowPackageActivity.this);
                        ut.clearDataAndStartLogin();

                    } else if ("2".equals(resultCode))// 账号在其他设备登陆
                    {
                        Util ut = new Util(HongkongInterFlowPackageActivity.this);
                        ut.clearDataAndStartLogin();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sends an order for one roaming package with the product, country and ext values from the
     * selection. "0" marks the button as opening, "1" and "2" send the user to login, "5" offers a
     * recharge page, and any other code shows the server message.
     */
    private void orderRoamingFlow(final String productId, final String productName, final String countryCode, String ext1, String ext2) {

        try {
            OrderRoamingFlowPacket.Builder builder = new OrderRoamingFlowPacket.Builder();
            builder.cellphone(this.preferences.getTelephone());
            builder.accessToken(this.preferences.getToken());
            builder.productId(productId);
            builder.productName(productName);
            builder.countryCode(countryCode);
            builder.ext1(ext1);
            builder.ext2(ext2);
            OrderRoamingFlowPacket msg = builder.build();
            String tString = Util.getTString(this, msg.toByteArray());
            String msgString = Util.addProtocolHeader(this, "2.44.1", tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "2.44.1",
                this.preferences.getTelephone(), this.preferences.getCity());
            httpProtocalRequest.showDialog();
            httpProtocalRequest.run();

            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    if ("0".equals(resultCode)) {// 订购成功
                        Toast.makeText(HongkongInterFlowPackageActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
                        // After a successful order the button is disabled and relabelled so it
                        // cannot be pressed again on this screen.
                        HongkongInterFlowPackageActivity.this.okButton.setEnabled(false);
                        HongkongInterFlowPackageActivity.this.okButton.setText("开通中..");
                        HongkongInterFlowPackageActivity.this.okButton.setFocusable(false);
                    } else if ("1".equals(resultCode)) {
                        Util ut = new Util(HongkongInterFlowPackageActivity.this);
                        ut.clearDataAndStartLogin();
                    } else if ("2".equals(resultCode))// 账号在其他设备登陆
                    {
                        Util ut = new Util(HongkongInterFlowPackageActivity.this);
                        ut.clearDataAndStartLogin();
                    } else if ("5".equals(resultCode)) {
                        final String content = resultMsg;
                        final RoamingOrderDialog dialog = new RoamingOrderDialog(HongkongInterFlowPackageActivity.this,
                            R.style.dialog_fullscreen);
                        dialog.show();
                        dialog.setTitle(StringUtils.getString(R.string.expand_confirm_dlg_title), getResources().getColor(
                            R.color.text_color_blue));
                        dialog.setContent(content);
                        dialog.setOkButtonText(StringUtils.getString(R.string.text_order_98_fee));
                        dialog.setOkButtonListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // The recharge URL carries the stored phone and token as query
                                // parameters.
                                String url = "https://recharge.example/UrlGenerator?cellphone="
                                    + new SharePreferenceUtil(HongkongInterFlowPackageActivity.this).getTelephone()
                                    + "&token=" + new SharePreferenceUtil(HongkongInterFlowPackageActivity.this).getToken()
                                    + "&type=call";
                                Bundle bundle = new Bundle();
                                bundle.putString("title", StringUtils.getString(R.string.text_fee_recharge));
                                bundle.putString("url", url);
                                startActivity(new Intent().setClass(HongkongInterFlowPackageActivity.this,
                                    WebViewActivity.class).putExtras(bundle));
                            }
                        });
                        dialog.setCancelButtonListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        Toast.makeText(HongkongInterFlowPackageActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sends the 30-day roaming order with empty ext values. It handles result codes like
     * orderRoamingFlow but without the "5" case, and it updates the passed-in button instead of
     * okButton.
     */
    private void orderThirtyDaysPackage(final Button btnOK) {

        try {
            Order30DaysIr.Builder builder = new Order30DaysIr.Builder();
            builder.cellphone(this.preferences.getTelephone());
            builder.accessToken(this.preferences.getToken());
            builder.ext1("");
            builder.ext2("");
            Order30DaysIr msg = builder.build();
            String tString = Util.getTString(this, new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(this, "2.43.1", tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "2.43.1",
                this.preferences.getTelephone(), this.preferences.getCity());
            httpProtocalRequest.showDialog();
            httpProtocalRequest.run();
            
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    if ("0".equals(resultCode)) {// 订购成功
                        Toast.makeText(HongkongInterFlowPackageActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
                        btnOK.setEnabled(false);
                        btnOK.setText("开通中..");
                        btnOK.setFocusable(false);
                    } else if ("1".equals(resultCode)) {
                        Util ut = new Util(HongkongInterFlowPackageActivity.this);
                        ut.clearDataAndStartLogin();
                    } else if ("2".equals(resultCode))// 账号在其他设备登陆
                    {
                        Util ut = new Util(HongkongInterFlowPackageActivity.this);
                        ut.clearDataAndStartLogin();
                    } else {
                        Toast.makeText(HongkongInterFlowPackageActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Feeds roamingPackages to the grid and highlights the cell at selectedIndex.
     */
    public class ProductGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // A null list counts as zero cells; the list is created at declaration and only
            // appended to.
            return roamingPackages != null ? roamingPackages.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return roamingPackages != null ? roamingPackages.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Item ids are always 0, so the grid's click handler relies on position rather than
            // id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A recycled view is reused only when it is a LinearLayout, taking its ViewHolder from
            // the tag set when it was first inflated.
            if (null != convertView && convertView instanceof LinearLayout) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(HongkongInterFlowPackageActivity.this, R.layout.item_oversea_flow_package, null);
                holder = new ViewHolder();
                holder.prizeView = (TextView) convertView.findViewById(R.id.tv_prize);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.itemLayout);
                convertView.setTag(holder);
            }

            // Each call recolours the cell, so recycled views drop a stale highlight when
            // selectedIndex changes.
            if (selectedIndex == position) {
                holder.prizeView.setTextColor(getResources().getColor(R.color.text_color_blue));
                holder.itemLayout.setBackgroundResource(R.drawable.corner_rect_ring_blue);
            } else {
                holder.prizeView.setTextColor(getResources().getColor(R.color.preferential_text_gray));
                holder.itemLayout.setBackgroundResource(R.drawable.corner_rect_ring_gray);
            }

            RoamingFlowPackage roamingPackage = roamingPackages.get(position);
            holder.prizeView.setText(roamingPackage.prize);
            return convertView;
        }

        /**
         * Caches the price text and item layout of each cell so getView skips findViewById on
         * reuse.
         */
        class ViewHolder {
            public TextView prizeView;
            public LinearLayout itemLayout;
        }
    }

    /**
     * One grid entry. prize holds the product name shown in the cell, and id and productDesc keep
     * the rest of the item.
     */
    public class RoamingFlowPackage {
        public String id;
        public String prize;
        public String productDesc;
    }

}
