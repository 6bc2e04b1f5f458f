/*
 * Screen for looking up a penalty by its number. The search button builds a QueryPeccByPunish
 * request from the stored cellphone, access token and the typed number, sends it as "8.19.1", and
 * IllegalOfflineQueryCallback handles the reply. The scan button opens an OfflineScanDialog that
 * OfflineDialogDismissListener closes, and the disposal link opens IllegalOfflineHandledActivity.
 * onCreateView sets up the session store, context and views that the click handlers rely on.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.QueryPeccByPunish;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalOfflineHandledActivity;

public class IllegalOfflineFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * Session store supplying the cellphone and access token put into each request.
	 */
	private PreferenceStore userSession;
	private Button queryButton;
	private EditText punishNumEdit;
	private Context context;
	private TextView handledView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// context is kept for the request helpers used in queryPunishRecord.
		this.context = getActivity();
		this.userSession = new PreferenceStore(getActivity());
		View offlineView = inflater.inflate(R.layout.fragment_punish_offline, container, false);
		punishNumEdit = (EditText)offlineView.findViewById(R.id.et_punishnum);
		queryButton = (Button)offlineView.findViewById(R.id.btn_search);
		queryButton.setOnClickListener(this);
		ImageView scanImageView = (ImageView)offlineView.findViewById(R.id.btn_scan);
		scanImageView.setOnClickListener(this);
		handledView = (TextView)offlineView.findViewById(R.id.tv_illegal_disposal);
		handledView.setOnClickListener(this);
		return offlineView;
	}
	
	void queryPunishRecord(){
		String punishNum = punishNumEdit.getText().toString();
		// An empty number only shows a toast; no request is sent.
		if (TextUtils.isEmpty(punishNum)) {
			Toast.makeText(getActivity(), StringResources.getString(R.string.punishnum_cannot_null),0).show();
		}else{
			try {
				QueryPeccByPunish.Builder localBuilder = new QueryPeccByPunish.Builder();
				localBuilder.cellphone(this.userSession.getCellphone());
				localBuilder.accessToken(this.userSession.getAccessToken());
				localBuilder.punishNum(punishNum);
				QueryPeccByPunish localQueryPeccByPunish = localBuilder.build();
				// The protobuf bytes are turned into a String and stamped, then wrapped with the
				// message code; ProtocolRequest gets the same code.
				String str1 = AppUtils.buildStampFromResource(this.context, new String(localQueryPeccByPunish.toByteArray()));
				String str2 = AppUtils.buildMessagePayload(this.context,"8.19.1", str1);
				// Cellphone and session id come from new PreferenceStore instances here, not from
				// userSession.
				ProtocolRequest request = new ProtocolRequest(this.context, str2, "8.19.1",new PreferenceStore(this.context).getCellphone(), new PreferenceStore(this.context).getSessionId());
				request.prepare();
				request.send();
				// The reply listener is attached after send().
				request.setListener(new IllegalOfflineQueryCallback(this));
			} catch (Exception localException) {
				// Build or send errors are only logged; the user sees no message from this path.
				localException.printStackTrace();
			}
		}
		
	}
	
	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.btn_scan:
			OfflineScanDialog offlineScanDialog = new OfflineScanDialog(getActivity(), R.style.dialog);
			offlineScanDialog.show();
			// The close listener is set after show(); it only dismisses this dialog.
			offlineScanDialog.setOnCloseListener(new OfflineDialogDismissListener(this, offlineScanDialog));
			break;
		case R.id.btn_search:
			queryPunishRecord();
			break;
		case R.id.tv_illegal_disposal:
			Intent localIntent = new Intent();
			localIntent.setClass(getActivity(),
					IllegalOfflineHandledActivity.class);
			getActivity().startActivity(localIntent);
			break;
		}
	}
}
