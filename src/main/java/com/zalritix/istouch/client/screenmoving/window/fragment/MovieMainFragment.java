/*
 * Shows a three-column grid of program series for one category, with a strip of secondary-category
 * tabs above it, and loads more items over HTTP as the grid is scrolled to its bottom. The tab
 * list comes from the subCatgs JSON argument: getCatgSeconMenuCache parses it and posts message 3,
 * and the handler then calls initTabView to build the tabs and either show the selected tab's
 * cached series or start getCatgProgramSeries. Each reply is merged into programMap under its
 * category id. If that tab is still selected, the reply then posts message 6 or 2, so initTabView
 * redraws the grid or shows an empty tip. The fields selection, pageNumber and isGettingMore link
 * these steps: pageNumber is the page to ask for, or -1 once the last page is known, and
 * isGettingMore blocks touches and further loads while a page is on its way.
 */
package com.zalritix.istouch.client.screenmoving.window.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.entity.CatgMenuNew;
import com.zalritix.istouch.client.screenmoving.entity.ProgramSeries;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsync;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncCallback;
import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;
import com.zalritix.istouch.client.screenmoving.utils.NetUtils;
import com.zalritix.istouch.client.screenmoving.window.adapter.MovieAdapter;
import com.zalritix.istouch.client.screenmoving.window.view.OnRcvScrollListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

public class MovieMainFragment extends Fragment {

    private final String TAG = MovieMainFragment.class.getSimpleName();
    /**
     * The loading animation currently running on the tip image. Each place that starts a new one
     * first stops the old one and drops it, so only one runs at a time.
     */
    private AnimationDrawable mAni;

    private RelativeLayout relativeLayout_body;
    private RelativeLayout relativeLayout_scroll;
    private LinearLayout scroll_linearlayout;

    private RecyclerView gridView;
    private GridLayoutManager gridLayoutManager;
    private MovieAdapter adapter;

    /**
     * The single tip panel used for the no-id, loading, no-network and empty states. Its text,
     * image and click listener are rewritten for each state, and the loading states either set the
     * listener to null or leave the previous one in place.
     */
    private LinearLayout linearlayout_tip;

    private Context mContext;
    private RelativeLayout relativeLayout_grid;

    /**
     * Only tested for emptiness in initView. An empty value shows the no-id tip instead of loading
     * anything.
     */
    private String catgId;
    /**
     * JSON array text that getCatgSeconMenuCache turns into seconMenuList. An empty value leads to
     * the no-tabs tip.
     */
    private String subCatgs;
    /**
     * Created with the fragment object, so the no-argument Handler constructor binds it to the
     * Looper of the constructing thread. Every redraw after parsing the tabs or receiving a
     * network reply goes through this handler.
     */
    private Handler menuHandler = new MenuHandler(this);
    /**
     * Tabs in display order, indexed by selection. Code that reads it by selection either checks
     * the size first or catches the resulting exception.
     */
    private volatile List<CatgMenuNew> seconMenuList = new ArrayList<CatgMenuNew>();
    /**
     * Cache of every series loaded so far, keyed by secondary category id. Each page is appended
     * to the list for its category. Only non-empty lists are ever put, so a present key means
     * there is something to show.
     */
    private volatile Map<String,List<ProgramSeries>> programMap = new HashMap<>();
    /**
     * Index of the highlighted tab. It starts at 0, the first tab.
     */
    private volatile int selection = 0;
    /**
     * One-based page number sent as pageNo. It becomes -1 once a reply shows the selected tab has
     * no further pages, and onBottom then stops asking.
     */
    private volatile int pageNumber = 1;
    /**
     * Starts as true, so the grid swallows touches and onBottom does nothing until initTabView has
     * shown a cached list and cleared it. onBottom sets it to true again before each fetch.
     */
    private volatile boolean isGettingMore = true;
    /**
     * Set to true just before a load-more request from onBottom. Both callbacks and onBottom's
     * catch reset it to false.
     */
    private boolean mIsRefreshing = false;

    /**
     * JSON text sent unchanged as the STBext parameter of every listing request. Because it is
     * public and static, a change made anywhere applies to every instance.
     */
    public static String STBext = "{\"deviceGroupIds\":[],\"userGroupIds\":[],\"districtCode\":\"\",\"abilities\":[\"4K-0\"]}";



    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // This Context is used later for inflating views, reading resources, building adapters and
        // checking the network, so those steps need the fragment to be attached.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView() start");
        // The view stays null when container is null, so the arguments are not read and initView
        // does not run.
        View view = null;
        if (container != null) {
            // Inflated with a null parent, so the root's layout parameters from XML are not
            // resolved against container.
            view = inflater.inflate(R.layout.zalritix_fragment_discover_more_second, null);
            // getArguments must return a Bundle here. Missing keys fall back to empty strings,
            // which initView treats as no category and getCatgSeconMenuCache treats as no tabs.
            catgId = getArguments().getString("catgId", "");
            subCatgs = getArguments().getString("subCatgs", "");
            initView(view);
            Log.d(TAG, "onCreateView() end");

        }

        return view;
    }

    private void initView(View view) {
        Log.d(TAG, "initView() start");
        // Reset so that a newly created view starts paging from the first page.
        pageNumber = 1;
        relativeLayout_body = (RelativeLayout) view.findViewById(R.id.fragment_discover_more_second_relativelayout_body);
        relativeLayout_scroll = (RelativeLayout) view.findViewById(R.id.fragment_discover_more_second_scroll_relativelayout);
        relativeLayout_grid = (RelativeLayout) view.findViewById(R.id.fragment_discover_more_second_relativelayout_grid);
        scroll_linearlayout = (LinearLayout) view.findViewById(R.id.fragment_discover_more_second_scroll_linearlayout);

        gridView = (RecyclerView) view.findViewById(R.id.fragment_discover_more_second_recyclerview);
        // Returning true consumes the touch, so the user cannot scroll or tap the grid while
        // isGettingMore is true. This lasts until initTabView shows cached data.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isGettingMore;
            }
        });
        // Three columns, so one 15-item page fills five rows.
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridView.setLayoutManager(gridLayoutManager);
        // The adapter starts with an empty list. initTabView later hands it the cached list
        // through setData.
        adapter = new MovieAdapter(mContext, new ArrayList<ProgramSeries>());
        gridView.setAdapter(adapter);


        linearlayout_tip = (LinearLayout) view.findViewById(R.id.fragment_discover_more_second_linearlayout_tip);

        // This override runs each time OnRcvScrollListener calls onBottom.
        gridView.setOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // A load-more runs only when a further page may exist (pageNumber is not -1) and
                // no request is outstanding. Example: with pageNumber 2 and isGettingMore false,
                // pageNumber becomes 3, isGettingMore becomes true, and page 3 of the selected tab
                // is requested.
                if (pageNumber > 0 && !isGettingMore ) {
                    Log.d(TAG,"recyclerView scroll footer and pageNumber > 0,get more data");
                    pageNumber++;
                    isGettingMore = true;
                    Log.d(TAG,"current pageNumber is " + pageNumber);
                    try {
                        // If selection is outside seconMenuList, get throws here and the catch
                        // resets only mIsRefreshing. pageNumber and isGettingMore keep the values
                        // just set.
                        String secondeCatgId = seconMenuList.get(selection).getCatgId();
                        mIsRefreshing = true;
                        getCatgProgramSeries(secondeCatgId);
                    }catch (Exception e){
                        mIsRefreshing = false;
                        e.printStackTrace();
                    }

                }else {
                    Log.d(TAG,"current pageNumber is " + pageNumber);
                    Log.d(TAG,"no more scroll toot data");
                }
            }
        });

        // With no category id, the tip only offers a tap that finishes the host activity.
        if(TextUtils.isEmpty(catgId)){
            //no catgId
            relativeLayout_scroll.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.INVISIBLE);
            linearlayout_tip.setVisibility(View.VISIBLE);
            ((TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip)).setText(R.string.catg_noid);
            ((ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).setImageResource(R.drawable.icon_kandan_empty);
            linearlayout_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }else{
            // Otherwise a loading tip is shown while the tab list is parsed. getCatgSeconMenuCache
            // ends by posting message 3 or 0, so the real redraw happens in the handler after this
            // method returns.
            relativeLayout_scroll.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.INVISIBLE);
            linearlayout_tip.setVisibility(View.VISIBLE);
            ((TextView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip)).setText(R.string.catg_refreshing);
            ((ImageView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).setImageResource(R.drawable.zalritix_loading);
            if(mAni != null){
                try {
                    mAni.stop();
                    mAni = null;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // The cast requires zalritix_loading to be an AnimationDrawable. Any previous animation
            // is stopped above before this one starts.
            mAni = (AnimationDrawable) ((ImageView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).getDrawable();
            mAni.start();
            // Clearing the listener stops taps on the loading tip from starting a second parse.
            linearlayout_tip.setOnClickListener(null);
            getCatgSeconMenuCache();
        }

        Log.d(TAG, "initView() end");

    }
    /**
     * Rebuilds every tab view from seconMenuList on each call, then decides what the body shows
     * for the selected tab: the cached grid, a loading tip with a fetch, a no-network tip or an
     * empty tip. It runs from handler messages 3, 5 and 6, from several retry taps and from tab
     * clicks, so it repeats after every page arrives.
     */
    private void initTabView() {
        Log.d(TAG, "initTabView()------start");

        LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        //tab menu
        scroll_linearlayout.removeAllViews();
        Log.d(TAG, "initTabView()------seconMenuList.size():" + seconMenuList.size() + "    selection:"
                + selection);
        if (seconMenuList != null && !seconMenuList.isEmpty()) {
            for (int i = 0; i < seconMenuList.size(); i++) {
                // Each tab is inflated fresh on every call, so the highlight below needs no undo
                // for tabs that are no longer selected.
                View mView = inflater.inflate(R.layout.zalritix_view_secondmenu, null);
                TextView textView = (TextView) mView
                        .findViewById(R.id.fragment_discover_more_second_scrollview_secondtextview);
                textView.setText(seconMenuList.get(i).getCatgName());
                final int index = i;
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching tabs swaps in an empty adapter and restarts paging for an uncached tab.
                        // initTabView then shows that tab's cached list or fetches its first page.
                        selection = index;
                        pageNumber = 1;
                        adapter = new MovieAdapter(mContext, new ArrayList<ProgramSeries>());
                        gridView.setAdapter(adapter);
                        initTabView();
                        // A cached tab resumes paging after the pages it already holds.
                        List<ProgramSeries> cached = programMap.get(seconMenuList.get(index).getCatgId());
                        if (cached != null && !cached.isEmpty()) {
                            pageNumber = (cached.size() + 14) / 15;
                        }
                    }
                });
                // Only the tab at selection gets the blue text and background. The rest keep the
                // layout's default look.
                if (i == selection) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.zalritix_blue));
                    textView.setBackgroundResource(R.drawable.zalritix_layerlist_transparentbg_blue);
                }
                scroll_linearlayout.addView(mView);
            }
            //gridview
            if (seconMenuList.size() > selection && !TextUtils.isEmpty(seconMenuList.get(selection).getCatgId())) {
                Log.d(TAG, "initTabView()------initGridView");
                String seconCatgId = seconMenuList.get(selection).getCatgId();
                Log.d(TAG, "initTabView()------initGridView------secondCatgId:" + seconCatgId);
                if (!TextUtils.isEmpty(seconCatgId)) {
                    Log.d(TAG, "initTabView()------initGridView------secondCatgId not empty");
                    // Cache hit: the adapter receives the whole accumulated list, and only the
                    // part that changed is announced to the RecyclerView, based on pageNumber.
                    if(programMap.containsKey(seconCatgId)&&programMap.get(seconCatgId)!=null && !programMap.get(seconCatgId).isEmpty()) {
                        Log.d(TAG, "initTabView()------initGridView------secondCatgId:" + seconCatgId + " hasCache");
                        relativeLayout_scroll.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.VISIBLE);
                        linearlayout_tip.setVisibility(View.INVISIBLE);
                        adapter.setData(programMap.get(seconCatgId));
                        // pageNumber 1, such as right after a tab switch, announces the full range
                        // as changed.
                        if (pageNumber > 0) {
                            if(pageNumber == 1){
                                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                            }else{
                                // A middle page announces only its own items as inserted. Example:
                                // with 38 items and pageNumber 3, the insert starts at (3-1)*15 =
                                // 30 and covers 38-30 = 8 items.
                                adapter.notifyItemRangeInserted((pageNumber - 1) * 15, adapter.getItemCount() - (pageNumber - 1) * 15);
                            }
                        } else {
                            // pageNumber -1 means the last page is in, so the final partial page
                            // is announced as changed. Example: 38 items gives start 38 - 38%15 =
                            // 30 and count 8. With 45 items the count is 0 at position 45.
                            adapter.notifyItemRangeChanged(adapter.getItemCount() - (adapter.getItemCount() % 15), adapter.getItemCount() % 15);
                        }
                        // Opens the grid to touches again and lets onBottom ask for the next page.
                        isGettingMore = false;
                    }else{
                        // Nothing cached for this tab: the tab strip stays visible, but the grid
                        // is hidden behind the tip.
                        Log.d(TAG, "initTabView()------initGridView------secondCatgId:" + seconCatgId + " noCache");

                        relativeLayout_scroll.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        linearlayout_tip.setVisibility(View.VISIBLE);
                        // A fetch starts at once only when a network is available. Without one,
                        // the tip waits for a tap.
                        if (NetUtils.isNetworkAvailable(mContext)) {
                            ((TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip)).setText(R.string.catg_refreshing);
                            ((ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).setImageResource(R.drawable.zalritix_loading);
                            if(mAni != null){
                                try {
                                    mAni.stop();
                                    mAni = null;
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            mAni = (AnimationDrawable) ((ImageView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).getDrawable();
                            mAni.start();
                            // Set to null while loading so that a tap cannot start a duplicate
                            // request.
                            linearlayout_tip.setOnClickListener(null);

                            getCatgProgramSeries(seconCatgId);
                        } else {
                            ((TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip)).setText(Html.fromHtml(mContext.getResources().getString(R.string.click_to_refresh)));
                            ((ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).setImageResource(R.drawable.no_network);

                            // The retry tap fetches directly without checking the network again.
                            // If the request fails, onError posts message 2 or 6 for the selected
                            // tab.
                            linearlayout_tip.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip)).setText(R.string.catg_refreshing);
                                    ((ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).setImageResource(R.drawable.zalritix_loading);
                                    if(mAni != null){
                                        try {
                                            mAni.stop();
                                            mAni = null;
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                    mAni = (AnimationDrawable) ((ImageView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).getDrawable();
                                    mAni.start();

                                    getCatgProgramSeries(seconCatgId);
                                }
                            });
                        }

                    }

                }else {
                    // The selected tab has no id: an empty tip is shown, and a tap starts a fetch
                    // with that same id.
                    Log.d(TAG, "initTabView()------initGridView------secondCatgId is empty");

                    relativeLayout_scroll.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.INVISIBLE);
                    linearlayout_tip.setVisibility(View.VISIBLE);
                    ((TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip)).setText(R.string.catg_nosecond);
                    ((ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).setImageResource(R.drawable.icon_kandan_empty);
                    linearlayout_tip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip)).setText(R.string.catg_refreshing);
                            ((ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).setImageResource(R.drawable.zalritix_loading);
                            if(mAni != null){
                                try {
                                    mAni.stop();
                                    mAni = null;
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            mAni = (AnimationDrawable) ((ImageView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).getDrawable();
                            mAni.start();
                            getCatgProgramSeries(seconCatgId);
                        }
                    });
                }

            } else {
                // No usable selected tab: an empty tip whose tap runs initTabView again and
                // repeats the checks above.
                Log.d(TAG, "initTabView()------no data to initGridView");
                relativeLayout_scroll.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.INVISIBLE);
                linearlayout_tip.setVisibility(View.VISIBLE);
                ((TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip))
                        .setText(R.string.catg_nosecond);
                ((ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip))
                        .setImageResource(R.drawable.icon_kandan_empty);
                linearlayout_tip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip))
                                .setText(R.string.catg_refreshing);
                        ((ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip))
                                .setImageResource(R.drawable.zalritix_loading);
                        if(mAni != null){
                            try {
                                mAni.stop();
                                mAni = null;
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        mAni = (AnimationDrawable) ((ImageView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).getDrawable();
                        mAni.start();
                        initTabView();
                    }
                });
            }

            Log.d(TAG, "initTabView()------start");

        } else {
            //no data
            relativeLayout_scroll.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.INVISIBLE);
            linearlayout_tip.setVisibility(View.VISIBLE);
            ((TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip))
                    .setText(R.string.catg_nosecond);
            ((ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip))
                    .setImageResource(R.drawable.icon_kandan_empty);
            linearlayout_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip))
                            .setText(R.string.catg_refreshing);
                    ((ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip))
                            .setImageResource(R.drawable.zalritix_loading);
                    getCatgSeconMenuCache();
                }
            });
        }

    }

    /**
     * build the secondary menu from the subCatgs argument
     */
    public void getCatgSeconMenuCache() {
        // Parses subCatgs as a JSON array with one CatgMenuNew per element, and reports the result
        // through menuHandler. It sends message 3 when at least one entry was read, and message 0
        // for an empty string, an empty array or text that does not parse. Example: an array of
        // two objects yields two tabs and message 3.
        if (!TextUtils.isEmpty(subCatgs)) {
            try {
                JSONArray jsonArray = new JSONArray(subCatgs);
                List<CatgMenuNew> tempList = new ArrayList<CatgMenuNew>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject returns null for an element that is not a JSON object, so
                        // that element reaches the CatgMenuNew constructor as null.
                        tempList.add(new CatgMenuNew(jsonArray.optJSONObject(i)));
                    }

                    // The shared list is cleared and refilled in place only after the whole array
                    // has been read into tempList. An exception during parsing therefore leaves
                    // the previous tabs untouched.
                    if (seconMenuList == null) {
                        seconMenuList = new ArrayList<CatgMenuNew>();
                    } else {
                        seconMenuList.clear();
                    }
                    seconMenuList.addAll(tempList);
                    menuHandler.sendEmptyMessage(3);// NEW CACHE
                } else {
                    menuHandler.sendEmptyMessage(0);// NONE CACHE
                }
            } catch (Exception e) {
                e.printStackTrace();
                menuHandler.sendEmptyMessage(0);// NONE CACHE
            }
        } else {
            menuHandler.sendEmptyMessage(0);// NONE CACHE
        }
    }

    /**
     * True only when selection is inside the list and the given id matches the selected tab. The
     * callbacks use it to leave pageNumber and the screen alone when a reply belongs to a tab the
     * user has left.
     */
    private boolean isCurrentCatg(String catgSecondId) {
        return selection < seconMenuList.size() && catgSecondId.equals(seconMenuList.get(selection).getCatgId());
    }

    /**
     * get tv program series
     *
     * @param catgSecondId secondary category id
     */
    public void getCatgProgramSeries(final String catgSecondId) {
        // Asks for page pageNumber of 15 items. pageNumber is read when the request is built, so
        // callers set it first; onBottom increments it before calling here.
        Log.d(TAG, "getCatgProgramSeries()------start");
        HttpGetAsync httpGetAsync = new HttpGetAsync();
        Map<String, String> params = new HashMap<String, String>();
        params.put("STBext", STBext);
        params.put("catgId", catgSecondId);
        params.put("pageSize", "15");
        params.put("pageNo", pageNumber + "");
        // getActivity is passed to ConstantValues here, so this call needs the fragment to be
        // attached.
        params.put("templateId",ConstantValues.getInstance(getActivity()).getTempId());
        httpGetAsync.start(new HttpGetAsyncCallback() {
            @Override
            public void onData(String result) {
                Log.d(TAG, "getCatgProgramSeries()------onSuccess()------start:" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    // optInt gives 0 for a missing key. A reply without totalPage therefore marks
                    // any page as the last one for the current tab.
                    int count = json.optInt("count");
                    int totalPage = json.optInt("totalPage");
                    boolean isCurrent = isCurrentCatg(catgSecondId);
                    // Example: with totalPage 4 and pageNumber 4, pageNumber becomes -1 before the
                    // items are read.
                    if (isCurrent && pageNumber >= totalPage)
                        pageNumber = -1;
                    if(json.has("programSeries")){
                        JSONArray jsonArray = json.optJSONArray("programSeries");
                        List<ProgramSeries> programList = new ArrayList<>();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Log.d(TAG, "getCatgProgramSeries()------onSuccess()------jsonArray not empty");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // getJSONObject throws JSONException for an element that is not an
                                // object. The catch below then drops the whole page, because
                                // programList is stored only after the loop finishes.
                                programList.add(new ProgramSeries(jsonArray.getJSONObject(i)));
                            }

                            if (!programList.isEmpty()) {
                                Log.d(TAG, "getCatgProgramSeries()------onSuccess()------programList not empty");
                                // A short page also ends paging. For example, 7 items on page 3
                                // sets pageNumber to -1.
                                if (isCurrent && programList.size() < 15) {
                                    pageNumber = -1;
                                }
                                // A page is appended only while the held list is shorter than
                                // count. Example: count 40 with 30 held, a 10-item page brings the
                                // list to 40, and the next reply for that category is discarded
                                // with pageNumber set to -1.
                                if (programMap.containsKey(catgSecondId) && programMap.get(catgSecondId) != null) {
                                    //all has been loaded
                                    if (programMap.get(catgSecondId).size() >= count) {
                                        if (isCurrent) pageNumber = -1;
                                    } else {
                                        programMap.get(catgSecondId).addAll(programList);
                                    }
                                } else {
                                    // The first page stored for a category becomes its list, and
                                    // later pages are appended to this same list object.
                                    programMap.put(catgSecondId, programList);
                                }
                            } else {
                                pageNumber = -1;
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Cleared before the redraw message is posted, so it no longer marks a request as
                // outstanding.
                mIsRefreshing = false;
                // For the current tab, message 2 is sent when its first page left nothing cached,
                // otherwise message 6. In every case the grid or the tip is redrawn on the handler's thread.
                if (isCurrentCatg(catgSecondId)) {
                    menuHandler.sendEmptyMessage(programMap.containsKey(catgSecondId) ? 6 : 2);
                }
                Log.d(TAG, "getCatgProgramSeries()------onSuccess()------end");

            }

            @Override
            public void onError(Exception ex) {
                Log.d(TAG, "getCatgProgramSeries()------onFailure()------start");
                // On failure a load-more page number is stepped back so the same page is asked
                // for again, and a first page with nothing cached shows the empty tip.
                if (isCurrentCatg(catgSecondId)) {
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    menuHandler.sendEmptyMessage(programMap.containsKey(catgSecondId) ? 6 : 2);
                }
                mIsRefreshing = false;
                Log.d(TAG, "getCatgProgramSeries()------onFailure()------end");

            }

        }, ServerUrl.get("tv.epg.url", "http://epg.example:8080") + "/viper-epg/web/getMovieList.json", params);
    }

    /**
     * create handler to handle http request and secondary menu task
     */
    class MenuHandler extends Handler {
        /**
         * Weak reference to the fragment. handleMessage does nothing once the reference has been
         * cleared.
         */
        WeakReference<Fragment> mActivityReference;

        MenuHandler(Fragment activity) {
            mActivityReference = new WeakReference<Fragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "MenuHanlder------handleMessage()------start");
            final Fragment activity = mActivityReference.get();
            if (activity != null) {
                // Message codes are plain ints shared with the senders above: 0 no tabs, 1 no
                // network, 2 selected tab empty, 3, 5 and 6 rebuild through initTabView, 4 loading
                // tip. A new code needs a case here, because unknown codes fall to the default and
                // are ignored.
                switch (msg.what) {
                    case 0:
                        //no secondary menu data, click to retry
                        relativeLayout_scroll.setVisibility(View.INVISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        linearlayout_tip.setVisibility(View.VISIBLE);
                        ((TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip)).setText(R.string.catg_nosecond);
                        ((ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).setImageResource(R.drawable.icon_kandan_empty);

                        linearlayout_tip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d(TAG, "handleMessage()------noneCache------textviewtip_onclick-------getCatgSeconMenuCache");
                                ((TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip)).setText(R.string.catg_refreshing);
                                ((ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).setImageResource(R.drawable.zalritix_loading);
                                if(mAni != null){
                                    try {
                                        mAni.stop();
                                        mAni = null;
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                                mAni = (AnimationDrawable) ((ImageView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).getDrawable();
                                mAni.start();
                                getCatgSeconMenuCache();
                            }
                        });

                        break;
                    case 1:
                        //no network
                        Log.d(TAG, "handleMessage()------noNetWork");
                        ((TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip)).setText(Html.fromHtml(mContext.getResources().getString(R.string.click_to_refresh)));
                        ((ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).setImageResource(R.drawable.no_network);
                        break;
                    case 2:
                        //no data
                        Log.d(TAG, "handleMessage()------noCache");
                        // The selected tab is empty: the tab strip stays so another tab can be
                        // picked. A tap runs initTabView, which retries the fetch if the tab still
                        // has no cache.
                        relativeLayout_scroll.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        linearlayout_tip.setVisibility(View.VISIBLE);
                        ((TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip)).setText(R.string.catg_nosecond);
                        ((ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).setImageResource(R.drawable.icon_kandan_empty);
                        linearlayout_tip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initTabView();
                            }
                        });
                        break;
                    case 3:
                        //to create secondary menu now
                        Log.d(TAG, "handleMessage()------newCache");
                        initTabView();
                        break;
                    case 4:
                        //loading,add wait tip
                        Log.d(TAG, "handleMessage()------loading");
                        // Hides the tab strip and the grid and starts the animation, but does not
                        // make the tip visible.
                        relativeLayout_scroll.setVisibility(View.INVISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        ((TextView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_textview_tip)).setText(R.string.catg_refreshing);
                        ((ImageView) linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).setImageResource(R.drawable.zalritix_loading);
                        if(mAni != null){
                            try {
                                mAni.stop();
                                mAni = null;
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        mAni = (AnimationDrawable) ((ImageView)linearlayout_tip.findViewById(R.id.fragment_discover_more_second_imageview_tip)).getDrawable();
                        mAni.start();
                        break;
                    case 5:
                        //has cache
                        Log.d(TAG, "handleMessage()------hasCache");
                        initTabView();
                        break;
                    case 6:
                        Log.d(TAG, "handleMessage()------getCatgProgramSeries");
                        //program series loaded, refresh the grid
                        initTabView();
                        break;
                    default:
                        break;
                }
                Log.d(TAG, "MenuHanlder------handleMessage()------end");
            }
        }
    }
}
