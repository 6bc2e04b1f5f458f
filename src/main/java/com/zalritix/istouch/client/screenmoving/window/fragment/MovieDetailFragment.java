/*
 * Shows the details of one playable item and passes the chosen stream to the host
 * VideoPlayerActivity through setMediaData. initView reads the "action" argument and picks a
 * source. The YINGYUE and YINGYUE_LUBO actions use a serialized RecommendData and start at entry
 * 0. MOVICE and RECOMENT fetch an EpgDetailData, and the fetch callbacks post GET_EGP_SUCCESS or
 * GET_EGP_FAIL to mHandler so that handlerMessages runs parseEGP. MIGUMOVICEVIP drives a MiGuSDK
 * chain (login, price query, subscribe) whose service id comes back as GET_VIDEO_URL. Grid clicks
 * and onCompliction change currentPosition and reuse the shared fields videoUrl, title and
 * playType, so mAction must already be set before either runs.
 */
package com.zalritix.istouch.client.screenmoving.window.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.valrerex.sdk.pay.bean.sales.GoodsService;
import cn.valrerex.sdk.pay.bean.sales.Payment;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.data.Recommend;
import com.zalritix.istouch.client.screenmoving.data.RecommendData;
import com.zalritix.istouch.client.screenmoving.entity.EpgDetailData;
import com.zalritix.istouch.client.screenmoving.entity.MiGuChannel;
import com.zalritix.istouch.client.screenmoving.entity.ToPlayData;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsync;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpGetEpgDetail;
import com.zalritix.istouch.client.screenmoving.network.HttpGetEpgDetailCallback;
import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;
import com.zalritix.istouch.client.screenmoving.utils.Crypto;
import com.zalritix.istouch.client.screenmoving.utils.MiGuSDK;
import com.zalritix.istouch.client.screenmoving.utils.SaxProgramParser;
import com.zalritix.istouch.client.screenmoving.utils.TeleplayDetailsControl;
import com.zalritix.istouch.client.screenmoving.window.VideoPlayerActivity;
import com.zalritix.istouch.client.screenmoving.window.adapter.ProgramListAdapter2;
import com.zalritix.istouch.client.screenmoving.window.view.MyGridView;
import com.zalritix.istouch.framework.parser.ParseError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

public class MovieDetailFragment extends BaseFragment {
    private static final String TAG = MovieDetailFragment.class.getSimpleName();

    /**
     * Posted by the fetch callbacks and consumed in handlerMessages. The MOVICE path posts
     * GET_EGP_SUCCESS even when the server code is nonzero and epgDetailData is null, so the
     * handler checks the data again.
     */
    public static final int GET_EGP_SUCCESS = 112;
    public static final int GET_EGP_FAIL = 113;

    /**
     * Carries the MiGu service id in msg.obj; handlerMessages uses that string directly as the
     * video URL.
     */
    public static final int GET_VIDEO_URL = 114;

    private TextView mDetail;
    private TextView mTitleTextView;
    private TextView mAuthorTextView;
    private TextView mUsersTextView;
    private TextView mPlayerTextView;

    private Bundle args = null;
    private ToPlayData toPlayData;
    /**
     * Defaults to "normal" when the ToPlayData carries an empty enter type.
     */
    private String enterType;

    /**
     * Written by the fetch callbacks and read after GET_EGP_SUCCESS. It stays null for the
     * recommendation and MiGu actions, which is why the click handler wraps its non-recommendation
     * branch in a catch.
     */
    protected EpgDetailData epgDetailData;

    private MyGridView mProgramListGridView;
    private ProgramListAdapter2 mPlAdapter;

    /**
     * Holds grid labels "1".."n", one per playable entry. It is filled after setDataList and then
     * followed by notifyDataSetChanged.
     */
    private ArrayList<String> programSeriesList;

    private String detail; // 简介
    private String imageUrl; // 海报
    private String author; // 导演
    private String users;
    private String players; // 主演
    private String videoUrl;

    /**
     * Every branch compares this value with equals, so an argument bundle without "action" throws
     * NullPointerException in initView.
     */
    private String mAction;
    private String title;

    /**
     * Index into the recommendation list or into epgDetailData.mPlayerList, depending on mAction.
     * onCompliction increments it before checking the bounds.
     */
    protected int currentPosition;

    /**
     * Either "play" or "replay"; it is passed unchanged as the last argument of setMediaData.
     */
    private String playType;
    private String videoType;

    private MiGuChannel mMiGuData;
    private MiGuSDK mMiGuSDK;

    private RecommendData mRecomentData;

    /**
     * Public, so code outside the fragment can reach the bottom layout once the view has been
     * created.
     */
    public View mButtomView;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zalritix_fragment_movie_details, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // mMiGuSDK is only created for the MIGUMOVICEVIP action, so the null check covers every
        // other action when the view is torn down.
        if (this.mMiGuSDK != null) {
            this.mMiGuSDK.Destroy();
        }
        super.onDestroyView();
    }

    /**
     * Binds the views and registers the episode click handler. initView calls it before any branch
     * writes to these views.
     */
    private void findViewById(View view) {
        mButtomView = view.findViewById(R.id.layout_buttom);
        mDetail = (TextView) view.findViewById(R.id.detail);
        mTitleTextView = (TextView) view.findViewById(R.id.title);
        mAuthorTextView = (TextView) view.findViewById(R.id.author);
        mUsersTextView = (TextView) view.findViewById(R.id.uers);
        mPlayerTextView = (TextView) view.findViewById(R.id.player);
        // Lets a long synopsis scroll inside the TextView rather than being clipped.
        mDetail.setMovementMethod(ScrollingMovementMethod.getInstance());

        mProgramListGridView = (MyGridView) view.findViewById(R.id.fragment_movie_details_vod_jujilist);
        mProgramListGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only YINGYUE and YINGYUE_LUBO pick from the recommendations. Every other action reads
                // epgDetailData.mPlayerList. Exceptions there are caught and printed, so a click
                // before the detail has loaded is ignored.
                if (mAction.equals("YINGYUE_LUBO") || mAction.equals("YINGYUE")) {
                    // Stored so that getCurrentPosition reports the entry the user picked.
                    currentPosition = position;
                    Recommend recommend = mRecomentData.recomends.get(position);
                    title = recommend.mMovieName;
                    detail = mRecomentData.mDetail;
                    imageUrl = recommend.mThumPath;
                    videoUrl = recommend.mVideoUrl;
                    playType = "play";

                    mUsersTextView.setVisibility(View.GONE);
                    mTitleTextView.setText(recommend.mMovieName);
                    mPlayerTextView.setVisibility(View.GONE);
                    mAuthorTextView.setVisibility(View.GONE);
                    mDetail.setText("简介:" + detail);

                    // Moves the highlight to the tapped cell; notifyDataSetChanged redraws the
                    // grid with it.
                    mPlAdapter.setSelection(position);
                    mPlAdapter.notifyDataSetChanged();

                    // A recommendation with an empty URL still updates the text and highlight but
                    // starts no playback.
                    if (!TextUtils.isEmpty(videoUrl)) {
                        ((VideoPlayerActivity) getActivity()).setMediaData(videoUrl, title, true, playType);
                    }
                } else {
                    try {
                        currentPosition = position;
                        // The stored URL may be encrypted; decrypt below replaces it only when
                        // decryption yields an http: address.
                        videoUrl = epgDetailData.mPlayerList.get(position).mUrl;

                        mPlAdapter.setSelection(position);
                        mPlAdapter.notifyDataSetChanged();

                        title = epgDetailData.mPlayerList.get(position).mName;
                        mTitleTextView.setText(title);

                        // Runs after title is set and before setMediaData, so the player receives
                        // the decrypted URL.
                        decrypt();

                        if (!TextUtils.isEmpty(videoUrl)) {
                            ((VideoPlayerActivity) getActivity()).setMediaData(videoUrl, title, true, playType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Chooses the data source from the "action" argument. Only the recommendation and
     * MIGUMOVICEVIP branches fill the views here; MOVICE and RECOMENT wait for parseEGP. A null
     * argument bundle leaves every field unset.
     */
    private void initView(View convertView) {
        Log.d(TAG, "initView() start");

        findViewById(convertView);
        this.args = getArguments();
        if (args != null) {
            mAction = args.getString("action");
            Log.d(TAG, "initView() end");
            // YINGYUE needs no network: it shows recommendation 0 and starts it at once with
            // playType "play".
            if (mAction.equals("YINGYUE")) {
                mRecomentData = (RecommendData) args.getSerializable("data");

                // Assumes the list has at least one entry; an empty list throws
                // IndexOutOfBoundsException.
                Recommend recommend = mRecomentData.recomends.get(0);
                title = recommend.mMovieName;
                detail = mRecomentData.mDetail;
                imageUrl = recommend.mThumPath;
                videoUrl = recommend.mVideoUrl;
                playType = "play";

                mUsersTextView.setVisibility(View.GONE);
                mTitleTextView.setText(recommend.mMovieName);
                mPlayerTextView.setVisibility(View.GONE);
                mAuthorTextView.setVisibility(View.GONE);
                mDetail.setText("简介:" + detail);
                // With one entry or none, the episode section is hidden and mPlAdapter stays null.
                // With three entries, the grid shows "1", "2", "3".
                if (mRecomentData.recomends.size() <= 1) {
                    convertView.findViewById(R.id.juji).setVisibility(View.GONE);
                } else {
                    programSeriesList = new ArrayList<String>();

                    mPlAdapter = new ProgramListAdapter2(getActivity(), false);
                    mPlAdapter.setDataList(programSeriesList);
                    mProgramListGridView.setAdapter(mPlAdapter);
                    for (int i = 0; i < mRecomentData.recomends.size(); i++) {
                        programSeriesList.add("" + (i + 1));
                    }
                }

                ((VideoPlayerActivity) getActivity()).setMediaData(videoUrl, title, true, playType);

            } else if (mAction.equals("YINGYUE_LUBO")) {
                // Same setup as YINGYUE except that playType is "replay", and onCompliction
                // handles this action inside its own try block.
                mRecomentData = (RecommendData) args.getSerializable("data");

                Recommend recommend = mRecomentData.recomends.get(0);
                title = recommend.mMovieName;
                detail = mRecomentData.mDetail;
                imageUrl = recommend.mThumPath;
                videoUrl = recommend.mVideoUrl;
                playType = "replay";

                mUsersTextView.setVisibility(View.GONE);
                mTitleTextView.setText(recommend.mMovieName);
                mPlayerTextView.setVisibility(View.GONE);
                mAuthorTextView.setVisibility(View.GONE);
                mDetail.setText("简介:" + detail);

                if (mRecomentData.recomends.size() <= 1) {
                    convertView.findViewById(R.id.juji).setVisibility(View.GONE);
                } else {
                    programSeriesList = new ArrayList<String>();
                    mPlAdapter = new ProgramListAdapter2(getActivity(), false);
                    mPlAdapter.setDataList(programSeriesList);
                    mProgramListGridView.setAdapter(mPlAdapter);
                    for (int i = 0; i < mRecomentData.recomends.size(); i++) {
                        programSeriesList.add("" + (i + 1));
                    }
                }

                ((VideoPlayerActivity) getActivity()).setMediaData(videoUrl, title, true, playType);
            } else if (mAction.equals("MOVICE")) {
                // MOVICE builds an empty episode grid and requests the detail; parseEGP fills the
                // grid later.
                playType = "replay";

                this.toPlayData = (ToPlayData) args.getSerializable("ToPlayData");
                this.enterType = toPlayData.getEnterType();
                videoType = toPlayData.getVideoType();
                // The default is also written back into toPlayData before getProgramDetails builds
                // its request arguments from that object.
                if (TextUtils.isEmpty(enterType)) {
                    enterType = "normal";
                    toPlayData.setEnterType("normal");
                }

                programSeriesList = new ArrayList<String>();
                mPlAdapter = new ProgramListAdapter2(getActivity(), false);
                mPlAdapter.setDataList(programSeriesList);
                mProgramListGridView.setAdapter(mPlAdapter);

                getProgramDetails(false);

            } else if (mAction.equals("RECOMENT")) {
                // RECOMENT loads the detail from the "url" argument through document-style parser
                // callbacks, not from the JSON endpoint.
                playType = "replay";

                String url = args.getString("url");

                programSeriesList = new ArrayList<String>();
                mPlAdapter = new ProgramListAdapter2(getActivity(), false);
                mPlAdapter.setDataList(programSeriesList);
                mProgramListGridView.setAdapter(mPlAdapter);

                getEPGData(url);
            } else if (mAction.equals("MIGUMOVICE")) {
                // Builds a MiGuChannel from a fixed inline JSON literal and copies its name,
                // detail and image into fields. This branch sets no views and starts no playback.
                mMiGuData = SaxProgramParser
                        .parseMiguJsonToBean("[{\"fields\": {\"cpid\": \"622334032\"," +
                                "\"mmsId\": \"5500136419\",\"detail\": " +
                                "\"讲述的是一名富二代王元宝，在大学毕业之后，踏上了自己拍摄电影的" +
                                "旅程，但是在拍摄电影的过程中，王元宝遇到了各式各样的事情与磨难，最终甚至坠入恐怖的不毛之地，被暗影中的觊觎者步步紧逼……\"," +
                                "\"name\": \"诡魂杀逗B剧组\",\"propertyFileLists\": [{\"key\": \"电视台\",\"value\":" +
                                " \"特色台\",\"item\": \"\",\"show\": \"\"}]},\"version\": \"1.0.0.0\"," +
                                "\"contid\": \"622334032\",\"imageUrl\": \"/migu/image//2200/135/051\"," +
                                "\"channelId\": \"400000020000001\",\"status\": \"12\r\"," +
                                "\"playbill\": \"/migu/playbill//2200/135/051/2200135051\"}]")
                        .get(0);

                title = mMiGuData.getName();
                detail = mMiGuData.getDetail();
                imageUrl = mMiGuData.getImageUrl();
                videoUrl = "";
                playType = "play";

            } else if (mAction.equals("MIGUMOVICEVIP")) {
                // MIGUMOVICEVIP reads its channel from the "data" argument. Playback waits for the
                // SDK to report a service id.
                this.mMiGuData = (MiGuChannel) this.args.getSerializable("data");
                Log.d(TAG, "mMiGuData:" + this.mMiGuData.getContentid());

                // There is no episode list for this action, so the grid is hidden and mPlAdapter
                // stays null.
                convertView.findViewById(R.id.juji).setVisibility(View.GONE);
                title = mMiGuData.getName();
                detail = mMiGuData.getDetail();
                imageUrl = mMiGuData.getImageUrl();
                videoUrl = "";
                playType = "replay";

                mUsersTextView.setVisibility(View.GONE);
                mTitleTextView.setText(title);
                mPlayerTextView.setVisibility(View.GONE);
                mAuthorTextView.setVisibility(View.GONE);
                mDetail.setText("简介:" + detail);

                // The product id is set statically before the SDK instance is constructed.
                MiGuSDK.setProductId(mMiGuData.getContentid());
                mMiGuSDK = new MiGuSDK(new MiGuSDK.MiGuSDKCallBack() {
                    @Override
                    public void initCallBackFail(String reset, String msg) {
                        Toast.makeText(MovieDetailFragment.this.getActivity(), msg, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void initCallBackSuccess() {
                    }

                    @Override
                    public void loginSuccessCallBack() {
                        // After login, the price is queried only if the SDK object exists. The
                        // price callback then subscribes, and authorisation finally produces the
                        // service id.
                        if (mMiGuSDK != null && mMiGuSDK.getSdk() != null) {
                            mMiGuSDK.queryPrice();
                        }
                    }

                    @Override
                    public void queryPriceCallBack(Payment payment, GoodsService server) {
                        // Subscribes whatever payment and goods values come back from the price
                        // query.
                        mMiGuSDK.subscribe();
                    }

                    @Override
                    public void serviceAuthCallBack(String serviceId) {
                        // An empty service id is dropped, so nothing plays.
                        if (!TextUtils.isEmpty(serviceId)) {
                            // Sent as a Message so that handlerMessages, not the SDK callback,
                            // decides the rights and starts playback.
                            Message msg = Message.obtain();
                            msg.what = GET_VIDEO_URL;
                            msg.obj = serviceId;
                            mHandler.sendMessage(msg);
                        }
                    }
                },this.getActivity());

            }
        } else {
            Log.d(TAG, "args == null");
        }

    }

    /**
     * Builds the request from toPlayData and fetches the movie detail JSON. It only does this when
     * the action is MOVICE; the flag argument does not change the path.
     */
    private void getProgramDetails(boolean flag) {
        Log.d(TAG, "getProgramDetails() start");
        Map<String, String> methodArguments = TeleplayDetailsControl.generateProgramDetailsMethodArguments(toPlayData);

        if (this.mAction.equals("MOVICE")) {
            HttpGetAsync httpGetAsync = new HttpGetAsync();
            Map<String, String> params = new HashMap<String, String>();
            // The series id comes from the "objectId" entry produced from toPlayData.
            params.put("programSeriesId", methodArguments.get("objectId"));
            params.put("templateId", "51000004");
            params.put("STBext", ConstantValues.STBext);
            httpGetAsync.start(new HttpGetAsyncCallback() {
                @Override
                public void onError(final Exception e) {
                    mHandler.sendEmptyMessage(GET_EGP_FAIL);
                }

                @Override
                public void onData(final String data) {
                    try {
                        JSONObject jsonObj = new JSONObject(data);
                        // A code of 0 means success and "data" becomes the EpgDetailData. Any
                        // other code, for example 1, sets epgDetailData to null, yet
                        // GET_EGP_SUCCESS is still sent, so the handler shows the loading-error
                        // toast.
                        if (jsonObj.optInt("code") == 0) {
                            epgDetailData = new EpgDetailData(jsonObj.optJSONObject("data"), videoType, true);
                        } else {
                            epgDetailData = null;
                        }
                        mHandler.sendEmptyMessage(GET_EGP_SUCCESS);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(GET_EGP_FAIL);
                    }
                }
            }, ServerUrl.get("tv.epgservice.url", "http://epg.tvservice.example:8080") + "/viper-epg/web/getMovieDetail.json", params);
        }
        Log.d(TAG, "getProgramDetails() end");
    }

    /**
     * Starts the parser-based detail fetch for RECOMENT. Its outcome arrives only through the
     * callbacks below.
     */
    private void getEPGData(String url) {
        Log.d(TAG, "_loadDataFromXml() start.");
        HttpGetEpgDetail httpGetEpgDetail = new HttpGetEpgDetail();
        httpGetEpgDetail.start(new HttpGetEpgDetailCallback() {
            @Override
            public void startDocument() {
            }

            @Override
            public void haveError(ParseError error) {
                mHandler.sendEmptyMessage(GET_EGP_FAIL);
            }

            @Override
            public void endDocument(EpgDetailData epgdetail) {
                // The parsed result is stored before the message is posted, so handlerMessages
                // reads the new data.
                epgDetailData = epgdetail;
                mHandler.sendEmptyMessage(GET_EGP_SUCCESS);
            }
        }, url);
        Log.d(TAG, "_loadDataFromXml() end.");
    }

    /**
     * Runs on mHandler for the three message codes of this fragment, then always forwards the
     * message to the base class.
     */
    @Override
    protected void handlerMessages(Message msg) {
        switch (msg.what) {
            case GET_EGP_SUCCESS:
                // parseEGP reads mPlayerList.get(0), so null data or an empty player list stops
                // here with the loading-error toast.
                if (epgDetailData == null || epgDetailData.mPlayerList.size() == 0) {
                    Toast.makeText(getActivity(), getString(R.string.str_data_loading_error), Toast.LENGTH_LONG).show();
                    break;
                }

                if (!TextUtils.isEmpty(epgDetailData.ppvId)
                        || (!TextUtils.isEmpty(epgDetailData.definition)
                        && epgDetailData.definition.equalsIgnoreCase("4k"))) {
                } else if (!TextUtils.isEmpty(epgDetailData.mCpcode) && epgDetailData.mCpcode.equalsIgnoreCase("TENCENT")) {
                }
                parseEGP();
                break;

            case GET_EGP_FAIL:
                Toast.makeText(getActivity(), getString(R.string.str_data_loading_error), Toast.LENGTH_LONG).show();
                break;
            // The service id from the SDK callback becomes the video URL.
            case GET_VIDEO_URL:
                String url = (String) msg.obj;
                boolean havePower = true;
                // Rights come from mMiGuSDK.havePower. Without them a toast warns of a ten-minute
                // preview, and false is passed to setMediaData.
                if (this.mMiGuSDK.havePower) {
                    //有权限
                    playType = "replay";
                } else {
                    //无权限
                    playType = "replay";
                    Toast.makeText(getActivity(), "还没购买该电影，试看10分钟", Toast.LENGTH_LONG).show();
                    havePower = false;
                }
                videoUrl = url;
                ((VideoPlayerActivity) getActivity()).setMediaData(videoUrl, title, havePower, playType);
                break;
        }
        super.handlerMessages(msg);
    }

    /**
     * Copies the fetched detail into the fields, decrypts the first entry's URL, fills the text
     * views, adds one grid label per entry and starts entry 0.
     */
    private void parseEGP() {
        title = epgDetailData.mMovieName;
        detail = epgDetailData.mInformation;
        imageUrl = epgDetailData.mHorizontalPoster;
        author = epgDetailData.mDirectorList;
        users = epgDetailData.mStartTime;
        players = epgDetailData.mActorList;
        videoUrl = epgDetailData.mPlayerList.get(0).mUrl;
        decrypt();
        playType = "replay";

        mTitleTextView.setText(title);

        // A cast or director value that is empty, or that ends with the character 无 ("none"),
        // hides its line. For example, players "无" hides the cast line.
        if (!TextUtils.isEmpty(players) && !players.endsWith("无"))
            mPlayerTextView.setText("主演:" + players);
        else
            mPlayerTextView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(author) && !author.endsWith("无"))
            mAuthorTextView.setText("导演:" + author);
        else
            mAuthorTextView.setVisibility(View.GONE);
        mUsersTextView.setText("2016");
        mDetail.setText("简介:" + detail);

        // Four player entries give the labels "1" to "4". The adapter must exist, which is true
        // for MOVICE and RECOMENT because initView creates it.
        for (int i = 0; i < epgDetailData.mPlayerList.size(); i++) {
            programSeriesList.add("" + (i + 1));
        }
        mPlAdapter.notifyDataSetChanged();

        ((VideoPlayerActivity) getActivity()).setMediaData(videoUrl, title, true, playType);
    }

    /**
     * Moves playback on after the current item. YINGYUE and YINGYUE_LUBO play the same URL again.
     * MOVICE and RECOMENT advance to the next episode. MIGUMOVICEVIP repeats the rights check.
     * MIGUMOVICE only resets its fields.
     */
    public void onCompliction() {
        boolean havePower = true;
        try {
            if (mAction.equals("YINGYUE_LUBO")) {
                ((VideoPlayerActivity) getActivity()).setMediaData(videoUrl, title, true, playType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mAction.equals("YINGYUE")) {
            ((VideoPlayerActivity) getActivity()).setMediaData(videoUrl, title, true, playType);
        } else if (mAction.equals("MOVICE")) {
            try {
                // Example: with three episodes and currentPosition 2, the increment gives 3, which
                // exceeds 2, so nothing plays. currentPosition still stays at 3.
                currentPosition++;

                if (currentPosition <= (epgDetailData.mPlayerList.size() - 1)) {
                    videoUrl = epgDetailData.mPlayerList.get(currentPosition).mUrl;

                    mPlAdapter.setSelection(currentPosition);
                    mPlAdapter.notifyDataSetChanged();

                    title = epgDetailData.mPlayerList.get(currentPosition).mName;
                    mTitleTextView.setText(title);

                    // Decrypts the next episode's URL before it is handed to the player, just as
                    // the click path does.
                    decrypt();

                    if (!TextUtils.isEmpty(videoUrl)) {
                        ((VideoPlayerActivity) getActivity()).setMediaData(videoUrl, title, true, playType);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mAction.equals("RECOMENT")) {
            try {
                currentPosition++;
                // Same next-episode step as MOVICE, using the detail loaded from the RECOMENT url.
                if (currentPosition <= (epgDetailData.mPlayerList.size() - 1)) {
                    videoUrl = epgDetailData.mPlayerList.get(currentPosition).mUrl;

                    mPlAdapter.setSelection(currentPosition);
                    mPlAdapter.notifyDataSetChanged();

                    title = epgDetailData.mPlayerList.get(currentPosition).mName;
                    mTitleTextView.setText(title);

                    decrypt();

                    if (!TextUtils.isEmpty(videoUrl)) {
                        ((VideoPlayerActivity) getActivity()).setMediaData(videoUrl, title, true, playType);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mAction.equals("MIGUMOVICE")) {
            // Starts nothing; only videoUrl and playType are reset.
            videoUrl = "";
            playType = "play";
        } else if (mAction.equals("MIGUMOVICEVIP")) {
            // Depends on mMiGuSDK having been created by initView for this action.
            if (this.mMiGuSDK.havePower) {
                //有权限
                playType = "replay";
            } else {
                //无权限
                playType = "replay";
                Toast.makeText(getActivity(), "还没购买该电影，试看10分钟", Toast.LENGTH_LONG).show();
                havePower = false;
            }
            ((VideoPlayerActivity) getActivity()).setMediaData(videoUrl, title, havePower, playType);
        }
    }

    /**
     * Replaces videoUrl with Crypto.decrypt's result only when that result is non-empty and starts
     * with "http:". If decryption throws or returns anything else, videoUrl keeps its current
     * value.
     */
    private void decrypt() {
        Log.d(TAG, "decrypt() start");
        if (!TextUtils.isEmpty(videoUrl)) {

            String newUrl = null;

            try {
                newUrl = Crypto.decrypt(videoUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d(TAG, "after decrypt: newUrl == " + newUrl);
            if (!TextUtils.isEmpty(newUrl) && newUrl.startsWith("http:")) {
                videoUrl = newUrl;
            }
        }
        Log.d(TAG, "decrypt() end");
    }

    /**
     * Replacing the SDK through the setter means onDestroyView destroys the new instance, not the
     * one built in initView.
     */
    public MiGuSDK getmMiGuSDK() {
        return mMiGuSDK;
    }

    public void setmMiGuSDK(MiGuSDK mMiGuSDK) {
        this.mMiGuSDK = mMiGuSDK;
    }
}
