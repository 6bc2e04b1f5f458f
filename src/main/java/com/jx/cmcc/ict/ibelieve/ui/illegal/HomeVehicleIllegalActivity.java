/*
 * Lists the vehicles bound to the current user and lets the user add one or unbind one. onCreate
 * shows the progress dialog, sends getBindingCarinfo with the user id and device IMEI, and
 * registers for the "update_vehicle" broadcast that the punishment screen sends after handling a
 * violation. The THREAD_VEHICLE_INFO reply rebuilds the list behind the adapter and shows the add
 * row unless exactly three vehicles are bound. For unbinding, static setters let code outside the
 * class store the selected row and the delete dialog; a btn_sure click then calls deleteVehicle,
 * and a successful THREAD_UNBOUND_CAR reply removes that row.
 */
package com.jx.cmcc.ict.ibelieve.ui.illegal;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceUtil;
import unnamed.LoadingDialogs;
import unnamed.RequestCallback;
import unnamed.RequestSender;
import unnamed.RequestType;
import unnamed.UpdateReceiver;
import unnamed.VehicleAdapter;
import unnamed.VehicleItemClickListener;
import unnamed.VehicleItemLongClickListener;

public class HomeVehicleIllegalActivity extends Activity implements
        View.OnClickListener, RequestCallback
{

    private LinearLayout addVehicleLayout;

    private LinearLayout contentLayout;

    private ListView vehicleList;

    private VehicleAdapter vehicleAdapter;
    
    private Dialog deleteDialog;
    
    private Dialog progressDialog;
    
    /**
     * A value of -1 means no row is chosen, and btn_sure then sends nothing. When the unbind reply
     * arrives the value must still point at the same row, because the success path removes by this
     * index.
     */
    private int selectedIndex = -1;

    /**
     * Only the list reply fills this and only a successful unbind shrinks it, with the adapter
     * notified after each change; getVehicles hands out this same list object.
     */
    private ArrayList<Vehicle> vehicles = new ArrayList<Vehicle>();

    private TextView dialogTextView;

    private void initViews()
    {
        ((TextView) findViewById(R.id.title_text)).setText("车辆信息");
        Button button = (Button) findViewById(R.id.btn_right);
        button.setOnClickListener(this);
        button.setVisibility(View.VISIBLE);

        contentLayout = (LinearLayout) findViewById(R.id.hva_content);
        addVehicleLayout = (LinearLayout) findViewById(R.id.hva_add);
        addVehicleLayout.setOnClickListener(this);
        vehicleList = (ListView) findViewById(R.id.hva_list);
        vehicleAdapter = new VehicleAdapter(this);
        vehicleList.setAdapter(vehicleAdapter);
        vehicleList.setOnItemClickListener(new VehicleItemClickListener(this));
        vehicleList.setOnItemLongClickListener(new VehicleItemLongClickListener(this));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_right:
                finish();
                break;
            case R.id.hva_add:
                startActivity(new Intent(this, MineAddVehicleActivity.class));
                break;
            // These ids belong to the delete dialog's buttons, and both cases dismiss deleteDialog
            // unchecked, so it must be stored through setDeleteDialog before they can be clicked.
            case R.id.btn_cancel:
                deleteDialog.dismiss();
                break;
            case R.id.btn_sure:
                if(selectedIndex != -1)
                {
                    // The owner field holds the value read from "bindid" in the list reply, and it
                    // is sent back here as the binding id.
                    deleteVehicle(vehicles.get(selectedIndex).getOwner());
                }
                deleteDialog.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Built with this activity and registered in onCreate for "update_vehicle"; onDestroy
     * unregisters it, so the two calls must stay paired.
     */
    private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_vehicle_illegal);
        initViews();
        // Creating the dialog before the first request means every later callback, including
        // reloads and deletes, finds it non-null.
        if (progressDialog == null)
        {
            progressDialog = LoadingDialogs.create(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
        loadVehicles();
        registerReceiver(updateReceiver, new IntentFilter("update_vehicle"));
    }

    @Override
    public void onDestroy()
    {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    private void loadVehicles()
    {
        UserInfo user = Global.x();
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> content = new HashMap<String, String>();
        content.put("userid", user.getUserId());
        content.put("imei", DeviceUtil.getImei(this));
        params.put("content", content);
        params.put("msgType", "getBindingCarinfo");
        RequestSender.send(RequestType.THREAD_VEHICLE_INFO, params, 90000, this);
    }

    private void deleteVehicle(String id)
    {
        if (progressDialog == null)
        {
            progressDialog = LoadingDialogs.create(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();

        UserInfo user = Global.x();
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> content = new HashMap<String, String>();
        content.put("userid", user.getUserId());
        content.put("bindid", id);
        params.put("content", content);
        params.put("msgType", "deleteCarinfo");
        RequestSender.send(RequestType.THREAD_UNBOUND_CAR, params, 90000, this);
    }

    @Override
    public void onNetworkError(RequestType type)
    {
        Toast.makeText(getApplicationContext(), "亲~您的网络状况貌似不太好！", Toast.LENGTH_LONG)
                .show();
        progressDialog.dismiss();
    }

    @Override
    public void onErrorCode(RequestType type, int errorCode)
    {
        Toast.makeText(getApplicationContext(), "错误码：" + errorCode, Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }

    @Override
    public void onResponse(RequestType type, String response)
    {
        switch (type)
        {
            case THREAD_UNBOUND_CAR:
                String msg = null;
                try
                {
                    JSONObject json = new JSONObject(response);
                    msg = json.getString("resultMsg");
                    if (json.getString("resultCode").equals("0"))
                    {
                        // Removal by index needs selectedIndex to still name the unbound row;
                        // going from three vehicles to two brings the add row back.
                        vehicles.remove(selectedIndex);
                        vehicleAdapter.notifyDataSetChanged();
                        if (vehicles.size() < 3)
                        {
                            addVehicleLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    msg = "数据解析发生异常！";
                }
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                break;
            case THREAD_VEHICLE_INFO:
                // Clearing first makes each reload replace the list rather than append; if parsing
                // fails midway, the vehicles parsed before the failure stay in the list.
                vehicles.clear();
                try
                {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("resultCode").equals("0"))
                    {
                        JSONArray array = json.getJSONArray("resultList");
                        for (int i = 0; i < array.length(); i++)
                        {
                            JSONObject obj = array.getJSONObject(i);
                            Vehicle info = new Vehicle();
                            // Several response keys land in fields whose names differ from them
                            // (bindid into owner, for example), so code reading these Vehicle
                            // fields must follow this mapping.
                            info.setPlateNumber(obj.getString("hphm"));
                            info.setPlateType(obj.getString("hpzl"));
                            info.setColor(obj.getString("wfcs"));
                            info.setRemark(obj.getString("isself"));
                            info.setEngineNumber(obj.getString("fdjh"));
                            info.setModel(obj.getString("wfjf"));
                            info.setRegistrationDate(obj.getString("wfje"));
                            info.setOwner(obj.getString("bindid"));
                            vehicles.add(info);
                        }
                    }
                    // msg is the variable declared in the unbind case, since all cases of a switch
                    // share one scope. When resultCode is not "0" the list stays empty and this
                    // server message is shown.
                    msg = json.getString("msg");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    // Any parse failure, including a missing "msg" key, is reported as having no
                    // vehicles.
                    msg = "您沒有添加任何车辆！";
                }
                vehicleAdapter.notifyDataSetChanged();
                // With zero vehicles the add row shows and msg is toasted; any count other than
                // exactly three, four for example, also leaves the row visible.
                if (vehicles.size() != 0)
                {
                    // no further vehicles can be added once three are bound
                    if (vehicles.size() == 3)
                    {
                        addVehicleLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        addVehicleLayout.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    addVehicleLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                }
                // The content area only appears after the first list reply, and the add row is
                // enabled whatever that reply contained.
                addVehicleLayout.setEnabled(true);
                contentLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        progressDialog.dismiss();
    }
    
    /**
     * These static accessors expose the private list, dialogs, add row and selection to code
     * outside the class. reloadVehicles sends a fresh list request without showing the progress
     * dialog.
     */
    public static ArrayList getVehicles(HomeVehicleIllegalActivity a){
        return a.vehicles;
    }
    
    public static Dialog getDeleteDialog(HomeVehicleIllegalActivity a){
        return a.deleteDialog;
    }
    
    public static Dialog setDeleteDialog(HomeVehicleIllegalActivity a,Dialog d){
        a.deleteDialog = d;
        return a.deleteDialog;
    }
    
    public static int setSelectedIndex(HomeVehicleIllegalActivity a,int i){
        a.selectedIndex = i;
        return a.selectedIndex;
    }
    
    public static void reloadVehicles(HomeVehicleIllegalActivity a){
        a.loadVehicles();
    }
    
    public static LinearLayout getAddVehicleLayout(HomeVehicleIllegalActivity a){
        return a.addVehicleLayout;
    }
    public static TextView getDialogTextView(HomeVehicleIllegalActivity a){
        return a.dialogTextView;
    }
    public static TextView setDialogTextView(HomeVehicleIllegalActivity a,TextView tv){
        a.dialogTextView = tv;
        return a.dialogTextView;
    }
}
