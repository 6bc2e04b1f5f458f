/*
 * Shows and manages the driver license bound to the user's phone number. On view creation it sends
 * a binding query (8.6.1), whose reply goes to DriverLicenseCallback. The submit button sends a
 * bind request (8.5.1) with the entered ID and record number, and the unbind button asks for
 * confirmation before sending an unbind request (8.7.1) for the current license's bind id. Each
 * request follows the same path: a protocol message carrying phone and access token is serialised,
 * turned into a stamp and payload, and sent by a ProtocolRequest. A listener object then updates
 * this fragment through its package-visible fields.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.AddLisenceinfo;
import com.cmcc.ict.woxin.protocol.content.DeleteLisenceinfo;
import com.cmcc.ict.woxin.protocol.content.GetBindingLisenceinfo;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.DriverLicense;

public class DriverLicenseFragment extends Fragment implements View.OnClickListener {
	private TextView nameText;
	private TextView fileNumberText;
	private TextView scoreText;
	private TextView statusText;
	private TextView expiryText;
	/**
	 * Source of the phone number and access token placed in every request.
	 */
	private PreferenceStore userInfo;
	Button unbindButton;
	LinearLayout boundLayout;
	
	EditText idEdit;
	EditText recordNumEdit;
	LinearLayout unboundLayout;

	/**
	 * License whose bind id unbindLicense sends; nothing in this class assigns it.
	 */
	DriverLicense license;
	/**
	 * Last text read from the edit fields; validateAndSubmit and submitLicense both refresh these.
	 */
	private String recordNum;
	private String id;

    private Context context;
    
	/**
	 * Built once in onCreateView; the positive button runs unbindLicense and the negative one only
	 * dismisses.
	 */
	private AlertDialog unbindDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		context = getActivity();
		View rootview = inflater.inflate(R.layout.illegal_driver_license,
				container, false);
		userInfo = new PreferenceStore(getActivity());
		nameText = (TextView) rootview.findViewById(R.id.name);
		fileNumberText = (TextView) rootview.findViewById(R.id.file_number);
		scoreText = (TextView) rootview.findViewById(R.id.score);
		statusText = (TextView) rootview.findViewById(R.id.status);
		expiryText = (TextView) rootview.findViewById(R.id.expiry);
		
		unbindButton = (Button) rootview.findViewById(R.id.unbind_button);

		idEdit = (EditText) rootview.findViewById(R.id.id);
		recordNumEdit = (EditText) rootview.findViewById(R.id.record_number_edit);

		rootview.findViewById(R.id.submit).setOnClickListener(this);

		unboundLayout = (LinearLayout) rootview.findViewById(R.id.unbound_layout);
		boundLayout = (LinearLayout) rootview.findViewById(R.id.bound_layout);
		unbindButton.setOnClickListener(this);
		// userInfo and context must already be set here, because building the request reads both.
		queryBinding();
		AlertDialog.Builder builder;
        // The themed Builder constructor exists only from API 11, so older devices use the default
        // one.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setTitle("提示");
        builder.setPositiveButton(StringResources.getString(R.string.ok), new UnbindConfirmListener(this));
        builder.setMessage("您确定要解除该驾照的绑定吗？");
        builder.setNegativeButton(StringResources.getString(R.string.cancel), new UnbindCancelListener(this));
        unbindDialog = builder.create();
		return rootview;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit:validateAndSubmit();break;
		case R.id.unbind_button:unbindDialog.show();break;
		}
	}

	/**
	 * Re-reads and rechecks both fields, so it also holds when called without validateAndSubmit.
	 * It builds AddLisenceinfo from phone, token, record number and id and sends it as 8.5.1;
	 * BindResultCallback2 handles the reply.
	 */
	private void submitLicense() {
		recordNum = recordNumEdit.getText().toString();
		id = idEdit.getText().toString();
		if (!recordNum.trim().equals("") && !id.trim().equals("")) {
			try {
				AddLisenceinfo.Builder builder = new AddLisenceinfo.Builder();
				builder.cellphone(userInfo.getTelephone());
				builder.accessToken(userInfo.getAccessToken());
				builder.recordNum(recordNum);
				builder.id(id);
				
				AddLisenceinfo msg = builder.build();
				
				// The message bytes become a String with the platform default charset before
				// stamping, the same as in the other two requests.
				String stamp = AppUtils.buildStampFromResource(context, new String(msg.toByteArray()));
                String payload = AppUtils.buildMessagePayload(context, "8.5.1", stamp);

                ProtocolRequest request = new ProtocolRequest(context, payload, "8.5.1", 
						new PreferenceStore(context).getTelephone(),
						new PreferenceStore(context).getCity());
                // All three requests in this class use this prepare, start, setListener order.
                request.prepare();
                request.start();
                request.setListener(new BindResultCallback2(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity(), "请输入完整信息！",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Called by UnbindConfirmListener after the dialog closes. license must be set; otherwise the
	 * exception is caught and the unbind-failed toast is shown.
	 */
	final void unbindLicense() {
		try {
			DeleteLisenceinfo.Builder builder = new DeleteLisenceinfo.Builder();
			builder.cellphone(userInfo.getTelephone());
			builder.accessToken(userInfo.getAccessToken());
			builder.bindid(license.getBindId());

			DeleteLisenceinfo msg = builder.build();
			String stamp = AppUtils.buildStampFromResource(context, new String(msg.toByteArray()));
			String payload = AppUtils.buildMessagePayload(context, "8.7.1", stamp);

			ProtocolRequest request = new ProtocolRequest(context, payload, "8.7.1", 
					new PreferenceStore(context).getTelephone(),
					new PreferenceStore(context).getCity());
			request.prepare();
			request.start();
			request.setListener(new UnbindResultCallback(this));
		} catch (Exception e) {
			Toast.makeText(getActivity(), "解除绑定失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void showLicense(DriverLicense license) {
		nameText.setText(license.getName());
		fileNumberText.setText(license.getFileNumber());
		scoreText.setText(license.getScore() + "分");
		statusText.setText(describeStatus(license.getStatus()));
		expiryText.setText(license.getExpiry());
	}

	/**
	 * Only the first character of the code is used, e.g. "AB" is read as 'A'. A null or empty code
	 * gets the unknown label, and an unlisted letter such as 'F' gives an empty string.
	 */
	private String describeStatus(String status) {
		if (TextUtils.isEmpty(status)) {
			return "未知";
		} else {
			switch (status.charAt(0)) {
			case 'A':
				return "正常";
			case 'B':
				return "超分";
			case 'C':
				return "转出";
			case 'D':
				return "暂扣";
			case 'E':
				return "撤销";
			case 'G':
				return "注销";
			case 'H':
				return "违法未处理";
			case 'I':
				return "事故未处理";
			case 'J':
				return "停止使用";
			case 'K':
				return "协查";
			case 'L':
				return "锁定";
			case 'M':
				return "逾期未换证";
			case 'N':
				return "延期换证";
			case 'P':
				return "延期体检";
			case 'R':
				return "逾期未体检";
			case 'S':
				return "逾期未审验";
			case 'Z':
				return "其他";
			default:
				return "";
			}
		}
	}

	/**
	 * Shows the incomplete-input toast when either field is blank after trimming, e.g. spaces
	 * only; any exception here is caught and ignored.
	 */
	private void validateAndSubmit() {
		try {
			recordNum = recordNumEdit.getText().toString();
			id = idEdit.getText().toString();
			
			if (!recordNum.trim().equals("") && !id.trim().equals("")) {
				submitLicense();
			} else {
				Toast.makeText(getActivity(), "请输入完整信息！",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Package-visible so that BindResultCallback2 can refresh after a successful bind. It sends
	 * GetBindingLisenceinfo as 8.6.1 with the reply going to DriverLicenseCallback; a failure
	 * while building or starting the request shows the query-failed toast.
	 */
	final void queryBinding() {
		try {
			GetBindingLisenceinfo.Builder builder = new GetBindingLisenceinfo.Builder();
			builder.cellphone(userInfo.getTelephone());
			builder.accessToken(userInfo.getAccessToken());

			GetBindingLisenceinfo msg = builder.build();
			String stamp = AppUtils.buildStampFromResource(context, new String(msg.toByteArray()));
            String payload = AppUtils.buildMessagePayload(context, "8.6.1", stamp);

            ProtocolRequest request = new ProtocolRequest(context, payload, "8.6.1", 
							new PreferenceStore(context).getTelephone(),
							new PreferenceStore(context).getCity());
            request.prepare();
            request.start();
            request.setListener(new DriverLicenseCallback(this));
		} catch (Exception e) {
			
			e.printStackTrace();
			
			Toast.makeText(getActivity(), "查询驾照信息失败", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
