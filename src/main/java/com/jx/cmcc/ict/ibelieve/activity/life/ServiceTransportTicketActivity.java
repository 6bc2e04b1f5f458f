/*
 * Runs a coach-ticket search form: the user picks a departure city from a drop-down loaded from
 * the server, types a destination station and picks a travel date. On confirm, a destination not
 * yet tied to a station id is searched on the server, and the matches appear in a full-screen
 * list. Picking a match, or confirming once one is chosen, opens
 * ServiceTransportTicketListActivity with the chosen ids, names and date. Two network styles feed
 * the same state: KydpHttpThreadRequest with a completion listener, and plain threads that post
 * Messages to the handler. The startCities and destinations lists are shared with the adapters
 * that display them.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.listener.SwipeDismissTouchListener;
import com.jx.cmcc.ict.ibelieve.network.HttpCommunication;
import com.jx.cmcc.ict.ibelieve.network.KydpHttpThreadRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;
import com.jx.cmcc.ict.ibelieve.widget.datetimepicker.date.DatePickerDialog;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The form state read by the buttons is departCityId and tyId from the chosen start city,
 * terminalStationId once a destination is resolved, and mSelectedDate. Empty strings mean "not set
 * yet", and the guards in searchDestinations, queryTicketLines and onClick test for exactly "".
 */
@SuppressLint("HandlerLeak")
public class ServiceTransportTicketActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backButton;
    private TextView titleView;
    private TextView startDateView;

    /**
     * Created anew by fetchDepartCities and queryTicketLines and dismissed at the end of every
     * handleMessage call, so a message must only arrive after one of those methods has assigned
     * it.
     */
    private Dialog loadingDialog;
    private Dialog destinationDialog;
    /**
     * Stays null until the first pre-draw of the start-city layout, which is why onClick checks it
     * before showing.
     */
    private PopupWindow startCityPopup;
    private ListView startCityList;
    private ListView destinationList;
    private TextView startCityView;
    private EditText endCityEdit;

    /**
     * Both adapters are built over the same list objects that the loaders clear and refill in
     * place, so a refill followed by updateCities is enough to redraw.
     */
    private CityListAdapter startCityAdapter;
    private CityListAdapter destinationAdapter;

    /**
     * mDay, mMonth and mYear are captured once when the activity object is built; initDate always
     * returns to this date, even if the screen stays open past midnight.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
    private int mMonth = mCalendar.get(Calendar.MONTH);
    private int mYear = mCalendar.get(Calendar.YEAR);
    /**
     * Sent to the server and to the list screen as yyyy-MM-dd. mSelectedDateMillis holds local
     * midnight of the same day for isDateInPast; every writer updates the two together.
     */
    private String mSelectedDate;
    private long mSelectedDateMillis;

    private ArrayList<HashMap<String, String>> startCities = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> destinations = new ArrayList<HashMap<String, String>>();

    /**
     * The what codes tell handleMessage which background job posted the message; SUCCESS_CODE is
     * compared only against the result code from fetchDepartCities.
     */
    private static final int MSG_LOAD_START_CITIES = 0;
    private static final int MSG_LOAD_DESTINATIONS = 1;
    private static final String SUCCESS_CODE = "0";

    /**
     * Built once with the construction date as its initial selection; the same instance is shown
     * each time the date view is tapped.
     */
    private final DatePickerDialog mDatePickerDialog = DatePickerDialog.newInstance(
            new DatePickerDialog.OnDateSetListener() {

                @SuppressLint("InlinedApi")
                @Override
                public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                    // The month from the picker is zero-based, hence month + 1: month 2 and day 7
                    // give "-03-07" after pad.
                    mSelectedDate = pad(year) + "-" + pad(month + 1) + "-" + pad(day);
                    startDateView.setText(mSelectedDate + ", " + getWeek(mSelectedDate));
                    // Blue marks a date the user chose, while initDate paints the default date
                    // gray.
                    startDateView.setTextColor(getResources().getColor(android.R.color.holo_blue_light));

                    // Time fields are zeroed so that isDateInPast compares whole days, not times
                    // of day.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, month);
                    cal.set(Calendar.DAY_OF_MONTH, day);
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    mSelectedDateMillis = cal.getTimeInMillis();
                }
            }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));

    /**
     * departCityId becomes "0" for every row loaded by loadStartCities, which is enough to pass
     * the "" guards. terminalStationId is set only when a destination row is picked.
     */
    private String departCityId = "";
    private String destinationId = "";
    private String terminalStationId = "";
    private String destinationName = "";
    private String tyId = "";

    /**
     * Receives the results of the two plain-thread jobs. It runs on the looper of the thread that
     * constructs the activity (the main thread), so the UI can be touched here.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Both senders always put resultCode, using "-1" when their request threw, so it is
            // present for the two known what codes.
            String resultCode = msg.getData().getString("resultCode");
            switch (msg.what) {
                case MSG_LOAD_START_CITIES:
                    // On "0" the worker thread has already refilled startCities; the first row
                    // becomes the default selection.
                    if (resultCode.equals(SUCCESS_CODE)) {
                        if ((startCities.size()) > 0) {
                            startCityView.setText(startCities.get(0).get("departCityName"));
                            departCityId = startCities.get(0).get("departCityId");
                        }
                        startCityList.requestLayout();
                        startCityAdapter.updateCities(startCities);
                    } else{
                        // "-1" means the worker caught an exception and gets a generic
                        // communication toast; any other code shows the server's own message.
                        if (resultCode.equals("-1")) {
                            Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_tran_commuication_exception), Toast.LENGTH_LONG).show();
                        } else{
                            Toast.makeText(getApplicationContext(), msg.getData().getString("resultMsg"), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case MSG_LOAD_DESTINATIONS:
                    // "00" only means the request returned without throwing; the server's real
                    // verdict is read from the JSON "result" field below.
                    if (resultCode.equals("00")) {
                        String strRet = msg.getData().getString("strRet");
                        try {
                            JSONObject json = new JSONObject(strRet);
                            // Only result "0" with result_type "0" refills the list and shows the
                            // dialog. A successful reply with another result_type leaves both
                            // untouched and shows no toast.
                            if (json.getString("result").equals("0")) {
                                String resultType = json.getString("result_type");
                                JSONArray jarray = json.getJSONArray("List");
                                if (resultType.equals("0")) {
                                    destinations.clear();
                                    for (int i = 0; i < jarray.length(); i++) {
                                        JSONObject cityInfo = jarray.getJSONObject(i);
                                        HashMap<String, String> hm = new HashMap<String, String>();
                                        // Station id and name go under the departCity keys because
                                        // CityListAdapter shows "departCityName" and the dialog's
                                        // click handler reads "departCityId" for every list.
                                        hm.put("departCityId", cityInfo.getString("terminalStationId"));
                                        hm.put("departCityName", cityInfo.getString("terminalStationName"));
                                        destinations.add(hm);
                                    }
                                    destinationList.requestLayout();
                                    destinationAdapter.updateCities(destinations);

                                    if (destinationDialog != null)
                                        destinationDialog.show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), json.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_tran_commuication_exception), Toast.LENGTH_LONG).show();
                        }
                    } else{
                        Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_tran_commuication_exception), Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }

            // Runs for every message, including unknown what codes, so each job's loading dialog
            // is closed exactly once.
            loadingDialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews assigns the views that the popup, the dialog and initDate use.
        // The start-city request is started last, and its callback needs startCityList and
        // startCityAdapter, which exist only after the popup has been built on the first pre-draw.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyun);
        initViews();

        initStartCityPopup();
        initDestinationDialog();

        initDate(startDateView);
        loadStartCities();
    }

    private void initViews() {

        backButton = (RelativeLayout)findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.titleName);
        // getIntent().getExtras() must be non-null, so the screen expects to be started with a
        // "title" extra.
        titleView.setText(getIntent().getExtras().getString("title"));

        startCityView = (TextView) findViewById(R.id.tv_startcity);
        findViewById(R.id.layout_startcity).setOnClickListener(this);
        endCityEdit = (EditText) findViewById(R.id.tv_endcity);
        endCityEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Active only after a destination has been picked. Editing the text away from
                // destinationName clears terminalStationId so that OK searches again; typing the
                // exact name back restores the id. For example, picking a station named "AB" and
                // then typing "ABC" clears it.
                if (!destinationId.equals("")) {
                    if (s.toString().equals(destinationName)) {
                        terminalStationId = destinationId;
                    } else {
                        terminalStationId = "";
                    }
                }
            }
        });
        startDateView = (TextView) findViewById(R.id.tv_startdate);
        startDateView.setOnClickListener(this);

        // Swiping the date view away resets the selection to the default date, in gray, through
        // initDate.
        SwipeDismissTouchListener dateTouchListener = new SwipeDismissTouchListener(startDateView, null,
                new SwipeDismissTouchListener.DismissCallbacks() {

                    @Override
                    public boolean canDismiss(Object token) {
                        return true;
                    }

                    @Override
                    public void onDismiss(View view, Object token) {
                        initDate(startDateView);
                    }
                });
        startDateView.setOnTouchListener(dateTouchListener);

        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.iv_exchange).setOnClickListener(this);
        findViewById(R.id.tv_orderlist).setOnClickListener(this);
    }

    private void initDestinationDialog() {
        // A full-screen list of stations matching the typed destination; it is shown only after a
        // search succeeds, by either the handler or the searchDestinations callback.
        destinationDialog = new Dialog(this, R.style.dialog_fullscreen);
        destinationDialog.setContentView(R.layout.dialog_destination);
        destinationList = (ListView) destinationDialog.findViewById(R.id.lv);
        destinationAdapter = new CityListAdapter(destinations);
        destinationList.setAdapter(destinationAdapter);
        destinationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> city = destinations.get(position);
                // destinationId and destinationName must be set before setText. setText runs
                // afterTextChanged at once, and that compares the new text to destinationName; set
                // in the other order, it would clear terminalStationId again.
                destinationId = city.get("departCityId");
                terminalStationId = destinationId;
                destinationName = city.get("departCityName");
                endCityEdit.setText(destinationName);
                destinationDialog.dismiss();

                // Uses the same extras as the confirm path in onClick, so the list screen gets an
                // identical bundle whichever way it is opened.
                Bundle bl = new Bundle();
                bl.putString("tyid", tyId);
                bl.putString("terminalStationId", terminalStationId);
                bl.putString("departCityId", departCityId);
                bl.putString("terminalStationName", endCityEdit.getText().toString());
                bl.putString("departCityName", startCityView.getText().toString());
                bl.putString("departDate", mSelectedDate);
                startActivity(new Intent(ServiceTransportTicketActivity.this, ServiceTransportTicketListActivity.class).putExtras(bl));
            }
        });

        destinationDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                destinationDialog.dismiss();
            }
        });
    }

    private void initStartCityPopup() {
        final LinearLayout mStartCityLayout = (LinearLayout) findViewById(R.id.layout_startcity);
        ViewTreeObserver vto = mStartCityLayout.getViewTreeObserver();
        // The popup needs the measured width of the layout, so it is built on the first pre-draw
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is never removed, so it fires on every pre-draw; the null check
                // builds the popup only once, and returning true lets the frame draw.
                if (startCityPopup == null) {
                    View popupView = getLayoutInflater().inflate(R.layout.view_spinner, null);
                    startCityPopup = new PopupWindow(popupView, mStartCityLayout.getMeasuredWidth(),
                            ViewGroup.LayoutParams.WRAP_CONTENT, false);
                    // A background drawable is set so that the outside-touchable setting can
                    // dismiss the popup when the user taps elsewhere.
                    startCityPopup.setBackgroundDrawable(new BitmapDrawable());
                    startCityPopup.setOutsideTouchable(true);
                    startCityPopup.setFocusable(true);

                    startCityList = (ListView) popupView.findViewById(R.id.lv);
                    startCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Picking a row sets tyId and departCityId together; for rows from
                            // loadStartCities the id is always "0", and tyid carries the row's own
                            // identifier.
                            HashMap<String, String> city = startCities.get(position);
                            tyId = city.get("tyid");
                            departCityId = city.get("departCityId");
                            startCityView.setText(city.get("departCityName"));
                            startCityPopup.dismiss();
                        }
                    });
                    // Until this point startCityAdapter and startCityList are null, and any code
                    // that calls them depends on the first pre-draw having happened.
                    startCityAdapter = new CityListAdapter(startCities);
                    startCityList.setAdapter(startCityAdapter);
                }
                return true;
            }
        });
    }

    private void initDate(TextView textView) {
        // Sets both the text and the midnight millis from the date captured at construction, with
        // the same padding as onDateSet.
        mSelectedDate = pad(mYear) + "-" + pad(mMonth + 1) + "-" + pad(mDay);
        textView.setText(mSelectedDate + ", " + getWeek(mSelectedDate));
        textView.setTextColor(getResources().getColor(android.R.color.darker_gray));

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, mYear);
        cal.set(Calendar.MONTH, mMonth);
        cal.set(Calendar.DAY_OF_MONTH, mDay);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        mSelectedDateMillis = cal.getTimeInMillis();
    }

    /**
     * 星期
     */
    @SuppressLint("SimpleDateFormat")
    protected String getWeek(String pTime) {
        String week = "";
        // The format uses the default time zone and locale. If parsing fails, the calendar keeps
        // the current instant, so today's weekday is returned.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so exactly one branch appends a label;
        // for example, 4 yields the Wednesday string.
        if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
            week += StringUtils.getString(R.string.label_sunday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
            week += StringUtils.getString(R.string.label_monday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
            week += StringUtils.getString(R.string.label_tuesday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
            week += StringUtils.getString(R.string.label_wednesday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
            week += StringUtils.getString(R.string.label_thursday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
            week += StringUtils.getString(R.string.label_friday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
            week += StringUtils.getString(R.string.label_saturday);
        }
        return week;
    }

    protected static String pad(int value) {
        // Left-pads single digits to two characters: pad(3) gives "03", pad(12) gives "12", and a
        // four-digit year passes through unchanged.
        if (value >= 10) {
            return String.valueOf(value);
        } else {
            return "0" + String.valueOf(value);
        }
    }

    private void loadStartCities() {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // Asks for all departure cities with empty content; the answer arrives through the
            // listener set below.
            params.put("msgType", "queryalldepartcitys");
            params.put("content", "");
            KydpHttpThreadRequest httpsThreadRequest = new KydpHttpThreadRequest(this, params);
            httpsThreadRequest.runOne();

            httpsThreadRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener(){

                @Override
                public void loadComplete(String strRet, String resultCode,
                                         String resultMsg) {
                    try{
                        // An empty reply, a failed resultCode or a parse error each end in the
                        // same error toast.
                        if(!"".equals(strRet)){

                            try{

                                JSONObject json = new JSONObject(strRet);
                                // The value is discarded; the call only makes a reply without
                                // "resultMsg" throw and fall into the error toast.
                                json.getString("resultMsg");

                                // Success is decided by the resultCode argument, not by any field
                                // inside the JSON.
                                if(resultCode.equals("0")){

                                    JSONArray ja = json.getJSONArray("resultList");
                                    startCities.clear();
                                    for(int i=0;i<ja.length();i++){
                                        JSONObject cityInfo = ja.getJSONObject(i);
                                        HashMap<String, String> hm = new HashMap<String, String>();
                                        // Every row gets "0" as its departCityId, which makes
                                        // departCityId non-empty once a city is chosen.
                                        hm.put("departCityId", "0");
                                        hm.put("tyid", cityInfo.getString("tyid"));
                                        hm.put("departCityName", cityInfo.getString("cityname"));
                                        startCities.add(hm);
                                    }

                                    // The first city becomes the default selection, filling all
                                    // three of the fields that the confirm path sends.
                                    if ((startCities.size()) > 0) {
                                        startCityView.setText(startCities.get(0).get("departCityName"));
                                        departCityId = startCities.get(0).get("departCityId");
                                        tyId = startCities.get(0).get("tyid");
                                    }

                                    // This needs the popup to have been built already; any
                                    // exception here is absorbed by the outer catch without a
                                    // toast.
                                    startCityList.requestLayout();
                                    startCityAdapter.updateCities(startCities);

                                }else{
                                    Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
                                }

                            }catch(Exception es){
                                Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
                            }


                        }else{
                            Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
                        }
                    }catch(Exception e){

                    }

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchDepartCities() {
        // Loads departure cities by a different route: a plain thread calls HttpCommunication and
        // hands the outcome to the handler as MSG_LOAD_START_CITIES.
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.show();

        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                Bundle bl = new Bundle();
                msg.what = MSG_LOAD_START_CITIES;

                try {
                    SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(getApplicationContext());
                    String paras = "phone=" + sharePreferenceUtil.getTelephone();
                    String strRet = HttpCommunication.ivhs_httpCommunication("ajax_getDepartCity.action", paras, 30000);
                    JSONObject json = new JSONObject(strRet);
                    // "List" is read before "result", so a reply without it throws even when the
                    // server reports an error, and "-1" is sent instead.
                    JSONArray jarray = json.getJSONArray("List");
                    String resultCode = json.getString("result");
                    String resultMsg = json.getString("msg");
                    if (resultCode.equals("0")) {
                        // The shared list is refilled here, on the worker thread, before the
                        // message is posted; the handler then only redraws it.
                        startCities.clear();
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject cityInfo = jarray.getJSONObject(i);
                            HashMap<String, String> hm = new HashMap<String, String>();
                            hm.put("departCityId", cityInfo.getString("departCityId"));
                            hm.put("departCityName", cityInfo.getString("departCityName"));
                            startCities.add(hm);
                        }
                    }
                    bl.putString("resultCode", resultCode);
                    bl.putString("resultMsg", resultMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // resultMsg is left out on failure; the handler does not read it for "-1".
                    bl.putString("resultCode", "-1");
                }
                msg.setData(bl);
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void searchDestinations() {
        // The typed name must not be blank and a start city must be set; each check shows its own
        // prompt and stops before any request is made.
        final String endCityName = endCityEdit.getText().toString();
        if (endCityName.trim().equals("")) {
            Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_tran_pls_input_dest_station), Toast.LENGTH_SHORT).show();
        } else {
            if (departCityId.equals("")) {
                Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_tran_pls_choose_start_addr), Toast.LENGTH_SHORT).show();
            } else {
                try {

                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("msgType", "queryterminalstations");
                    Map<String, Object> content = new HashMap<String, Object>();
                    // The station name is URL-encoded as UTF-8 before it goes into the request
                    // content, so a space becomes "+".
                    content.put("stationname", URLEncoder.encode(endCityName, "utf-8"));
                    params.put("content", content);
                    KydpHttpThreadRequest httpsThreadRequest = new KydpHttpThreadRequest(this, params);
                    // The request object shows its own progress dialog; loadingDialog is not
                    // involved on this path.
                    httpsThreadRequest.showDialog();
                    httpsThreadRequest.runOne();

                    httpsThreadRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener(){

                        @Override
                        public void loadComplete(String strRet, String resultCode,
                                                 String resultMsg) {
                            try{

                                if(!"".equals(strRet)){

                                    try{

                                        JSONObject json = new JSONObject(strRet);
                                        json.getString("resultMsg");

                                        if(resultCode.equals("0")){

                                            // The whole list is replaced on each successful
                                            // search, so stale matches from an earlier search are
                                            // cleared.
                                            JSONArray ja = json.getJSONArray("resultList");

                                            destinations.clear();
                                            for(int i=0;i<ja.length();i++){
                                                JSONObject cityInfo = ja.getJSONObject(i);
                                                HashMap<String, String> hm = new HashMap<String, String>();
                                                hm.put("provincecode", cityInfo.getString("provincecode"));
                                                hm.put("provincename", cityInfo.getString("provincename"));
                                                hm.put("citycode", cityInfo.getString("citycode"));
                                                hm.put("cityname", cityInfo.getString("cityname"));
                                                // ecode and ename are stored under the departCity
                                                // keys so that the shared adapter and the dialog's
                                                // click handler treat these rows like any other.
                                                hm.put("departCityId", cityInfo.getString("ecode"));
                                                hm.put("departCityName", cityInfo.getString("ename"));
                                                hm.put("jianpin", cityInfo.getString("jianpin"));
                                                hm.put("quanpin", cityInfo.getString("quanpin"));
                                                destinations.add(hm);
                                            }

                                            destinationList.requestLayout();
                                            destinationAdapter.updateCities(destinations);

                                            // The dialog is shown only after a successful parse;
                                            // every failure branch shows a toast instead.
                                            if (destinationDialog != null)
                                                destinationDialog.show();

                                        }else{
                                            Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
                                        }

                                    }catch(Exception es){
                                        Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
                                    }


                                }else{
                                    Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
                                }
                            }catch(Exception e){

                            }

                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void queryTicketLines() {
        // Uses the same guards as searchDestinations but queries by a plain thread, and the
        // handler parses the reply as MSG_LOAD_DESTINATIONS.
        final String endCityName = endCityEdit.getText().toString();
        if (endCityName.trim().equals("")) {
            Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_tran_pls_input_dest_station), Toast.LENGTH_SHORT).show();
        } else {
            if (departCityId.equals("")) {
                Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_tran_pls_choose_start_addr), Toast.LENGTH_SHORT).show();
            } else {
                loadingDialog = LoadingDialog.createLoadingDialog(this);
                loadingDialog.setCancelable(true);
                loadingDialog.show();

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        msg.what = MSG_LOAD_DESTINATIONS;

                        SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(getApplicationContext());
                        // Values are joined into the query string exactly as they are:
                        // departCityId, the typed name, the yyyy-MM-dd date and the stored phone
                        // number.
                        String paras = "departCityId=" + departCityId + "&terminalStationName=" + endCityName + "&departDate=" + mSelectedDate + "&phone=" + sharePreferenceUtil.getTelephone();
                        try {
                            String strRet = HttpCommunication.ivhs_httpCommunication("ajax_getTerminalStationsAndBusLines.action", paras, 30000);
                            // "00" is put only when the call returned; the raw reply travels in
                            // strRet for the handler to parse.
                            bundle.putString("resultCode", "00");
                            bundle.putString("strRet", strRet);

                        } catch (Exception e) {
                            e.printStackTrace();
                            bundle.putString("resultCode", "-1");
                        }
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }).start();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_ok:
                // A date before today blocks the request entirely, whichever destination state
                // exists.
                if (isDateInPast()) {
                    Toast.makeText(this, StringUtils.getString(R.string.life_tran_date_hint), Toast.LENGTH_LONG).show();
                } else {
                    // Without a resolved station id the typed name is searched first; once one is
                    // picked, confirm goes straight to the list screen.
                    if (terminalStationId.equals("")) {
                        searchDestinations();
                    } else {
                        Bundle bl = new Bundle();
                        bl.putString("tyid", tyId);
                        bl.putString("terminalStationId", terminalStationId);
                        bl.putString("departCityId", departCityId);
                        bl.putString("terminalStationName", endCityEdit.getText().toString());
                        bl.putString("departCityName", startCityView.getText().toString());
                        bl.putString("departDate", mSelectedDate);
                        startActivity(new Intent(ServiceTransportTicketActivity.this, ServiceTransportTicketListActivity.class).putExtras(bl));

                    }
                }
                break;
            case R.id.tv_orderlist:
                startActivity(new Intent(this, ServiceTransportTicketOrderListActivity.class));
                break;
            case R.id.layout_startcity:
                // Does nothing before the popup exists, and the isShowing check keeps a second tap
                // from re-anchoring an open popup.
                if (startCityPopup != null && !startCityPopup.isShowing())
                    startCityPopup.showAsDropDown(view);
                break;
            case R.id.tv_startdate:
                String tag_start = "start";
                mDatePickerDialog.show(getFragmentManager(), tag_start);
                break;
            default:
                break;
        }
    }

    private boolean isDateInPast() {
        // Today's local midnight is compared with the stored midnight of the selection, so
        // choosing today is allowed (equal values) and yesterday is rejected, because today's
        // value is one day larger.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        long currentDate = cal.getTimeInMillis();
        return (currentDate > mSelectedDateMillis) ? true : false;
    }

    /**
     * Serves both lists and shows each row's "departCityName"; every row map must hold that key
     * for the name to appear.
     */
    class CityListAdapter extends BaseAdapter {

        private ArrayList<HashMap<String, String>> cities;
        private LayoutInflater inflater;

        public CityListAdapter(ArrayList<HashMap<String, String>> list) {
            cities = list;
            inflater = getLayoutInflater();
        }

        private void updateCities(ArrayList<HashMap<String, String>> list) {
            // Callers pass the list the adapter already holds, so in practice this swaps in the
            // same reference and triggers a redraw.
            cities = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so click handlers index the backing list
            // directly by position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder mHolder;
            // Rows are inflated only when no recycled view is offered; recycled views reuse the
            // ViewHolder stored in their tag to avoid repeated findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city, null);
                mHolder = new ViewHolder();
                mHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            HashMap<String, String> item = cities.get(position);
            mHolder.nameView.setText(item.get("departCityName"));
            return convertView;
        }

        class ViewHolder {
            TextView nameView;

            private ViewHolder() {}
        }
    }

}
