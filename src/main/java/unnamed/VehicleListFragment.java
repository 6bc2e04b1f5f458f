/*
 * Screen that lists the user's bound vehicles and lets them look up another by plate and engine
 * number. onCreateView wires the views and fetches the list (8.2.1); onResume sets a fresh adapter
 * over the shared vehicles list and fetches again when PunishState.vehicleListChanged is set. A
 * search fills selectedVehicle and sends a detail query (8.4.1), a tap opens HomeIllegalActivity
 * for that row, and a long press confirms deletion, which sends an unbind (8.3.1). Each reply goes
 * to its own callback class, which reads and writes this fragment's package-visible fields.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.DeleteCarinfo;
import com.cmcc.ict.woxin.protocol.content.GetBindingCarinfo;
import com.cmcc.ict.woxin.protocol.content.GetCarDetailinfo;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;
import com.jx.cmcc.ict.ibelieve.widget.AutoCompletePEditText;
import com.jx.cmcc.ict.ibelieve.widget.MyCustomListView;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;

public class VehicleListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private AutoCompletePEditText carNumEdit;
    /**
     * Activity captured in onCreateView; callbacks use it for their toasts.
     */
    Context context;
    /**
     * Empty-state view whose visibility VehicleListCallback sets after each list load.
     */
    View emptyView;
    private EditText engineNumEdit;
    private Button queryButton;
    /**
     * Vehicle built from the typed plate and engine number; VehicleQueryCallback may mark it bound
     * and then passes it to HomeIllegalActivity.
     */
    Vehicle selectedVehicle;
    private PreferenceStore userSession;
    private MyCustomListView vehicleListView;
    /**
     * Shared list behind the adapter: VehicleListCallback rebuilds it and
     * DeleteVehicleClickListener removes from it by index, so adapter positions must match its
     * indexes.
     */
    public ArrayList<Vehicle> vehicles = new ArrayList<Vehicle>();
    /**
     * Assigned anew in each onResume; callbacks call notifyDataSetChanged on whichever instance is
     * current.
     */
    VehicleAdapter vehicleAdapter;

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup, Bundle paramBundle) {
        super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        this.context = getActivity();
        this.userSession = new PreferenceStore(getActivity());
        View rootView = paramLayoutInflater.inflate(R.layout.fragment_punish_vehicle, paramViewGroup, false);
        ImageView localImageView = (ImageView) rootView.findViewById(R.id.btn_scan);
        localImageView.setOnClickListener(this);
        this.carNumEdit = ((AutoCompletePEditText) rootView.findViewById(R.id.edittext_cars));
        this.engineNumEdit = ((EditText) rootView
                .findViewById(R.id.edittext_enginenum));
        // Both inputs display in upper case through UpperCaseTransformation; when read, the engine
        // number is upper-cased again but the plate is taken as typed.
        this.carNumEdit
                .setTransformationMethod(new UpperCaseTransformation(
                        this));
        this.engineNumEdit
                .setTransformationMethod(new UpperCaseTransformation(
                        this));
        this.queryButton = (Button) rootView
                .findViewById(R.id.btn_search);
        this.queryButton.setOnClickListener(this);
        this.emptyView = rootView.findViewById(R.id.list_empty);
        this.vehicleListView = ((MyCustomListView) rootView
                .findViewById(R.id.listview_cars));
        this.vehicleListView.setOnItemClickListener(this);
        this.vehicleListView.setOnItemLongClickListener(this);
        // The list is fetched once when the view is created; later fetches happen in onResume only
        // when the changed flag is set.
        queryBoundVehicles();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter over the same list is set on every resume, so rows show whatever the
        // callbacks last put into vehicles.
        this.vehicleAdapter = new VehicleAdapter(this.context,
                this.vehicles);
        this.vehicleListView.setAdapter(this.vehicleAdapter);
        // VehicleListCallback clears this flag when a reply with code "0" arrives.
        if (PunishState.vehicleListChanged) {
            queryBoundVehicles();
        }
        // Push-service start and stop calls are paired between onResume and onPause.
        XGPushManager.onActivityStarted(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(getActivity());
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            default:
                break;
            case R.id.btn_scan:
                ScanDialog scanDialog = new ScanDialog(getActivity(),
                        R.style.dialog);
                scanDialog.show();
                scanDialog
                        .setOnCloseListener(new DialogDismissListener4(this, scanDialog));
                break;
            case R.id.btn_search:
                // Both fields must be non-empty: an empty plate is reported first, and the engine
                // number is checked only once the plate is filled.
                if ("".equals(this.carNumEdit.getText().toString())) {
                    Toast.makeText(getActivity(),
                            StringResources.getString(R.string.cars_cannot_null), 0).show();
                } else {
                    if ("".equals(this.engineNumEdit.getText().toString())) {
                        Toast.makeText(getActivity(), StringResources.getString(R.string.enginenums_cannot_null), 0).show();
                    } else {
                        // selectedVehicle must be built before the query, because
                        // VehicleQueryCallback reads it when the reply arrives.
                        buildVehicleFromInput();
                        queryCarDetail();
                    }
                }
                break;
        }
    }

    /**
     * Fills selectedVehicle from the inputs with car type "02", empty optional fields and bind
     * state "0"; queryCarDetail sends the same type and upper-cased engine number.
     */
    private void buildVehicleFromInput() {
        this.selectedVehicle = new Vehicle();
        this.selectedVehicle.setCarNum(this.carNumEdit.getText().toString());
        this.selectedVehicle.setCarType("02");
        this.selectedVehicle.setFrameNum("");
        this.selectedVehicle.setIsSelf("");
        this.selectedVehicle.setEngineNum(this.engineNumEdit.getText().toString()
                .toUpperCase());
        this.selectedVehicle.setRegisterDate("");
        this.selectedVehicle.setCarBrand("");
        this.selectedVehicle.setId("");
        this.selectedVehicle.setBindState("0");
    }

    /**
     * Builds the bound-car request from the session's cellphone and token, stamps it, wraps it
     * with code "8.2.1" and sends it; VehicleListCallback handles the reply.
     */
    private void queryBoundVehicles() {
        try {
            GetBindingCarinfo.Builder localBuilder = new GetBindingCarinfo.Builder();
            localBuilder.cellphone(this.userSession.getCellphone());
            localBuilder.accessToken(this.userSession.getAccessToken());
            GetBindingCarinfo localGetBindingCarinfo = localBuilder.build();
            String str = AppUtils.buildStampFromResource(this.context, new String(
                    localGetBindingCarinfo.toByteArray()));
            str = AppUtils.buildMessagePayload(this.context, "8.2.1", str);
            ProtocolRequest request = new ProtocolRequest(this.context, str, "8.2.1", new PreferenceStore(
                    this.context).getCellphone(), new PreferenceStore(
                    this.context).getSessionId());
            request.prepare();
            request.send();
            request.setListener(new VehicleListCallback(this));
        } catch (Exception localException) {
            // Only build or send errors reach here; server-side failures are toasted by the
            // callback.
            localException.printStackTrace();
            Toast.makeText(this.context, StringResources.getString(R.string.query_failed), 0)
                    .show();
        }
    }

    /**
     * Follows the same steps as queryBoundVehicles with code "8.4.1", adding the plate, car type
     * "02" and the upper-cased engine number read again from the inputs; VehicleQueryCallback
     * handles the reply.
     */
    private void queryCarDetail() {
        try {
            GetCarDetailinfo.Builder localBuilder = new GetCarDetailinfo.Builder();
            localBuilder.cellphone(this.userSession.getCellphone());
            localBuilder.accessToken(this.userSession.getAccessToken());
            localBuilder.carNum(this.carNumEdit.getText().toString());
            localBuilder.carType("02");
            localBuilder.engineNum(this.engineNumEdit.getText().toString().toUpperCase());
            GetCarDetailinfo localGetCarDetailinfo = localBuilder.build();
            String str = AppUtils.buildStampFromResource(this.context, new String(
                    localGetCarDetailinfo.toByteArray()));
            str = AppUtils.buildMessagePayload(this.context, "8.4.1", str);
            ProtocolRequest request = new ProtocolRequest(this.context, str, "8.4.1", new PreferenceStore(
                    this.context).getCellphone(), new PreferenceStore(
                    this.context).getSessionId());
            request.prepare();
            request.send();
            request.setListener(new VehicleQueryCallback(this));
        } catch (Exception localException) {
            localException.printStackTrace();
            Toast.makeText(this.context, "查询失败", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView,
                                   int position, long id) {
        // position indexes vehicles directly, which assumes the adapter shows that list in order.
        Vehicle localVehicle = (Vehicle) this.vehicles.get(position);
        // The device then vibrates once: by Vibrator's pattern rules that is a 100 ms wait, then
        // 50 ms on, 50 ms off and 50 ms on, and -1 means no repeat.
        if (this.vehicles != null) {
            ((Vibrator) this.context.getSystemService("vibrator")).vibrate(
                    new long[]{100L, 50L, 50L, 50L}, -1);
            // Below API level 11 the builder is made without the theme argument.
            AlertDialog.Builder dialogBuilder =
                    (Build.VERSION.SDK_INT >= 11) ? new AlertDialog.Builder(this.context, 3)
                            : new AlertDialog.Builder(this.context);
            dialogBuilder.setTitle(StringResources.getString(R.string.dialog_title));
            // Confirming passes the vehicle and its position to DeleteVehicleClickListener, which
            // unbinds the vehicle and removes its row.
            dialogBuilder.setPositiveButton(StringResources.getString(R.string.dialog_confirm),
                    new DeleteVehicleClickListener(this, localVehicle, position));
            dialogBuilder.setMessage("是否要删除帐户 "
                    + localVehicle.getDisplayName() + " ?");
            dialogBuilder.setNegativeButton(StringResources.getString(R.string.dialog_cancel),
                    new CancelDialogListener2(this));
            dialogBuilder.show();
        }
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int position, long id) {
        // The vehicle goes under the "vehicle" extra, the same key VehicleQueryCallback uses for
        // HomeIllegalActivity.
        Vehicle localVehicle = (Vehicle) this.vehicles.get(position);
        Intent intent =
                new Intent(this.context, HomeIllegalActivity.class)
                        .putExtra("vehicle", localVehicle);
        this.context.startActivity(intent);
    }

    /**
     * Sends a DeleteCarinfo request (8.3.1) for the given plate. UnbindCallback only toasts or
     * logs out, so the caller must remove the row itself.
     */
    final void unbindVehicle(String carNum) {
        try {
            DeleteCarinfo.Builder localBuilder = new DeleteCarinfo.Builder();
            localBuilder.cellphone(this.userSession.getCellphone());
            localBuilder.accessToken(this.userSession.getAccessToken());
            localBuilder.carNum(carNum);
            DeleteCarinfo localDeleteCarinfo = localBuilder.build();
            String str = AppUtils.buildStampFromResource(this.context, new String(
                    localDeleteCarinfo.toByteArray()));
            str = AppUtils.buildMessagePayload(this.context, "8.3.1", str);
            ProtocolRequest request = new ProtocolRequest(this.context, str, "8.3.1", new PreferenceStore(
                    this.context).getCellphone(), new PreferenceStore(
                    this.context).getSessionId());
            request.prepare();
            request.send();
            request.setListener(new UnbindCallback(this));
        } catch (Exception localException) {
            localException.printStackTrace();
            Toast.makeText(getActivity(),
                    "解除绑定失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a one-letter status code to a display label, so "A" gives "正常" and "K" gives "查封". Any
     * other code, such as "F" or "Z", is returned unchanged. A null status throws, because a
     * switch on a String dereferences it.
     */
    String translateCarStatus(String status) {
        String str=status;
        switch (status) {
            default:
                break;
            case "A":
                str= "正常";
                break;
            case "B":
                str= "转出";
                break;
            case "C":
                str = "被盗抢";
                break;
            case "D":
                str = "停驶";
                break;
            case "E":
                str = "注销";
                break;
            case "G":
                str = "违法未处理";
                break;
            case "H":
                str = "海关监管";
                break;
            case "I":
                str = "事故未处理";
                break;
            case "J":
                str = "嫌疑车";
                break;
            case "K":
                str = "查封";
                break;
            case "L":
                str = "暂扣";
                break;
            case "M":
                str = "强制注销";
                break;
            case "N":
                str = "事故逃逸";
                break;
            case "O":
                str = "锁定";
                break;
        }
        return str;
    }
}
