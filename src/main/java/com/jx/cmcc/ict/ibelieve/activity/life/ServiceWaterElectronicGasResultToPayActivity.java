/*
 * Shows the bill of one water, electricity or gas account and lets the user pay it and keep the
 * account. onCreate picks a layout from the "type" extra, initViews binds the shared views, and
 * queryAccountInfo fills them along with sequenceId, selectId and the optional flags. The confirm
 * button checks the amount against chargeView, then calls submitCharge, which either passes an
 * order to posUtils (answered in payHandler) or opens a web payment page. A "URL" payment result
 * reports completion and saves the account if it is new. dbManager is shared by all paths and is
 * closed in onStop.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.AddWXPulicServiceAccount;
import com.cmcc.ict.woxin.protocol.content.ChargeFinishNotice;
import com.cmcc.ict.woxin.protocol.content.ChargeWaterElectronicGasAccount;
import com.cmcc.ict.woxin.protocol.content.GetWaterElectronicGasAccountInfo;
import com.cmcc.ict.woxin.protocol.content.UpdateWXPulicServiceAccount;
import com.brinofen.b2c.api.core.IPOSUtils;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.LifePaymentDetailActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.HistorySaveHandler;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.HebaoPayLimitDialog;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.LevelElectronicPriceDialog;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.NickNameSetDialog;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.SpaceExpandConfirmDialog;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.TextInformDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 水电煤缴费结果页面
 */
public class ServiceWaterElectronicGasResultToPayActivity extends BaseActivity implements OnClickListener
{
    private RelativeLayout backLayout;// 返回按钮布局
    private TextView titleView;// 标题栏文本
    private TextView nameView;// 姓名文本
    /**
     * Created lazily and set to null again in onStop after its connections close, so every method
     * and callback that uses it first checks for null and recreates it.
     */
    private LifeAccountDBManager dbManager;// 数据库管理类

    private TextView accountNumberView;// 账号文本
    private TextView monthUsedView;// 月用度文本
    private TextView monthBalanceView;// 月余额文本
    private TextView chargeView;// 应缴费金额文本
    private EditText paymentEdit;// 缴费额度编辑框
    private TextView phoneView;// 电话文本
    private TextView noticeView;// 提示信息文本
    private ImageView tipImage;// 提示图标

    /**
     * Only used as DEFAULT_PAY_MODE - 2, which gives 0, so submitCharge always gets position 0 and
     * takes the posUtils payment branch rather than the web page branch.
     */
    private static final int DEFAULT_PAY_MODE = 2;

    /**
     * A new dialog is built on every tap of the tip icon; the field only holds the latest one so
     * its close button can dismiss it.
     */
    private HebaoPayLimitDialog payLimitDialog;// 提供说明的弹出框

    /**
     * Returned by the account query and sent with the charge request. It is also the fallback id
     * for the completion notice when the charge response carried no snId.
     */
    private String sequenceId = "";// 流水，提交缴费接口使用
    /**
     * Filled from the query response and added to the charge request; it stays empty if the query
     * failed before reaching it.
     */
    private String selectId = "";// 分类ID，提交缴费接口使用
    private String sessionId = "";// 用于调和包支付
    /**
     * Set from the charge response, and left empty when the response has no "snId" key. payHandler
     * uses it instead of sequenceId when it is not empty, and the detail screen receives it as
     * "snid".
     */
    private String snId = "";// 用于将缴费结果反馈至后台
    private String company;// 公司名称
    private String address;// 公司地址
    /**
     * These four defaults stay on screen when the query response lacks the matching key, so an
     * electricity bill with no price data still shows level 1 and 0.6 per unit.
     */
    private String yearUsed = "0";// 年度总用电度数
    private String monthUsed = "0";// 月度用电度数
    private String level = "1";// 阶梯
    private String price = "0.6";// 单价
    /**
     * Holds the raw "isfk" string from the query, or "" when absent. The owed-title dialog treats
     * only the exact value "false" as not owing.
     */
    private String ownedFlag;// 是否欠费
    private String month;// 计费月份
    private String totalPrice;// 总电费
    /**
     * Holds the query's "tips" text, or "" when absent. A non-empty value makes the confirm button
     * show it in a confirm dialog before the charge is submitted.
     */
    private String tips;// 风险提示

    private Button confirmButton;// 确认按钮
    private Button saveButton;// 保存账号按钮
    private LinearLayout monthUsageLayout;// 月用量布局
    private LinearLayout yearUsageLayout;// 年用量布局
    private LinearLayout priceLayout;// 单价布局
    private View dividerView;// 分隔符
    private LinearLayout paymentLayout;// 缴费额度布局

    /**
     * Set false when the save button starts a save, and set true again when addAccountRequest
     * finishes or fails, so repeated taps during one request do nothing.
     */
    private boolean saveReady = true;// 防止重复保存

    /**
     * Created at the end of onCreate. onActivityResult and the payment branch of submitCharge call
     * it without a null check, so it must exist before either can run.
     */
    private IPOSUtils posUtils;

    private LevelElectronicPriceDialog levelDialog;// 阶梯电费对话框
    /**
     * The views from here down to consumptionTitleView are bound only for the electronic layout;
     * for other types they stay null, which is why the code that fills them runs only on the
     * electronic path or checks for null.
     */
    private TextView levelView;// 阶梯文本
    private TextView unitPriceView;// 当前单价文本
    private TextView yearUsedView;// 全年用电文本

    private TextView ownedTitleView;// 欠费说明标题
    private TextView monthOwnView;// 月电费文本
    private TextView consumptionTitleView;// 月用电量标题

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The "type" extra picks the layout. Only "electronic" binds the year, level, price and
        // owed views and their click listeners; every other type uses the shared layout.
        if (getIntent().getExtras().getString("type").equals("electronic")) {
            setContentView(R.layout.activity_service_electronic_result_to_pay);

            yearUsedView = (TextView) findViewById(R.id.tv_year_num);
            levelView = (TextView) findViewById(R.id.tv_current_level);
            unitPriceView = (TextView) findViewById(R.id.tv_current_danjia);
            // Underlining the level text makes it look like a link; tapping it opens the tier
            // price dialog through onClick.
            levelView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            levelView.getPaint().setAntiAlias(true);
            levelView.setOnClickListener(this);

            ownedTitleView = (TextView) findViewById(R.id.tv_owned_title);
            // The owed title also opens a dialog explaining the owed state, but only once the
            // query has set ownedFlag to a non-empty value.
            ownedTitleView.setText(R.string.life_owned);
            ownedTitleView.setOnClickListener(this);
            monthOwnView = (TextView) findViewById(R.id.tv_month_own);
            consumptionTitleView = (TextView) findViewById(R.id.tv_elec_comsumption_title);
        }
        else {
            setContentView(R.layout.activity_service_water_electronic_gas_result_to_pay);
        }

        // initViews must come before the query, because the query callback writes to the views it
        // binds and enables the buttons it starts disabled.
        initViews();
        Bundle bundle = this.getIntent().getExtras();
        // The account, provider id and type come straight from the starting Intent's extras; the
        // same extras are read again in onClick, saveAccount and payHandler, so they must stay
        // present for the whole session.
        queryAccountInfo(bundle.getString("type"), bundle.getString("account"), bundle.getString("pubsysId"));
        // Needs this activity as context; it is released in onDestroy and receives forwarded
        // results in onActivityResult.
        posUtils = new IPOSUtils(this);// 创建和包网络交互工具类的实例
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        backLayout = (RelativeLayout) this.findViewById(R.id.btn_back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        titleView = (TextView) this.findViewById(R.id.titleName);
        nameView = (TextView) this.findViewById(R.id.tv_name);
        accountNumberView = (TextView) this.findViewById(R.id.tv_biaohao);
        monthUsedView = (TextView) this.findViewById(R.id.tv_month_num);
        monthBalanceView = (TextView) this.findViewById(R.id.tv_month_left);
        chargeView = (TextView) this.findViewById(R.id.tv_need_num);
        paymentEdit = (EditText) this.findViewById(R.id.et_has_pay);
        // Filters the amount as it is typed: a lone first character other than 1 to 9 is erased,
        // and anything past two decimals is cut off. The corrected text is pushed back with
        // setText, which fires this watcher again on the cleaned text.
        paymentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                int len = s.toString().length();
                // Checks only one-character input. Typing "0" or "." first clears the field, while
                // a multi-character value set from code, such as "0.0", is left alone.
                if ((len == 1 && text.equals("0")) || (len == 1 && !"123456789".contains(text))) {
                    paymentEdit.setText("");
                }

                // Keeps at most two digits after the first dot. For "12.345" the dot is at index
                // 2, and 2 + 3 = 5 is less than the length 6, so the text becomes "12.34" and the
                // cursor moves to its end.
                if (text.contains(".")) {
                    int index = text.indexOf(".");
                    if (index + 3 < text.length()) {
                        text = text.substring(0, index + 3);
                        paymentEdit.setText(text);
                        paymentEdit.setSelection(text.length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        phoneView = (TextView) this.findViewById(R.id.tv_phone);
        noticeView = (TextView) this.findViewById(R.id.tv_notice);
        monthUsageLayout = (LinearLayout) this.findViewById(R.id.monthLayout);
        yearUsageLayout = (LinearLayout) this.findViewById(R.id.yearLayout);
        priceLayout = (LinearLayout) this.findViewById(R.id.currentPriceLayout);
        dividerView = this.findViewById(R.id.layout_view);
        paymentLayout = (LinearLayout) this.findViewById(R.id.haspayLayout);
        tipImage = (ImageView) this.findViewById(R.id.img_tip);
        confirmButton = (Button) this.findViewById(R.id.btn_ok);
        saveButton = (Button) this.findViewById(R.id.btn_save);
        tipImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Both buttons stay disabled until a successful account query enables them, so no payment
        // or save can start without sequenceId and the displayed bill.
        confirmButton.setEnabled(false);
        saveButton.setEnabled(false);

        Bundle bundle = this.getIntent().getExtras();

        titleView.setText(bundle.getString("title"));

        // The notice extra is rendered as HTML. A failure is only logged and the notice view keeps
        // its layout text.
        try {
            noticeView.setText(Html.fromHtml(bundle.getString("notice")));// 备注
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v)
    {
        // One listener serves the back, save, confirm, account number, level, owed title and tip
        // views; it tells them apart by view id.
        switch (v.getId())
        {
          case R.id.btn_back:
              finish();
              break;
          case R.id.btn_save:
              // 保存账户
              if (saveReady) {
                  // Cleared before saveAccount runs so a second tap is ignored until
                  // addAccountRequest or an exception sets it back to true.
                  saveReady = false;
                  saveAccount();
              }
              break;
          case R.id.btn_ok:
              // The checks run in order and the first match shows a toast and returns. Empty or
              // "." input is rejected first, then the type-specific zero cases, then any payment
              // below the owed amount.
              if ("".equals(paymentEdit.getText().toString()))
              {
                  Toast.makeText(getApplicationContext(),
                          StringUtils.getString(R.string.life_toast_payment_not_empty), Toast.LENGTH_SHORT).show();
                  return;
              }
              else if (".".equals(paymentEdit.getText().toString()))
              {
                  Toast.makeText(getApplicationContext(),
                          StringUtils.getString(R.string.life_toast_should_not_pay), Toast.LENGTH_SHORT).show();
                  return;
              }
              else if (!this.getIntent().getExtras().getString("type").equals("electronic") && (chargeView.getText().equals("0.0") || Math.abs(Float.parseFloat(chargeView
                      .getText().toString()) - 0.0) < 1e-6))
              {
                  Toast.makeText(getApplicationContext(),
                          StringUtils.getString(R.string.life_toast_should_not_pay), Toast.LENGTH_SHORT).show();
                  return;
              }
              else if (this.getIntent().getExtras().getString("type").equals("electronic")
                      && !chargeView.getText().equals("0.0") && Math.abs(Float.parseFloat(paymentEdit.getText().toString()) - 0.0) < 1e-6)
              {
                  Toast.makeText(getApplicationContext(),
                          StringUtils.getString(R.string.life_toast_pay_lg_owing), Toast.LENGTH_SHORT)
                          .show();
                  return;
              }
              else if (this.getIntent().getExtras().getString("type").equals("electronic") && chargeView.getText().equals("0.0")
                      && Math.abs(Float.parseFloat(paymentEdit.getText().toString()) - 0.0) < 1e-6)
              {
                  Toast.makeText(getApplicationContext(),
                          StringUtils.getString(R.string.life_toast_should_not_pay), Toast.LENGTH_SHORT)
                          .show();
                  return;
              }
              else if (Float.parseFloat(chargeView.getText().toString()) > Float.parseFloat(paymentEdit.getText().toString()))
              {
                  Toast.makeText(getApplicationContext(),
                          StringUtils.getString(R.string.life_toast_pay_lg_owing), Toast.LENGTH_SHORT)
                          .show();
                  return;
              }

              // With a risk tip the charge is sent only after the user confirms in the dialog;
              // without one it is sent at once. Both paths pass the same arguments.
              if(tips != null && !TextUtils.isEmpty(tips)) {
                  final SpaceExpandConfirmDialog dialog = new SpaceExpandConfirmDialog(this, R.style.dialog_fullscreen);
                  dialog.show();
                  dialog.setTitle(StringUtils.getString(R.string.expand_confirm_dlg_title), getResources().getColor(R.color.text_color_blue));
                  dialog.setContent(tips, getResources().getColor(R.color.sub_title_color));
                  dialog.setOkButtonListener(new OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          dialog.dismiss();
                          final Bundle bundle = getIntent().getExtras();
                          // The amount is read from the edit box when OK is tapped, not when the
                          // dialog opened, and position is DEFAULT_PAY_MODE - 2 = 0.
                          submitCharge(bundle.getString("type"), bundle.getString("account"), bundle.getString("pubsysId"), sequenceId, paymentEdit.getText().toString(), DEFAULT_PAY_MODE - 2);
                      }
                  });

                  dialog.setCancelButtonListener(new OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          dialog.dismiss();
                      }
                  });
              }
              else {
                  final Bundle bundle = getIntent().getExtras();
                  submitCharge(bundle.getString("type"), bundle.getString("account"), bundle.getString("pubsysId"), sequenceId, paymentEdit.getText().toString(), DEFAULT_PAY_MODE - 2);
              }
              break;
          // The account number only gets this listener on the electronic path of the query
          // callback; it shows the company and address that the query stored, which are "" when
          // absent.
          case R.id.tv_biaohao:
              String detailInfo = StringUtils.getString(R.string.life_elec_company) + company + "\n\n" +
                      StringUtils.getString(R.string.life_elec_address) + address;
              final TextInformDialog dialog = new TextInformDialog(this, R.style.dialog_fullscreen);
              dialog.show();
              dialog.setContent(detailInfo);
              dialog.setTitle(StringUtils.getString(R.string.electronic_detail_info));
              dialog.setDialogCloseButton(new OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      dialog.dismiss();
                  }
              });
              break;
          case R.id.tv_current_level:
              // A fresh dialog is created on each tap and kept in the field so its close button
              // can dismiss it.
              levelDialog = new LevelElectronicPriceDialog(this, R.style.dialogStyle);
              levelDialog.setDialogCloseButton(new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      levelDialog.dismiss();
                  }
              });
              levelDialog.show();
              break;
          case R.id.tv_owned_title:
              // Does nothing until the query has set ownedFlag to a non-empty value, so taps
              // before the response, or with "isfk" absent, are ignored.
              if (ownedFlag != null && !TextUtils.isEmpty(ownedFlag)) {
                  final TextInformDialog informDialog = new TextInformDialog(this, R.style.dialog_fullscreen);
                  informDialog.show();
                  informDialog.setTitle(StringUtils.getString(R.string.life_owned_title));
                  informDialog.setDialogCloseButton(new OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          informDialog.dismiss();
                      }
                  });

                  // Only the exact string "false" picks the not-owing text; any other non-empty
                  // value, such as "true", picks the owing text.
                  if (ownedFlag.equals("false")) {
                      informDialog.setContent(StringUtils.getString(R.string.life_no_fkyh_des));
                  }
                  else {
                      informDialog.setContent(StringUtils.getString(R.string.life_fkyh_des));
                  }
              }
              break;
          case R.id.img_tip:
              // Shows the payment limit explanation; like the level dialog it is rebuilt on every
              // tap.
              payLimitDialog = new HebaoPayLimitDialog(this,R.style.dialogStyle);
              payLimitDialog.setDialogCloseButton(new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      payLimitDialog.dismiss();
                  }
              });
              payLimitDialog.show();
              break;
        }
    }

    /**
     * 显示昵称设置对话框
     */
    private void showNickNameDialog(final LifeAccount lifeAccount) {
        // The dialog is shown first, then filled with the labels from the life_account_labels
        // array as selectable choices.
        final NickNameSetDialog dialog = new NickNameSetDialog(this, R.style.dialog_fullscreen);
        dialog.show();
        List<String> list = new ArrayList<String>();
        // Copies the resource array into a list item by item; the array is fetched again on each
        // pass, so the list matches the resource order.
        for (int i = 0; i < this.getResources().getStringArray(R.array.life_account_labels).length; i++) {
            list.add( this.getResources().getStringArray(R.array.life_account_labels)[i]);
        }
        dialog.setListItem(list);
        dialog.setOkButtonListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String nickName = dialog.getNickName();
                // An empty nickname keeps the dialog open with a centered toast; otherwise the
                // update request is sent and the dialog closes right away, before the server
                // answers.
                if (TextUtils.isEmpty(nickName)) {
                    Toast toast = Toast.makeText(ServiceWaterElectronicGasResultToPayActivity.this, StringUtils.getString(R.string.life_set_nick_name_not_empty),
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                else {
                    updateAccountName(lifeAccount, nickName);
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelButtonListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 水电煤账户保存成功后提示设置昵称
     */
    private void showSetNickNamePrompt(final LifeAccount lifeAccount) {
        AlertDialog.Builder builder;
        // On API level 11 and above the builder uses the light Holo theme; older versions fall
        // back to the default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        }
        else
        {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(StringUtils.getString(R.string.life_dlg_title_inform));
        builder.setPositiveButton(StringUtils.getString(R.string.life_dlg_set),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choosing "set" opens the nickname input dialog for the same account that was
                    // just saved.
                    showNickNameDialog(lifeAccount);
                    dialog.dismiss();
                }
            });
        builder.setMessage(StringUtils.getString(R.string.life_dlg_title_set_account_nickname));
        builder.setNegativeButton(StringUtils.getString(R.string.life_dlg_not_set), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int id) {
               dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 更新账户昵称
     * @param lifeAccount 水电煤缴费账户实体类
     * @param nickName 账户昵称
     */
    private void updateAccountName(LifeAccount lifeAccount, String nickName) {
        // Only forwards to sendUpdateAccountRequest; it exists so callers do not deal with the
        // request details.
        sendUpdateAccountRequest(lifeAccount, nickName);
    }

    /**
     * 发送设置账户昵称请求
     * @param lifeAccount
     * @param nickName
     */
    private void sendUpdateAccountRequest(final LifeAccount lifeAccount, final String nickName) {
        try {
            // Sends the saved account's fields plus the nickname as tag, with the stored phone
            // number and token, so the server can match the account.
            UpdateWXPulicServiceAccount.Builder builder = new UpdateWXPulicServiceAccount.Builder();
            builder.cellphone(new SharePreferenceUtil(this.getApplicationContext()).getTelephone());
            builder.accessToken(new SharePreferenceUtil(this.getApplicationContext()).getToken());
            builder.type(lifeAccount.getType());
            builder.account(lifeAccount.getAccount());
            builder.company(lifeAccount.getPubsysname());
            builder.pubsysId(lifeAccount.getPubsysid());
            builder.name(lifeAccount.getName());
            builder.city(Util.cityToCode(lifeAccount.getCity()));
            builder.tag(nickName);

            UpdateWXPulicServiceAccount content = builder.build();
            // Like the other requests here, the built message is turned into bytes, then into a
            // string by Util.getTString, then wrapped by Util.addProtocolHeader; the same
            // interface code string goes to the header and to the request.
            String contentString = Util.getTString(this, new String(content.toByteArray()));
            String msgString = Util.addProtocolHeader(this, "3.44.1", contentString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,
                    msgString, "3.44.1", new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
            httpProtocalRequest.setIsTestEnvironment(false);
            // The request is started, its progress dialog shown and the completion listener
            // attached; the listener gets the response body, a result code and a message.
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    try {
                        // "0" is success, "1" and "2" both clear local data and start login, and
                        // any other code shows a failure toast. Exceptions inside the callback are
                        // only logged.
                        if ("0".equals(resultCode)) {
                            // 提示保存成功
                            Toast.makeText(ServiceWaterElectronicGasResultToPayActivity.this.getApplicationContext(),
                                    StringUtils.getString(R.string.life_set_nick_success), Toast.LENGTH_SHORT)
                                    .show();
                            if (dbManager == null) {
                                dbManager = new LifeAccountDBManagerImpl(ServiceWaterElectronicGasResultToPayActivity.this);// 创建数据库管理实体类
                            }
                            // The local name keeps the part before the first "$" and replaces the
                            // rest with the new nickname. For example, "NAME$old" with nickname
                            // "home" becomes "NAME$home", and "NAME" becomes "NAME$home".
                            lifeAccount.setName(lifeAccount.getName().split("\\$")[0] + "$" + nickName);
                            // Insert-or-replace is used because the account row already exists
                            // after a save; a plain insert is used only when the account is first
                            // added.
                            dbManager.insertOrReplaceLifeAccount(lifeAccount);
                        } else if("1".equals(resultCode)){
                            try {
                                new Util(ServiceWaterElectronicGasResultToPayActivity.this).clearDataAndStartLogin();
                            } catch (Exception e) {
                            }
                        }else if("2".equals(resultCode)){
                            try {
                                new Util(ServiceWaterElectronicGasResultToPayActivity.this).clearDataAndStartLogin();
                            } catch (Exception e) {
                            }
                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_set_nick_name_failed), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新保存按钮状态
     * @param account
     */
    private void updateSaveButtonState(String account) {
        // Hides the save button when the account is already stored locally and shows it otherwise.
        // If the database lookup throws, the button is shown so the user can still try to save.
        try {
            if (dbManager == null) {
                dbManager = new LifeAccountDBManagerImpl(this);// 创建数据库管理实体类
            }
            boolean exist = dbManager.isLifeAccountExist(account);
            if (exist) {
                saveButton.setVisibility(View.GONE);
            } else {
                saveButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存水电煤账户信息
     */
    private void saveAccount() {
        // Builds a LifeAccount only when the account id from the Intent is not stored locally and
        // sends it through addAccountRequest; the local row is written only after the server
        // confirms.
        try {
            if (dbManager == null) {
                dbManager = new LifeAccountDBManagerImpl(this);// 创建数据库管理实体类
            }
            boolean exist = dbManager.isLifeAccountExist(this.getIntent().getExtras().getString("account"));
            if (!exist) {
                LifeAccount lifeAccount = new LifeAccount();
                lifeAccount.setAccount(this.getIntent().getExtras().getString("account"));
                // Balance, charge and name are read from the displayed views, so they hold
                // whatever the query callback wrote, or the layout text if the query failed.
                lifeAccount.setBalance(monthBalanceView.getText().toString());
                lifeAccount.setCharge(chargeView.getText().toString());
                lifeAccount.setCity(this.getIntent().getExtras().getString("city"));
                lifeAccount.setName(nameView.getText().toString());
                lifeAccount.setPubsysid(this.getIntent().getExtras().getString("pubsysId"));
                lifeAccount.setPubsysname(this.getIntent().getExtras().getString("pubsysName"));
                lifeAccount.setType(this.getIntent().getExtras().getString("type"));
                addAccountRequest(lifeAccount);
            }
        } catch (Exception e) {
            saveReady = true;
        }
    }

    /**
     * 查询水电煤账户信息
     * @param type 类型
     * @param account 账号
     * @param pubsysId 服务商ID
     */
    private void queryAccountInfo(String type, String account, String pubsysId) {
        try {
            // Sends "0" as save, so this query only reads the bill. Saving is a separate request
            // in addAccountRequest.
            GetWaterElectronicGasAccountInfo.Builder builder = new GetWaterElectronicGasAccountInfo.Builder();
            builder.cellphone(new SharePreferenceUtil(this.getApplicationContext()).getTelephone());
            builder.accessToken(new SharePreferenceUtil(this.getApplicationContext()).getToken());
            builder.type(type);
            builder.account(account);
            builder.pubsysId(pubsysId);
            builder.save("0");

            GetWaterElectronicGasAccountInfo content = builder.build();
            String contentString = Util.getTString(this, new String(content.toByteArray()));
            String msgString = Util.addProtocolHeader(this, "3.2.1", contentString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,
                    msgString, "3.2.1", new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
            httpProtocalRequest.setIsTestZ(false);
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    // Only "0" fills the screen. "-2" and "3" show toasts, "1" and "2" send the
                    // user to login, and any other code disables both buttons.
                    if ("0".equals(resultCode)) {
                        try {
                            // getString throws when a key is missing, so a missing account,
                            // usedTotal, balance, totalCharge, userName, sequenceId or selectId
                            // jumps to the outer catch and leaves the buttons disabled.
                            JSONObject object = new JSONObject(strRet);
                            String account = object.getString("account");// 账号
                            String usedTotal = object.getString("usedTotal");// 本期用量
                            String balance = object.getString("balance");// 余额
                            String totalCharge = object.getString("totalCharge");// 应缴费金额（欠费）
                            // A server "0" becomes "0.0" because onClick compares chargeView's
                            // text with "0.0" to pick the zero-owed messages.
                            if (totalCharge.equals("0")) {
                                totalCharge = "0.0";
                            }
                            String userName = object.getString("userName");// 姓名

                            // When status is "1" the confirm button takes the server's statusdesc
                            // text and stays disabled; statusBlocked carries this to the final
                            // setEnabled call so that call does not undo it. A missing status or
                            // statusdesc is only logged.
                            boolean statusBlocked = false;
                            try {
                                String status = object.getString("status");// 状态，"1"时禁用缴费按钮
                                String statusdesc = object.getString("statusdesc");// 按钮文字显示
                                if (status.equals("1")) {
                                    confirmButton.setText(statusdesc);
                                    confirmButton.setEnabled(false);
                                    statusBlocked = true;
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            // Optional: when the key is absent the phone view is set to "".
                            String complaintPhone = "";// 投诉电话
                            try {
                                complaintPhone = object.getString("complaintPhone");
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Each optional field below falls back to "" when its key is missing,
                            // so later string checks on these fields never see null.
                            if (object.has("company") && object.getString("company") != null)
                            {
                                company = object.getString("company");// 公司名称
                            }
                            else
                            {
                                company = "";
                            }

                            if (object.has("address") && object.getString("address") != null)
                            {
                                address = object.getString("address");// 公司地址
                            }
                            else
                            {
                                address = "";
                            }

                            if (object.has("isfk") && object.getString("isfk") != null) {
                                ownedFlag = object.getString("isfk");// 是否欠费
                            }
                            else {
                                ownedFlag = "";
                            }

                            if (object.has("month") && object.getString("month") != null) {
                                month = object.getString("month");// 计费月份
                            }
                            else {
                                month = "";
                            }

                            if (object.has("totalprice") && object.getString("totalprice") != null) {
                                totalPrice = object.getString("totalprice");// 总电费
                            }
                            else {
                                totalPrice = "";
                            }

                            if (object.has("tips") && object.getString("tips") != null) {
                                tips = object.getString("tips");// 风险提示
                            }
                            else {
                                tips = "";
                            }

                            // These four reads share one try block, in order. If yearTotalUsed is
                            // missing, the monthUsed, level and price reads are skipped too, and
                            // their defaults and the layouts' visibility stay as they were.
                            try
                            {
                                if (object.getString("yearTotalUsed") != null && !object.getString("yearTotalUsed").equals(""))
                                {
                                    yearUsed = object.getString("yearTotalUsed");
                                    yearUsageLayout.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    yearUsageLayout.setVisibility(View.GONE);
                                }

                                if (object.getString("monthUsed") != null && !object.getString("monthUsed").equals(""))
                                {
                                    monthUsed = object.getString("monthUsed");
                                    monthUsageLayout.setVisibility(View.VISIBLE);
                                    // The month title is rewritten only on the electronic layout,
                                    // where the title view exists, and only when "month" was
                                    // present and non-empty.
                                    if (consumptionTitleView != null && !TextUtils.isEmpty(month)) {
                                        consumptionTitleView.setText(month + StringUtils.getString(R.string.life_elec_consumption));
                                    }
                                }
                                else
                                {
                                    monthUsageLayout.setVisibility(View.GONE);
                                }

                                // An empty level keeps the previous value, which is "1" on first
                                // load, and the switch below then shows the first tier.
                                if (object.getString("level") != null && !object.getString("level").equals(""))
                                {
                                    level = object.getString("level");
                                }

                                // The price row and its divider are shown or hidden together, so
                                // no divider is left behind when there is no price.
                                if (object.getString("price") != null && !object.getString("price").equals(""))
                                {
                                    price = object.getString("price");
                                    priceLayout.setVisibility(View.VISIBLE);
                                    dividerView.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    priceLayout.setVisibility(View.GONE);
                                    dividerView.setVisibility(View.GONE);
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Both ids are required. Without them the outer catch skips the rest,
                            // and both buttons stay as initViews left them.
                            sequenceId = object.getString("sequenceId");
                            selectId = object.getString("selectId");

                            /* 设置用户信息 */
                            nameView.setText(userName);
                            // For electricity the account number is underlined and made clickable,
                            // opening the company and address dialog in onClick.
                            if (ServiceWaterElectronicGasResultToPayActivity.this.getIntent().getExtras().getString("type").equals("electronic"))
                            {
                                accountNumberView.setText(Html.fromHtml("<u>" + account + "</u>"));
                                accountNumberView.setOnClickListener(ServiceWaterElectronicGasResultToPayActivity.this);
                            }
                            else
                            {
                                accountNumberView.setText(account);
                            }
                            monthUsedView.setText(usedTotal);
                            monthBalanceView.setText(balance);
                            chargeView.setText(totalCharge);
                            // The amount box is prefilled with the owed amount, so by default the
                            // user pays exactly that; a "0.0" prefill passes the watcher because
                            // it is longer than one character.
                            paymentEdit.setText(totalCharge);
                            phoneView.setText(complaintPhone);

                            // On the electronic path the monthUsed value replaces usedTotal in the
                            // month view, and the price, year, tier and month bill views are
                            // filled.
                            if (ServiceWaterElectronicGasResultToPayActivity.this.getIntent().getExtras().getString("type").equals("electronic")) {
                                unitPriceView.setText(price + StringUtils.getString(R.string.label_yuan_du));
                                yearUsedView.setText(yearUsed);
                                monthUsedView.setText(monthUsed);
                                // Maps the tier string to its label. "1", "2" and "3" have their
                                // own labels and any other value, such as "4", shows the first
                                // tier.
                                switch (level) {
                                    case "1":
                                        levelView.setText(StringUtils.getString(R.string.life_elec_1st_level));
                                        break;
                                    case "2":
                                        levelView.setText(StringUtils.getString(R.string.life_elec_2nd_level));
                                        break;
                                    case "3":
                                        levelView.setText(StringUtils.getString(R.string.life_elec_3rd_level));
                                        break;
                                    default:
                                        levelView.setText(StringUtils.getString(R.string.life_elec_1st_level));
                                        break;
                                }

                                if (monthOwnView != null)
                                    monthOwnView.setText(totalPrice);
                            }
                            // The confirm button is enabled only here, after every required field
                            // was read, and not when status "1" blocked it.
                            confirmButton.setEnabled(!statusBlocked);
                            saveButton.setEnabled(true);// 设置保存按钮可用
                            // Decides whether the save button is visible by checking the local
                            // database for this account id.
                            updateSaveButtonState(account);// 更新保存按钮状态（与用户是否已保存该水电煤账户有关）
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Bundle bundle = getIntent().getExtras();
                            // getInt returns 0 for a missing key, so only callers that pass
                            // search_type 1 trigger the history save.
                            if (bundle != null && bundle.getInt("search_type") == 1) {
                                HistorySaveHandler.notify2Save();
                            }
                        } catch (Exception e) {

                        }
                    } else if ("-2".equals(resultCode)) {
                        Toast toast = Toast.makeText(getApplicationContext(),
                                StringUtils.getString(R.string.toast_text_error_1), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if ("1".equals(resultCode)) {
                        new Util(ServiceWaterElectronicGasResultToPayActivity.this).clearDataAndStartLogin();
                    }else if("2".equals(resultCode)){
                        new Util(ServiceWaterElectronicGasResultToPayActivity.this).clearDataAndStartLogin();
                    } else if ("3".equals(resultCode)) {
                        Toast toast = Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // For any other code both buttons are disabled, made unclickable and
                        // unfocusable, so a failed query cannot lead to a save or payment.
                        Toast toast = Toast.makeText(getApplicationContext(),
                                StringUtils.getString(R.string.toast_text_error_2), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        saveButton.setEnabled(false);
                        saveButton.setClickable(false);
                        saveButton.setFocusable(false);
                        confirmButton.setEnabled(false);
                        confirmButton.setClickable(false);
                        confirmButton.setFocusable(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知后台缴费完成
     * @param type    业务类型（水费等）
     * @param account 缴费账号
     * @param pubsysId platform标识
     * @param sequenceId
     * @param payment 支付金额
     */
    private void notifyChargeFinished(final String type, String account, String pubsysId, String sequenceId,
                                      String payment) {
        try {
            // Reports a finished payment with the payment id chosen by payHandler (snId, or
            // sequenceId as fallback) and the amount still in the edit box.
            ChargeFinishNotice.Builder builder = new ChargeFinishNotice.Builder();
            builder.cellphone(new SharePreferenceUtil(this.getApplicationContext()).getTelephone());
            builder.accessToken(new SharePreferenceUtil(this.getApplicationContext()).getToken());
            builder.type(type);
            builder.account(account);
            builder.pubsysId(pubsysId);
            builder.sequenceId(sequenceId);
            builder.payment(payment);

            ChargeFinishNotice content = builder.build();
            String contentString = Util.getTString(this, new String(content.toByteArray()));
            String msgString = Util.addProtocolHeader(this, "3.15.1", contentString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,
                    msgString, "3.15.1", new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
            httpProtocalRequest.setIsTestEnvironment(false);
            httpProtocalRequest.run();
            // No progress dialog is shown for this request. The callback ignores the result code
            // and always opens the payment detail screen, then finishes this activity.
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    try {
                        // The detail screen gets the field snId, which is "" when the charge
                        // response had none, plus from "1" and the type.
                        startActivity(new Intent(ServiceWaterElectronicGasResultToPayActivity.this, LifePaymentDetailActivity.class).putExtra("snid", snId).putExtra("from", "1").putExtra("type", type));
                        finish();
                    } catch (Exception e) {

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交缴费申请
     * @param type 业务类型
     * @param account 缴费账号
     * @param pubsysId platform标识
     * @param sequenceId 提交缴费申请所需流水号（账户查询时返回）
     * @param payment 用户输入的缴费额度
     * @param position 缴费方式 0 和包支付 1 网页支付
     */
    private void submitCharge(final String type, String account, String pubsysId, String sequenceId,
                              String payment, final int position)
    {
        try
        {
            // Sends the amount as the raw text from the edit box, already limited to two decimals
            // by the watcher, together with sequenceId and selectId from the account query.
            ChargeWaterElectronicGasAccount.Builder builder = new ChargeWaterElectronicGasAccount.Builder();
            builder.cellphone(new SharePreferenceUtil(this.getApplicationContext()).getTelephone());
            builder.accessToken(new SharePreferenceUtil(this.getApplicationContext()).getToken());
            builder.type(type);
            builder.account(account);
            builder.pubsysId(pubsysId);
            builder.sequenceId(sequenceId);
            builder.payment(payment);
            builder.selectId(selectId);

            ChargeWaterElectronicGasAccount content = builder.build();
            String contentString = Util.getTString(this, new String(content.toByteArray()));
            String msgString = Util.addProtocolHeader(this, "3.3.1", contentString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,
                            msgString, "3.3.1", new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
            httpProtocalRequest.setIsTestEnvironment(false);
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            // The progress dialog is made non-cancelable so the user cannot leave it while the
            // charge request is running.
            httpProtocalRequest.setCancalable(false);
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener()
            {
                public void loadComplete(String strRet, String resultCode, String resultMsg)
                {
                    // On any non-"0" code the server's message is shown in a centered toast and
                    // nothing else changes.
                    if ("0".equals(resultCode))
                    {
                        try
                        {
                            JSONObject object = new JSONObject(strRet);
                            String url = object.getString("url");
                            String sessionId = object.getString("sessionId");// 和包支付所需用的sessionId
                            // snId is optional; a missing key leaves it "", and payHandler then
                            // falls back to sequenceId.
                            String snId = "";
                            try {
                                snId = object.getString("snId");// 该次缴费的流水号
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The response values are copied into the fields because payHandler
                            // reads them later, after the payment finishes.
                            ServiceWaterElectronicGasResultToPayActivity.this.sessionId = sessionId;
                            ServiceWaterElectronicGasResultToPayActivity.this.snId = snId;
                            // Without a sessionId neither payment branch runs and the screen stays
                            // as it is, with no message.
                            if (sessionId != null && !"".equals(sessionId))
                            {
                                switch (position)
                                {
                                  case 0:// 和包支付
                                      // The order is passed as a small XML document holding the
                                      // session id, the user's phone number, an empty MERID and
                                      // the app name.
                                      String requestXmlData = "<ORDERSESSIONS>" +//
                                              "<SESSIONID>" + sessionId + "</SESSIONID>" +//
                                              "<USRTOKEN>" + new SharePreferenceUtil(ServiceWaterElectronicGasResultToPayActivity.this).getTelephone() + "</USRTOKEN>" +//
                                              "<MERID></MERID>" +//
                                              "<APPNAME>" + ServiceWaterElectronicGasResultToPayActivity.this.getResources().getString(R.string.app_name) + "</APPNAME>" +//
                                              "</ORDERSESSIONS>";
                                      try
                                      {
                                          // The number given here is the request code that
                                          // payHandler matches in msg.what; with any other value
                                          // the handler would ignore the result.
                                          posUtils.iPay(requestXmlData, 622890, payHandler);
                                      }
                                      catch (Exception e)
                                      {
                                          e.printStackTrace();
                                      }
                                      break;
                                  case 1:// 网页支付
                                    	// The web branch passes the sessionId, the original title
                                    	// and the response url to the web charge activity; this
                                    	// activity stays open underneath.
                                    	Bundle bundle = new Bundle();
                                    	bundle.putString("sessionId", sessionId);
                                    	bundle.putString("title", ServiceWaterElectronicGasResultToPayActivity.this.getIntent().getExtras().getString("title"));
                                    	bundle.putString("url", url);
                                    	ServiceWaterElectronicGasResultToPayActivity.this.startActivity(new Intent().putExtras(bundle).setClass(getApplicationContext(),ServiceSDMChargeWebViewActivity.class));
                                      break;
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        Toast toast = Toast.makeText(getApplicationContext(), resultMsg,
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Receives the payment result from posUtils.iPay. Only the request code sent with the order is
     * handled, and a null message or null obj is ignored.
     */
    private Handler payHandler = new Handler()
    {

        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            if (msg != null)
            {
                switch (msg.what)
                {
                  case 622890:
                      if (msg.obj != null && msg.obj.toString() != null)
                      {
                          String result = msg.obj.toString();
                          // A result containing "INFO" or "info" is a notice. The wrapper is
                          // removed and the rest shown, so "INFO:[text]" becomes "text". The check
                          // runs before the "URL" test, so a result with both counts as a notice.
                          if (result.contains("INFO") || result.contains("info"))//
                          {
                              result = result.replace("INFO:[", "")//
                                      .replace("info:[", "")//
                                      .replace("]", "");
                              Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
                              return;
                          }
                          else if (msg.obj.toString().startsWith("URL"))
                          {
                              Bundle bundle = ServiceWaterElectronicGasResultToPayActivity.this.getIntent().getExtras();
                              // Uses snId when the charge response supplied one, otherwise falls
                              // back to sequenceId from the account query; the amount is the
                              // current edit box text.
                              if (snId.equals(""))
                              {
                                  ServiceWaterElectronicGasResultToPayActivity.this.notifyChargeFinished(bundle.getString("type"), bundle.getString("account"), bundle.getString("pubsysId"), sequenceId, paymentEdit
                                          .getText().toString());
                              }
                              else
                              {
                                  ServiceWaterElectronicGasResultToPayActivity.this.notifyChargeFinished(bundle.getString("type"), bundle.getString("account"), bundle.getString("pubsysId"), snId, paymentEdit
                                          .getText().toString());
                              }

                              // The account is saved at most once: saveAccount runs only when the
                              // database lookup finds no row, and a lookup failure is silently
                              // skipped.
                              try
                              {
                                  if (dbManager == null)
                                  {
                                      dbManager = new LifeAccountDBManagerImpl(ServiceWaterElectronicGasResultToPayActivity.this);// 创建数据库管理实体类
                                  }
                                  boolean exist = dbManager.isLifeAccountExist(bundle.getString("account"));
                                  if (!exist)
                                  {
                                      // saveAccount touches views and the save flag, so it is
                                      // posted to the UI thread.
                                      ServiceWaterElectronicGasResultToPayActivity.this.runOnUiThread(new Runnable()
                                      {
                                          public void run()
                                          {
                                              ServiceWaterElectronicGasResultToPayActivity.this.saveAccount();
                                          }
                                      });
                                  }
                              }
                              catch (Exception e)
                              {

                              }
                          }
                          else
                          {
                              // Any other result text is shown as is in a long toast.
                              Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG)
                                      .show();
                          }
                      }
                      break;
                  default:
                }
            }
        }
    };

    /**
     * 提交保存水电煤账户申请
     * @param lifeAccount 水电煤实体类
     */
    private void addAccountRequest(final LifeAccount lifeAccount) {
        try {
            // Sends the account built by saveAccount, with the city turned into a code by
            // Util.cityToCode and the provider name as company.
            AddWXPulicServiceAccount.Builder builder = new AddWXPulicServiceAccount.Builder();
            builder.cellphone(new SharePreferenceUtil(this.getApplicationContext()).getTelephone());
            builder.accessToken(new SharePreferenceUtil(this.getApplicationContext()).getToken());
            builder.type(lifeAccount.getType());
            builder.account(lifeAccount.getAccount());
            builder.company(lifeAccount.getPubsysname());
            builder.pubsysId(lifeAccount.getPubsysid());
            builder.name(lifeAccount.getName());
            builder.city(Util.cityToCode(lifeAccount.getCity()));
            Util.cityToCode(lifeAccount.getCity());
            AddWXPulicServiceAccount content = builder.build();
            String contentString = Util.getTString(this, new String(content.toByteArray()));
            String msgString = Util.addProtocolHeader(this, "3.6.1", contentString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,
                    msgString, "3.6.1", new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
            httpProtocalRequest.setIsTestEnvironment(false);
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    try {
                        if ("0".equals(resultCode)) {
                            // 提示保存成功
                            Toast.makeText(getApplicationContext(),
                                    StringUtils.getString(R.string.life_save_account_success), Toast.LENGTH_SHORT)
                                    .show();
                            if (dbManager == null) {
                                dbManager = new LifeAccountDBManagerImpl(ServiceWaterElectronicGasResultToPayActivity.this);// 创建数据库管理实体类
                            }
                            // The local row is written only after the server accepted the account,
                            // so the local list follows the server.
                            dbManager.insertLifeAccount(lifeAccount);
                            // Callers passing search_type 2 keep the save button visible; all
                            // other callers hide it once the account is saved.
                            if (getIntent().getExtras().getInt("search_type") != 2) {
                                saveButton.setVisibility(View.GONE);
                            }
                            // After a successful save the user is asked whether to set a nickname,
                            // which may lead to sendUpdateAccountRequest.
                            showSetNickNamePrompt(lifeAccount);
                        } else if ("1".equals(resultCode))
                        {
                            try {
                                new Util(ServiceWaterElectronicGasResultToPayActivity.this).clearDataAndStartLogin();
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        } else if("2".equals(resultCode)){
                            try {
                                new Util(ServiceWaterElectronicGasResultToPayActivity.this).clearDataAndStartLogin();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            Toast toast = Toast.makeText(getApplicationContext(), resultMsg,
                                    Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after every response, success or not, so the save button works
                        // again once this request is done.
                        saveReady = true;
                    }
                }
            });
        } catch (Exception e) {
            // Covers failures while building or starting the request, when no callback will ever
            // reset the flag.
            saveReady = true;
            e.printStackTrace();
        }
    }

    /**
     * Recreates the database manager that onStop closed, before the activity comes back to the
     * foreground.
     */
    @Override
    protected void onRestart()
    {
        // 获取数据库管理实体类
        if (dbManager == null)
        {
            dbManager = new LifeAccountDBManagerImpl(this);
        }
        super.onRestart();
    }

    /**
     * Releases the posUtils instance after the activity is destroyed; the null check covers a
     * destroy before onCreate reached its last line.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (posUtils != null)
        {
            posUtils.onDestroy();
        }
    }

    /**
     * onStop sets dbManager to null, so it is rebuilt here as well as in onRestart, ready for the
     * handlers that use it.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // 获取数据库管理实体类
        if (dbManager == null)
        {
            dbManager = new LifeAccountDBManagerImpl(this);
        }
    }

    /**
     * Closing the connections and dropping the manager on every stop is why each user of dbManager
     * checks for null and recreates it first.
     */
    @Override
    protected void onStop()
    {
        if (dbManager != null)
        {
            dbManager.closeDbConnections();
            dbManager = null;
        }
        super.onStop();
    }

    /**
     * Results from activities started by posUtils are forwarded to it, so it can finish the
     * payment and post to payHandler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        posUtils.onActivityResult(requestCode, resultCode, data);
    }

}
