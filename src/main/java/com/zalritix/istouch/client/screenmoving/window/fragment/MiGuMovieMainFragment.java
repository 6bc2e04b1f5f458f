/*
 * Shows a paged, filterable three-column grid of movies for one category, fetched as JSON from a
 * remote program-list endpoint. onCreateView reads the category id and sub-category JSON from the
 * arguments. initView builds the views and three rows of filter chips, and getCatgSeconMenuCache
 * posts a message that MenuHandler turns into a refleshData call, which makes the first
 * getMiGuMovieList request. Network callbacks append to mDatas and post codes back through
 * MenuHandler, which switches between the grid and a tip panel showing loading, empty or
 * no-network states. Bottom scrolls and filter clicks go through loadData, which uses the shared
 * isGettingMore flag and pageNumber cursor to skip requests while one is pending and to carry
 * paging across calls.
 */
package com.zalritix.istouch.client.screenmoving.window.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.entity.CatgMenuNew;
import com.zalritix.istouch.client.screenmoving.entity.MiGuChannel;
import com.zalritix.istouch.client.screenmoving.entity.ProgramSeries;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpJsonPostWithAsync;
import com.zalritix.istouch.client.screenmoving.utils.NetUtils;
import com.zalritix.istouch.client.screenmoving.utils.SaxProgramParser;
import com.zalritix.istouch.client.screenmoving.window.adapter.MiguMovieAdapter;
import com.zalritix.istouch.client.screenmoving.window.view.OnRcvScrollListener;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

public class MiGuMovieMainFragment extends Fragment {
    private final String TAG = MiGuMovieMainFragment.class.getSimpleName();
    private String catgId;
    private RelativeLayout relativeLayout_body;
    private RelativeLayout relativeLayout_scroll;
    private RelativeLayout relativeLayout_grid;
    private LinearLayout scroll_linearlayout;
    private RecyclerView gridView;
    private LinearLayout linearlayout_tip;
    /**
     * Created during field initialisation, so the no-argument Handler constructor binds it to the
     * Looper of the thread that constructs the fragment, and every posted code is handled on that
     * thread.
     */
    private Handler menuHandler = new MenuHandler(this);
    /**
     * Message codes: 0 means no sub-categories or no movies, 1 means no network, 2 only logs, 4 shows the
     * loading tip, and 3, 5 and 6 refresh the grid. The weak reference lets the handler drop
     * messages once the fragment has been collected.
     */
    class MenuHandler extends Handler {
        //弱引用
        WeakReference<Fragment> mActivityReference;
        MenuHandler(Fragment activity) {
            mActivityReference= new WeakReference<Fragment>(activity);
        }
        @Override
        public void handleMessage(android.os.Message msg){
            Log.d(TAG, "MenuHanlder------handleMessage()------start");
            // If the weak reference has been cleared, the message is dropped before any view is
            // touched.
            android.support.v4.app.Fragment fragmentTopActivity=mActivityReference.get();
            if(fragmentTopActivity==null){
                return;
            }
            // The state to show is chosen by msg.what. For example, onError posts 1 and a
            // successful page posts 6.
            switch (msg.what) {
            // Hides the filter area and grid and shows the tip with the empty icon. Tapping the
            // tip retries the sub-category parse.
            case 0:
                relativeLayout_scroll.setVisibility(View.INVISIBLE);
                gridView.setVisibility(View.INVISIBLE);
                linearlayout_tip.setVisibility(View.VISIBLE);
                TextView textviewtip=(TextView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip);
                textviewtip.setText(R.string.catg_nosecond);
                ImageView imagetip=(ImageView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip);
                imagetip.setImageResource(R.drawable.icon_kandan_empty);
                linearlayout_tip.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Log.d(TAG, "handleMessage()------noneCache------textviewtip_onclick-------getCatgSeconMenuCache");
                        TextView textViewNetError=(TextView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip);
                        textViewNetError.setText(R.string.catg_refreshing);
                        ImageView imageView_tip=(ImageView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip);
                        imageView_tip.setImageResource(R.drawable.zalritix_loading);
                        // The previous animation is stopped before a new one is taken from the
                        // image view, so only the drawable now on screen keeps running. The cast
                        // requires the loading drawable resource to be an AnimationDrawable.
                        if(mAni!=null){
                            try{
                                mAni.stop();
                                mAni=null;
                            }catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        mAni=(AnimationDrawable) imageView_tip.getDrawable();
                        mAni.start();
                        // The arguments have not changed, so this reparse reaches the same result
                        // as before and normally posts 0 again.
                        getCatgSeconMenuCache();
                    }
                });
                break;
            case 1:
                Log.d(TAG, "handleMessage()------noNetWork");
                TextView textViewNetError=(TextView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip);
                // The no-network string is HTML, so it is rendered through Html.fromHtml. This
                // message changes the tip text, icon and click action, not which views are visible.
                textViewNetError.setText(Html.fromHtml(mContext.getResources().getString(R.string.click_to_refresh)));
                ImageView noNetworkTip=(ImageView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip);
                noNetworkTip.setImageResource(R.drawable.no_network);
                // Tapping calls refleshData, which rechecks connectivity and either fetches from
                // the current cursor or shows this tip again.
                linearlayout_tip.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        refleshData();
                    }
                });
                break;
            case 2:
                Log.d(TAG, "handleMessage()------noCache");
                break;
            // Codes 3, 5 and 6 all defer to refleshData, which decides between showing mDatas and
            // fetching the page at the current cursor.
            case 3:
                Log.d(TAG, "handleMessage()------newCache");
                refleshData();
                break;
            // Switches the tip to its loading look but leaves the tip's visibility and click
            // listener as they were.
            case 4:
                Log.d(TAG, "handleMessage()------loading");
                relativeLayout_scroll.setVisibility(View.INVISIBLE);
                gridView.setVisibility(View.INVISIBLE);
                TextView textViewSecondLoading=(TextView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip);
                textViewSecondLoading.setText(R.string.catg_refreshing);
                ImageView imageviewLoading=(ImageView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip);
                imageviewLoading.setImageResource(R.drawable.zalritix_loading);
                if(mAni!=null){
                    try{
                        mAni.stop();
                        mAni=null;
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                mAni=(AnimationDrawable) imageviewLoading.getDrawable();
                mAni.start();
                break;
            case 5:
                Log.d(TAG, "handleMessage()------hasCache");
                refleshData();
                break;
            case 6:
                Log.d(TAG, "handleMessage()------getCatgProgramSeries");
                refleshData();
                break;
            default:
                break;
            }
            Log.d(TAG, "MenuHanlder------handleMessage()------end");
        }
    };
    private GridLayoutManager gridLayoutManager;
    private MiguMovieAdapter adapter;
    private String subCatgs;
    /**
     * Filled from the subCatgs argument by getCatgSeconMenuCache. Each successful parse clears the
     * list and replaces its contents rather than appending.
     */
    private volatile List<CatgMenuNew> seconMenuList = new ArrayList<>();;
    private volatile Map<String, List<ProgramSeries>> programMap = new HashMap<String, List<ProgramSeries>>();
    private Context mContext;
    private volatile int selection = 0;
    /**
     * Paging cursor sent as sinceId: 0 for the first page, then the id of the last item received.
     * A filter change resets it to 0, and loadData requests only when it is not negative.
     */
    private volatile int pageNumber = 0;
    /**
     * True from when loadData starts a request until the callback, refleshData or a failed start
     * clears it. While it is true, bottom scrolls and filter clicks start no new request.
     */
    private volatile boolean isGettingMore = false;
    /**
     * Every movie received for the current filters, in arrival order. Each page is appended, and a
     * filter change clears it together with the adapter.
     */
    private List<MiGuChannel> mDatas = new ArrayList<MiGuChannel>();
    private LinearLayout mStyle_scroll, mArea_scroll, mYear_scroll;
    private TextView mStyleTextview, mAreaTextview, mYearTextview, openTextView;

    private LinearLayout mul_select_lin;
    /**
     * Index of the selected chip in each filter row. Index 0 is highlighted when the rows are
     * built.
     */
    private int STYLE_SElECT = 0, AREA_SElECT = 0, YEAR_SElECT = 0;
    /**
     * Chip labels. The request sends the chosen label text from the summary views, URL-encoded,
     * not its index.
     */
    private static final String[] STYLES = {"全部", "剧情", "爱情", "动作", "惊悚", "喜剧", "谍战", "青春", "悬疑", "战争", "家庭",
    "犯罪", "历史", "奇幻", "动画", "偶像", "科幻", "冒险"};
    private static final String[] AREAS = {"全部", "内地", "美国", "台湾", "英国", "香港", "加拿大", "韩国", "日本", "德国", "巴西", "埃及", "意大利", "俄罗斯", "印度", "泰国", "捷克", "西班牙", "法国", "澳大利亚", "新加坡", "新西兰", "瑞典", "爱尔兰", "波兰", "丹麦", "土耳其"};
    private static final String[] YEARS = {"全部", "2017", "2016", "2015", "2014", "2013", "2012", "2011", "2010", "2009", "2008", "2007", "2006", "2005", "2004", "2003"};

    public static String STBext = "{\"deviceGroupIds\":[],\"userGroupIds\":[],\"districtCode\":\"\",\"abilities\":[\"4K-0\"]}";
    // 动画
    private AnimationDrawable mAni;
    /**
     * Keeps the context for inflation, resources and the network check. Later code depends on it
     * being set, and the fragment lifecycle calls onAttach before onCreateView.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.mContext=activity;
    }
    /**
     * Returns null and sets up nothing when there is no container. getArguments() is dereferenced
     * directly, so the fragment must be given arguments; a missing key falls back to an empty
     * string.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView() start");
        View view=null;
        if(container != null) {
            // With a null root, the root element's layout parameters are not resolved against the
            // container.
            view= inflater.inflate(R.layout.zalritix_fragment_discover_more_second,null);
            catgId=getArguments().getString("catgId", "");
            subCatgs=getArguments().getString("subCatgs", "");
            initView(view);
            Log.d(TAG, "onCreateView() end");
        }
        return view;
    }
    /**
     * Binds views, sets up the grid with an empty adapter and wires the expand toggle and
     * bottom-scroll paging. It then picks the starting state from catgId and builds the filter
     * rows last. Because getCatgSeconMenuCache only posts a message, the fetch that reads the
     * filter summary labels runs after initTabScrollView has finished.
     */
    private void initView(View view){
        Log.d(TAG, "initView() start");
        // Resets the cursor so a recreated view starts from the first page. mDatas itself is not
        // cleared here.
        pageNumber = 0;
        relativeLayout_body=(RelativeLayout)view.findViewById(R.id.fragment_discover_more_second_relativelayout_body);
        relativeLayout_scroll=(RelativeLayout)view.findViewById(R.id.fragment_discover_more_second_scroll_relativelayout);
        relativeLayout_grid=(RelativeLayout)view.findViewById(R.id.fragment_discover_more_second_relativelayout_grid);
        scroll_linearlayout=(LinearLayout)view.findViewById(R.id.fragment_discover_more_second_scroll_linearlayout);
        gridView=(RecyclerView)view.findViewById(R.id.fragment_discover_more_second_recyclerview);
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridView.setLayoutManager(gridLayoutManager);
        // The adapter starts empty and gets the accumulated list in refleshData.
        adapter = new MiguMovieAdapter(mContext, new ArrayList<MiGuChannel>());
        gridView.setAdapter(adapter);
        linearlayout_tip=(LinearLayout)view.findViewById(R.id.fragment_discover_more_second_linearlayout_tip);
        mStyle_scroll = (LinearLayout) view.findViewById(R.id.style_scroll);
        mArea_scroll = (LinearLayout) view.findViewById(R.id.area_scroll);
        mYear_scroll = (LinearLayout) view.findViewById(R.id.year_scroll);
        openTextView = (TextView) view.findViewById(R.id.openTextView);
        mul_select_lin = (LinearLayout) view.findViewById(R.id.mul_select_lin);
        // The filter panel starts expanded. Collapsing uses GONE, so the hidden panel takes no
        // space.
        mul_select_lin.setVisibility(View.VISIBLE);
        openTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String text = openTextView.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    // The label text itself is the state: the expand label switches to the
                    // collapse label and shows the panel, and any other non-empty text does the
                    // reverse.
                    if (text.equals("展开")) {
                        openTextView.setText("收起");
                        Drawable dr = getResources().getDrawable(R.drawable.zalritix_mul_select_close);
                        // setCompoundDrawables draws using the drawable's current bounds, so they
                        // must be set first or the icon has no size.
                        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                        openTextView.setCompoundDrawables(dr, null, null, null);

                        mul_select_lin.setVisibility(View.VISIBLE);
                    } else {
                        openTextView.setText("展开");
                        mul_select_lin.setVisibility(View.GONE);
                        Drawable dr = getResources().getDrawable(R.drawable.zalritix_mul_select_open);
                        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                        openTextView.setCompoundDrawables(dr, null, null, null);
                    }
                }
            }
        });
        mStyleTextview = (TextView) view.findViewById(R.id.style);
        mAreaTextview = (TextView) view.findViewById(R.id.area);
        mYearTextview = (TextView) view.findViewById(R.id.year);
        // Reaching the bottom of the grid asks for the next page. loadData ignores the event while
        // a request is pending.
        gridView.setOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                loadData();
            }
        });
        // 执行刷新数据
        if(TextUtils.isEmpty(catgId)){
            /*********求数据，无ID******/
            relativeLayout_scroll.setVisibility(View.INVISIBLE);
            // Without a category id nothing is requested, and tapping the tip closes the host
            // activity.
            gridView.setVisibility(View.INVISIBLE);
            linearlayout_tip.setVisibility(View.VISIBLE);
            TextView textviewNOD=(TextView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip);
            textviewNOD.setText(R.string.catg_noid);
            ImageView imageviewNOD=(ImageView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip);
            imageviewNOD.setImageResource(R.drawable.icon_kandan_empty);
            linearlayout_tip.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }else{
            // With an id, the loading tip is shown and its click action removed, so a tap starts
            // nothing while the first load is pending.
            relativeLayout_scroll.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.INVISIBLE);
            linearlayout_tip.setVisibility(View.VISIBLE);
            TextView textviewNOD=(TextView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip);
            textviewNOD.setText(R.string.catg_refreshing);
            ImageView imageviewNOD=(ImageView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip);
            imageviewNOD.setImageResource(R.drawable.zalritix_loading);
            if(mAni != null){
                try{
                    mAni.stop();
                    mAni=null;
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            mAni=(AnimationDrawable) imageviewNOD.getDrawable();
            mAni.start();
            linearlayout_tip.setOnClickListener(null);
            getCatgSeconMenuCache();
        }
        Log.d(TAG, "initView() end");

        initTabScrollView();
    }

    /**
     * Fills the three horizontal rows with one chip per label, tagging each with its index and
     * highlighting index 0. A click recolours its row and puts the chosen label in the matching
     * summary view, hiding that view for the first entry, which all three arrays share. When no
     * request is pending, the click also clears the list and reloads from cursor 0.
     */
    private void initTabScrollView() {

        LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);//获取系统服务
        //类型
        mStyle_scroll.removeAllViews();
        for (int i = 0; i < STYLES.length; i++) {
            View view = inflater.inflate(R.layout.zalritix_mul_text_layout, null);
            TextView tv = (TextView) view.findViewById(R.id.fragment_discover_more_second_scrollview_secondtextview);
            tv.setText(STYLES[i]);
            // The handler compares this index with child positions, so chips must be added in
            // array order.
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    STYLE_SElECT = (int) view.getTag();
                    // Each child of the row is cast to TextView, so every view added to the row
                    // must be one.
                    for (int j = 0; j < mStyle_scroll.getChildCount(); j++) {
                        TextView tt = (TextView) mStyle_scroll.getChildAt(j);
                        if (STYLE_SElECT == j) {
                            tt.setTextColor(mContext.getResources().getColor(R.color.zalritix_blue));
                            String s = tt.getText().toString();
                            if (!TextUtils.isEmpty(s)) {
                                if (s.equals("全部")) {
                                    mStyleTextview.setVisibility(View.GONE);
                                } else {
                                    mStyleTextview.setVisibility(View.VISIBLE);
                                }
                                // The summary keeps the label even while it is hidden, so the
                                // request still sends the first entry's text.
                                mStyleTextview.setText(tt.getText());
                            }
                        } else {
                            tt.setTextColor(mContext.getResources().getColor(R.color.font_color_gray));
                        }
                    }
                    // A click during a pending request still changes the highlight and summary but
                    // does not reload. The new label is only used by the next request.
                    if (!isGettingMore) {
                        adapter.clearData();
                        mDatas.clear();
                        adapter.notifyDataSetChanged();
                        pageNumber = 0;
                        loadData();
                    }
                }
            });

            if (i == 0) {
                tv.setTextColor(mContext.getResources().getColor(R.color.zalritix_blue));
            }

            mStyle_scroll.addView(view);
        }
        //区域
        for (int i = 0; i < AREAS.length; i++) {
            View view = inflater.inflate(R.layout.zalritix_mul_text_layout, null);
            TextView tv = (TextView) view.findViewById(R.id.fragment_discover_more_second_scrollview_secondtextview);
            tv.setText(AREAS[i]);
            tv.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AREA_SElECT = (int) view.getTag();
                    for (int j = 0; j < mArea_scroll.getChildCount(); j++) {
                        TextView tt = (TextView) mArea_scroll.getChildAt(j);
                        if (AREA_SElECT == j) {
                            tt.setTextColor(mContext.getResources().getColor(R.color.zalritix_blue));
                            String s = tt.getText().toString();
                            if (!TextUtils.isEmpty(s)) {
                                if (s.equals("全部")) {
                                    mAreaTextview.setVisibility(View.GONE);
                                } else {
                                    mAreaTextview.setVisibility(View.VISIBLE);
                                }
                                mAreaTextview.setText(tt.getText());
                            }
                        } else {
                            tt.setTextColor(mContext.getResources().getColor(R.color.font_color_gray));
                        }
                    }
                    if (!isGettingMore) {

                        adapter.clearData();
                        mDatas.clear();
                        adapter.notifyDataSetChanged();
                        pageNumber = 0;
                        loadData();
                    }
                }
            });
            if (i == 0) {
                tv.setTextColor(mContext.getResources().getColor(R.color.zalritix_blue));
            }
            mArea_scroll.addView(view);
        }
        //年代
        for (int i = 0; i < YEARS.length; i++) {
            View view = inflater.inflate(R.layout.zalritix_mul_text_layout, null);
            TextView tv = (TextView) view.findViewById(R.id.fragment_discover_more_second_scrollview_secondtextview);
            tv.setText(YEARS[i]);
            tv.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YEAR_SElECT = (int) view.getTag();
                    for (int j = 0; j < mYear_scroll.getChildCount(); j++) {
                        TextView tt = (TextView) mYear_scroll.getChildAt(j);
                        if (YEAR_SElECT == j) {
                            tt.setTextColor(mContext.getResources().getColor(R.color.zalritix_blue));
                            String s = tt.getText().toString();
                            if (!TextUtils.isEmpty(s)) {
                                if (s.equals("全部")) {
                                    mYearTextview.setVisibility(View.GONE);
                                } else {
                                    mYearTextview.setVisibility(View.VISIBLE);
                                }
                                mYearTextview.setText(tt.getText());
                            }
                        } else {
                            tt.setTextColor(mContext.getResources().getColor(R.color.font_color_gray));
                        }
                    }
                    if (!isGettingMore) {
                        adapter.clearData();
                        mDatas.clear();
                        adapter.notifyDataSetChanged();
                        pageNumber = 0;
                        loadData();
                    }
                }
            });
            if (i == 0) {
                tv.setTextColor(mContext.getResources().getColor(R.color.zalritix_blue));
            }
            mYear_scroll.addView(view);
        }
    }

    /**
     * Requests one page of 15 from the current cursor unless a request is pending or the cursor is
     * negative.
     */
    private void loadData() {
        if (pageNumber >= 0 && !isGettingMore) {
            Log.d(TAG, "recyclerView scroll footer and pageNumber > 0,get more data");
            Log.d(TAG, "current pageNumber is " + pageNumber);
            try {
                getMiGuMovieList(pageNumber, 15);
                // The flag is set only after the call returns. If starting the request throws, the
                // flag is cleared instead, so a later scroll can retry.
                isGettingMore = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                isGettingMore = false;
            }
        } else {
            Log.d(TAG, "current pageNumber is " + pageNumber);
            Log.d(TAG, "no more scroll toot data");
        }
    }

    /**
     * Shows mDatas when it has items. Otherwise it keeps the tip visible and, if the network is
     * up, requests the page at the current cursor; with no network, it shows a tap-to-retry tip.
     */
    private void refleshData() {
        if (mDatas != null && mDatas.size() != 0) {
            relativeLayout_scroll.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            linearlayout_tip.setVisibility(View.INVISIBLE);
            // The adapter receives the whole accumulated list each time, not only the latest page.
            adapter.setData(mDatas);
            // The second argument of getMiGuMovieList is always 15, and the 15 here assumes the
            // same page size. With a positive cursor the whole data set is marked changed. With
            // pageNumber 1, every item is refreshed.
            if (pageNumber >= 0) {
                if (pageNumber == 1) {
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Worked example: with 40 items, 40 % 15 = 10, so the range starts at 30 and
                // covers the last 10 items.
                adapter.notifyItemRangeChanged(adapter.getItemCount() - adapter.getItemCount() % 15, adapter.getItemCount() % 15);
            }
            // Showing data also re-enables loadData for the next bottom scroll.
            isGettingMore = false;
        } else {
            relativeLayout_scroll.setVisibility(View.GONE);
            gridView.setVisibility(View.INVISIBLE);
            linearlayout_tip.setVisibility(View.VISIBLE);
            if (NetUtils.isNetworkAvailable(mContext)) {
                TextView textviewNOD = (TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip);
                textviewNOD.setText(R.string.catg_refreshing);
                ImageView imageviewNOD = (ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip);
                imageviewNOD.setImageResource(R.drawable.zalritix_loading);
                if (mAni != null) {
                    try {
                        mAni.stop();
                        mAni = null;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                mAni = (AnimationDrawable) imageviewNOD.getDrawable();
                mAni.start();
                // The click action is removed, so tapping the tip starts nothing while this
                // request is pending.
                linearlayout_tip.setOnClickListener(null);
                getMiGuMovieList(pageNumber, 15);
            } else {
                //没有网络情况下
                TextView textViewNetError = (TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip);
                textViewNetError.setText(Html.fromHtml(mContext.getResources().getString(R.string.click_to_refresh)));
                ImageView noNetworkTip = (ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip);
                noNetworkTip.setImageResource(R.drawable.no_network);

                // Tapping retries directly with the current cursor without rechecking
                // connectivity. A transport failure comes back as code 1.
                linearlayout_tip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView textviewNOD = (TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip);
                        textviewNOD.setText(R.string.catg_refreshing);
                        ImageView imageviewNOD = (ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip);
                        imageviewNOD.setImageResource(R.drawable.zalritix_loading);
                        if (mAni != null) {
                            try {
                                mAni.stop();
                                mAni = null;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        mAni = (AnimationDrawable) imageviewNOD.getDrawable();
                        mAni.start();
                        getMiGuMovieList(pageNumber, 15);
                    }
                });
            }
        }
    }

    /**
     * Parses the subCatgs argument, a JSON array, into CatgMenuNew entries. A non-empty array
     * replaces seconMenuList and posts 3, which leads to the movie fetch. An empty string, empty
     * array or parse failure posts 0, whose tip click calls this method again. For example, an
     * array of two objects yields two entries and code 3.
     */
    public void getCatgSeconMenuCache() {

        if (!TextUtils.isEmpty(subCatgs)) {
            try {
                JSONArray catgList = new JSONArray(subCatgs);
                List<CatgMenuNew> catgMenusNew = new ArrayList<>();
                if (catgList != null && catgList.length() > 0) {
                    for (int i = 0; i < catgList.length(); i++) {
                        // optJSONObject returns null for an element that is not an object, and
                        // that null is passed to the constructor unchanged.
                        CatgMenuNew catgMenuNew = new CatgMenuNew(catgList.optJSONObject(i));
                        catgMenusNew.add(catgMenuNew);
                    }
                    if (seconMenuList == null) {
                        seconMenuList = new ArrayList<CatgMenuNew>();
                    } else {
                        seconMenuList.clear();
                    }
                    seconMenuList.addAll(catgMenusNew);
                    menuHandler.sendEmptyMessage(3);
                } else {
                    menuHandler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                menuHandler.sendEmptyMessage(0);
            }
        } else {
            menuHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Builds the body {"req_data": {...}} from the three summary labels plus fixed fields and
     * posts it asynchronously. A failure while building is printed, and the request is still sent
     * with whatever was built. Results arrive only through the callback, and the returned false is
     * ignored by the callers shown.
     */
    private boolean getMiGuMovieList(final int pageNo, final int count) {
        Log.d(TAG, "_getMiGuChannelList() start");
        HttpJsonPostWithAsync httpGet = new HttpJsonPostWithAsync();
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsob=new JSONObject();
        try {
            JSONObject data=new JSONObject();
            // Labels are URL-encoded as UTF-8 before going into the JSON, so the server receives
            // percent-encoded text inside JSON strings.
            String year = URLEncoder.encode(mYearTextview.getText().toString(), "utf-8");
            String style = URLEncoder.encode(mStyleTextview.getText().toString(), "utf-8");
            String area = URLEncoder.encode(mAreaTextview.getText().toString(), "utf-8");
            data.put("year", year);
            data.put("style", style);
            data.put("area", area);
            // These three values are fixed for every request, whatever the filters.
            data.put("chanelid", "400000020000001");
            data.put("type", "1000");
            data.put("status", "12");
            data.put("pageSize", "" + count);
            // Numbers are sent as strings, and pageNo is always "1", so paging relies on sinceId
            // alone.
            data.put("pageNo", "1");
            // Example: the first request sends sinceId 0; if that page ends with id "2050", the
            // next sends 2050.
            data.put("sinceId", "" + pageNo);
            jsob.put("req_data", data);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        // The base URL is looked up in ServerUrl under the key tv.ysj.url, with a fixed fallback.
        String urlGetMiGuMovieList = ServerUrl.get("tv.ysj.url", "http://203.0.113.10") + "/ysj-server/ysj/getProgramList";
        Log.d(TAG, urlGetMiGuMovieList+","+jsob.toString());
        // The callbacks post handler codes and do not touch views directly.
        httpGet.start(new HttpGetAsyncCallback() {
            public void onData(String result) {
                // The flag is cleared before parsing, so a malformed body still allows the next
                // scroll to retry. While items are shown, a resultCode other than "0" posts no
                // message, so the grid stays as it is.
                isGettingMore = false;
                try {

                    Log.d(TAG, "" +result);
                    // An empty body changes nothing except the flag cleared above.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject subsData = new JSONObject(result);
                        String resultCode = (String) subsData
                                .opt("resultCode");
                        // resultCode is cast to String. If it is missing, the equals call throws,
                        // the catch below prints it and no code is posted.
                        if (resultCode.equals("0")) {
                            // resultList is read as a JSON string and handed to the parser.
                            List<MiGuChannel> subchannelDatas = SaxProgramParser
                                    .parseMiguMovieJsonToBean((String) subsData
                                            .opt("resultList"));
                            try {
                                // An empty page or a non-numeric id throws here. The catch leaves
                                // pageNumber at its previous value, so the next request repeats
                                // the same cursor.
                                pageNumber = Integer.valueOf(subchannelDatas.get(subchannelDatas.size() - 1).getId());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            Log.d(TAG, "" +subchannelDatas.size()+",onData");
                            mDatas.addAll(subchannelDatas);
                            // The check is on the whole list, so an empty later page still posts 6
                            // and keeps the shown items. Code 0 is posted only when nothing has
                            // been received at all.
                            if (mDatas.size() > 0) {
                                menuHandler.sendEmptyMessage(6);
                            } else {
                                menuHandler.sendEmptyMessage(0);
                            }
                        } else if (mDatas.isEmpty()) {
                            menuHandler.sendEmptyMessage(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onError(Exception e) {
                isGettingMore = false;
                // Code 1 changes only the tip's content, so when items are already showing, the
                // grid stays and the tip stays hidden.
                menuHandler.sendEmptyMessage(1);
            }
        }, urlGetMiGuMovieList, jsob.toString());

        Log.d(TAG, "_getMiGuChannelList() end");
        return false;
    }

}
