/*
 * Shows a broadband card built from a JSON string cached in PreferenceStore, or an empty-state
 * panel when the cached reply carries a resultCode other than "0". onCreateView inflates the
 * layout, keeps references to the three panels and three text views, and fills them once from the
 * cache. Tapping the title row opens WebViewActivity with a fixed title and address. Each time the
 * fragment becomes visible, a counter on the application object goes up. From the second count on,
 * a new GetMyBroadbandInfo request is sent, and its reply goes to a BandInfoCallback that holds
 * this fragment.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.GetMyBroadbandInfo;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.Global;

import org.json.JSONObject;

/**
 * 宽带
 */
public class BroadbandFragment extends Fragment implements View.OnClickListener {

    private TextView bandWidthView;
    private LinearLayout bandLayout;
    private LinearLayout emptyLayout;
    private TextView periodView;
    private LinearLayout detailLayout;
    private TextView bandNameView;
    /**
     * Checked in onClick before the web page opens; nothing in this class sets it to false.
     */
    private boolean clickable = true;


    /**
     * Created in onCreate; setUserVisibleHint tests it for null, so no request is built before
     * onCreate has run.
     */
    private PreferenceStore settings;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持不销毁的重要一步
        this.setRetainInstance(true);
        settings = new PreferenceStore(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.activity_band, container, false);
        RelativeLayout title2 = (RelativeLayout) mainView.findViewById(R.id.band_title);
        title2.setOnClickListener(this);

        bandLayout = (LinearLayout) mainView.findViewById(R.id.band_layout);
        emptyLayout = (LinearLayout) mainView.findViewById(R.id.band_null);
        detailLayout = (LinearLayout) mainView.findViewById(R.id.band_content);

        bandNameView = (TextView) mainView.findViewById(R.id.band_name);
        bandWidthView = (TextView) mainView.findViewById(R.id.band_all);

        periodView = (TextView) mainView.findViewById(R.id.band_date);

        PreferenceStore settings = new PreferenceStore(getActivity());
        // With nothing cached, the view is returned as inflated, so neither showEmptyState nor
        // showBroadbandInfo runs and the layout's own visibility settings stand.
        if (settings.getBandBordstrRet().equals("")) {
            return mainView;
        }
        try {
            if (!"".equals(new PreferenceStore(getActivity()).getBandBordstrRet())) {
                JSONObject json = new JSONObject(new PreferenceStore(getActivity()).getBandBordstrRet());

                // A cached reply such as {"resultCode":"0","bandName":"A","bandWidth":"100",...}
                // shows A and "100MB"; any other code shows the empty panel.
                if ("0".equals(json.getString("resultCode"))) {
                    new PreferenceStore(getActivity()).setBandBordstrRet(new PreferenceStore(getActivity()).getBandBordstrRet());
                    showBroadbandInfo(json.getString("bandName"), json.getString("bandWidth") + "MB", json.getString("beginTime"), json.getString("endTime"));
                } else {
                    showEmptyState();
                }
            } else {
                showEmptyState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }


    /**
     * Uses INVISIBLE rather than GONE, so the hidden panels still take up their space in the
     * layout.
     */
    final void showEmptyState() {
        bandLayout.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the three text views, shows the info and detail panels, and hides the empty one; a
     * begin of X and an end of Y read "X ~ Y".
     */
    final void showBroadbandInfo(String bandName, String bandWidth, String beginTime, String endTime) {
        bandNameView.setText(bandName);
        bandWidthView.setText(bandWidth);
        periodView.setText(beginTime + " ~ " + endTime);

        emptyLayout.setVisibility(View.INVISIBLE);
        bandLayout.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.VISIBLE);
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
        // Only band_title gets this listener in onCreateView, so any other id falls through to the
        // empty default.
        switch (view.getId()) {
            case R.id.band_title:
                if (clickable) {
                    Bundle b = new Bundle();
                    // The title and address travel to WebViewActivity as Intent extras under the
                    // keys title and url.
                    b.putString("title", StringResources.getString(R.string.enterprise_bandwidth));
                    b.putString("url", "http://203.0.113.10:5001/newwap/wxpage/home.action#!/kdzone");
                    this.startActivity(new Intent(this.getActivity(), WebViewActivity.class).putExtras(b));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求宽带信息
     *
     */
    private void requestBroadbandInfo() {
        // Builds the request from the stored phone number and access token and serialises it. The
        // bytes become a String in the platform default charset, which is stamped and wrapped with
        // the version into a payload. ProtocolRequestImpl then sends that payload together with
        // the phone and city.
        GetMyBroadbandInfo.Builder builder = new GetMyBroadbandInfo.Builder();
        builder.cellphone(settings.getTelephone());
        builder.accessToken(settings.getAccessToken());
        GetMyBroadbandInfo info = builder.build();
        String stamp = AppUtils.buildStampFromResource(getActivity(), new String(info.toByteArray()));
        String version = "2.37.1";
        String reqData = AppUtils.buildMessagePayload(getActivity(), version, stamp);
        ProtocolRequestImpl request = new ProtocolRequestImpl(
                getActivity(), reqData, version, settings.getTelephone(), settings.getCity());
        request.execute();
        request.setCheckNetwork(true);
        // The reply is handed to a BandInfoCallback constructed with this fragment.
        request.setCallback(new BandInfoCallback(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // All three must hold: the fragment is visible, attached to an activity, and past
        // onCreate. launchCount lives on the Global application object and is never reset here.
        if(isVisibleToUser == true && getActivity() != null && settings != null){
            ((Global)getActivity().getApplication()).launchCount++;
            // Starting from 0, the first qualifying call raises the count to 1 and sends nothing;
            // the next raises it to 2 and requests fresh data.
            if(((Global)getActivity().getApplication()).launchCount>1){
                requestBroadbandInfo();
            }
        }
    }
}
