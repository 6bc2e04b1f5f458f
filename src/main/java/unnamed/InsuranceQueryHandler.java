/*
 * Applies two kinds of results to the insurance query result screen. Message 1 is a query result:
 * on code "0" its JSON fills the account, name, medical and pension fields, enables the action and
 * save buttons and reports the loaded account. Otherwise it shows a busy toast and disables both
 * buttons. Message 2 is the result of saving the account, and both paths dismiss the progress
 * dialog if it is showing. Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceInsuranceQueryResultActivity;

import org.json.JSONObject;

public class InsuranceQueryHandler extends Handler {

	final ServiceInsuranceQueryResultActivity activity;

	public InsuranceQueryHandler(ServiceInsuranceQueryResultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// The result code and content arrive in the message's data Bundle under resultCode and
		// content, not in obj.
		switch (message.what) {
			case 1:
				if ("0".equals(message.getData().getString("resultCode"))) {
					String content = message.getData().getString("content");

					try {
						JSONObject object = new JSONObject(content);
						// Fields are written one by one, so a missing key stops part way. Views
						// set before the throw keep their new text, and the buttons stay as they
						// were.
						ServiceInsuranceQueryResultActivity.setAccount(this.activity, object.getString("account"));
						ServiceInsuranceQueryResultActivity.getAccountView(this.activity).setText(ServiceInsuranceQueryResultActivity.getAccount(this.activity));
						// The ID card number comes from the launching Intent's id_card extra, not
						// from the response.
						ServiceInsuranceQueryResultActivity.getIdCardView(this.activity).setText(this.activity.getIntent().getExtras().getString("id_card"));
						ServiceInsuranceQueryResultActivity.setName(this.activity, object.getString("name"));
						ServiceInsuranceQueryResultActivity.getNameView(this.activity).setText(ServiceInsuranceQueryResultActivity.getName(this.activity));
						ServiceInsuranceQueryResultActivity.getCompanyLastMonthPayView(this.activity).setText(object.getString("medAccComLastMonPay"));
						ServiceInsuranceQueryResultActivity.getPersonalLastMonthPayView(this.activity).setText(object.getString("medAccPerLastMonPay"));
						ServiceInsuranceQueryResultActivity.getLastMonthCostView(this.activity).setText(object.getString("medAccLastMonCost"));
						ServiceInsuranceQueryResultActivity.getCompanyCurrentMonthPayView(this.activity).setText(object.getString("medAccComCurMonPay"));
						ServiceInsuranceQueryResultActivity.getPersonalCurrentMonthPayView(this.activity).setText(object.getString("medAccPerCurMonPay"));
						ServiceInsuranceQueryResultActivity.getCurrentMonthCostView(this.activity).setText(object.getString("medAccCurMonCost"));
						ServiceInsuranceQueryResultActivity.getBalanceView(this.activity).setText(object.getString("medAccBalance"));
						// retired is parsed as an int, and a non-numeric value throws into the
						// catch. Any value other than 0 or 1 fills no pension view but still
						// enables the buttons.
						switch (Integer.parseInt(object.getString("retired"))) {
							case 0:
								// For 0, two layouts are made visible (0) and four others are
								// hidden (8, GONE) by id.
								ServiceInsuranceQueryResultActivity.getPensionLastEnjoyView(this.activity).setText(object.getString("pensionAccLastEnjoy"));
								ServiceInsuranceQueryResultActivity.getPensionNextEnjoyView(this.activity).setText(object.getString("pensionAccNextEnjoy"));
								((LinearLayout) this.activity.findViewById(2131493562)).setVisibility(0);
								((LinearLayout) this.activity.findViewById(2131493564)).setVisibility(0);
								((LinearLayout) this.activity.findViewById(2131493554)).setVisibility(8);
								((LinearLayout) this.activity.findViewById(2131493556)).setVisibility(8);
								((LinearLayout) this.activity.findViewById(2131493558)).setVisibility(8);
								((LinearLayout) this.activity.findViewById(2131493560)).setVisibility(8);
								break;
							// For 1, only the four pay, overdue and paid-times texts are set, and
							// no layout visibility changes.
							case 1:
								ServiceInsuranceQueryResultActivity.getPensionLastMonthPayView(this.activity).setText(object.getString("pensionAccLastMonPay"));
								ServiceInsuranceQueryResultActivity.getPensionCurrentMonthPayView(this.activity).setText(object.getString("pensionAccCurMonNePay"));
								ServiceInsuranceQueryResultActivity.getPensionOverdueView(this.activity).setText(object.getString("pensionAccOverdue"));
								ServiceInsuranceQueryResultActivity.getPensionPaidTimesView(this.activity).setText(object.getString("pensionAccComPaidTimes"));
						}

						ServiceInsuranceQueryResultActivity.getActionButton(this.activity).setEnabled(true);
						ServiceInsuranceQueryResultActivity.getSaveButton(this.activity).setEnabled(true);
						ServiceInsuranceQueryResultActivity.onAccountLoaded(this.activity, ServiceInsuranceQueryResultActivity.getAccount(this.activity));
					} catch (Exception e) {
						e.printStackTrace();
						Toast errorToast;
						(errorToast = Toast.makeText(this.activity.getApplicationContext(), "服务器繁忙，请稍后重试~", 0))
								.setGravity(17, 0, 0);
						errorToast.show();
					}
				} else {
					Toast toast;
					(toast = Toast.makeText(this.activity.getApplicationContext(), "服务器繁忙，请稍后重试~", 0))
							.setGravity(17, 0, 0);
					toast.show();
					// Clickable and focusable are cleared along with enabled, so neither button
					// can act after a failed query.
					ServiceInsuranceQueryResultActivity.getSaveButton(this.activity).setEnabled(false);
					ServiceInsuranceQueryResultActivity.getSaveButton(this.activity).setClickable(false);
					ServiceInsuranceQueryResultActivity.getSaveButton(this.activity).setFocusable(false);
					ServiceInsuranceQueryResultActivity.getActionButton(this.activity).setEnabled(false);
					ServiceInsuranceQueryResultActivity.getActionButton(this.activity).setClickable(false);
					ServiceInsuranceQueryResultActivity.getActionButton(this.activity).setFocusable(false);
				}

				// Runs after every outcome of message 1: success, parse failure or error code.
				if (ServiceInsuranceQueryResultActivity.getProgressDialog(this.activity).isShowing()) {
					ServiceInsuranceQueryResultActivity.getProgressDialog(this.activity).dismiss();
				}
				break;
			case 2:
				String resultCode;
				if ("0".equals(resultCode = message.getData().getString("resultCode"))) {
					Toast.makeText(this.activity.getApplicationContext(), "添加账户成功", 0).show();
					// A search_type of 2 leaves the save button active after a successful save.
					// Any other type, including a missing extra read as 0, locks the button and
					// changes its label.
					if (this.activity.getIntent().getExtras().getInt("search_type") != 2) {
						ServiceInsuranceQueryResultActivity.getSaveButton(this.activity).setEnabled(false);
						ServiceInsuranceQueryResultActivity.getSaveButton(this.activity).setClickable(false);
						ServiceInsuranceQueryResultActivity.getSaveButton(this.activity).setFocusable(false);
						ServiceInsuranceQueryResultActivity.getSaveButton(this.activity).setText("该账户已保存");
					}
				} else if ("1".equals(resultCode)) {
					// Codes 1 and 2 only show a toast here; they do not log the user out.
					Toast.makeText(this.activity.getApplicationContext(), "token失效,添加失败", 0).show();
				} else if ("2".equals(resultCode)) {
					Toast.makeText(this.activity.getApplicationContext(), "非法访问,添加失败", 0).show();
				} else {
					Toast toast;
					(toast = Toast.makeText(this.activity.getApplicationContext(), "服务器繁忙，请稍后重试~", 0))
							.setGravity(17, 0, 0);
					toast.show();
				}

				if (ServiceInsuranceQueryResultActivity.getProgressDialog(this.activity).isShowing()) {
					ServiceInsuranceQueryResultActivity.getProgressDialog(this.activity).dismiss();
				}
				break;
			default:
				break;
		}

	}
}
