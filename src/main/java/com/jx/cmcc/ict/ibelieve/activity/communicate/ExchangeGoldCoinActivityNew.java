/*
 * Lets the user trade account balance for a chosen amount of data, from 10 to 500 MB. onCreate
 * shows the locally saved balance, wires six option views into coverViews and then asks the server
 * for a fresh balance. onClick either records the chosen amount and restyles the options through
 * selectCover, or checks the balance and asks for confirmation before exchangeGoldCoin sends the
 * request. Both network calls build a protocol message, encrypt it through ProtocolHelper, send it
 * with HttpProtocolRequest and handle the result in a listener. A successful exchange runs
 * loadBalance again, which updates the balance field, the sum view and the saved balance.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.ExchangeMyFreeDataFlow;
import com.cmcc.ict.woxin.protocol.content.GetMyDataFlowAccount;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.widget.risenumber.RiseNumberTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.HttpProtocolRequest;
import unnamed.ProtocolHelper;
import unnamed.ProtocolResponseListener;
import unnamed.ResourceStrings;
import unnamed.UserSettings;

/**
 * One click listener serves the back button, the confirm button and all six amount options;
 * exchangeValue and balance are the state read when the confirm button is pressed.
 */
public class ExchangeGoldCoinActivityNew extends BaseActivity implements
        View.OnClickListener
{
    private RelativeLayout backButton;
    private TextView titleView;

    private RiseNumberTextView sumView;
    private TextView cover10View;
    private TextView cover30View;
    private TextView cover50View;
    private TextView cover70View;
    private TextView cover150View;
    private TextView cover500View;
    private TextView typeView;
    private Button okButton;
    /**
     * Selected amount in MB. It starts at 10 to match the first option, and only the option clicks
     * in onClick (or the fallback in selectCover) change it.
     */
    private int exchangeValue = 10;// 兑换值
    /**
     * Fixed to two decimals with US symbols so the output always uses '.' as the separator;
     * Float.parseFloat in loadBalance would throw on a comma decimal such as "7,50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    /**
     * Raw balance text: the saved value from UserSettings at start, then the unformatted server
     * value. onClick parses it before it allows an exchange.
     */
    private String balance = "0";
    /**
     * Holds the option views in the order 10, 30, 50, 70, 150, 500; the index that onClick passes
     * to selectCover relies on this order.
     */
    private List<TextView> coverViews = new ArrayList<TextView>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_gold_coin_new);
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.titleName);
        titleView.setText(ResourceStrings.getString(R.string.title_exchange_gold_coin));
        sumView = (RiseNumberTextView) findViewById(R.id.tv_sum);
        // Show the saved balance first so the screen has a value before the server reply in
        // loadBalance arrives.
        balance = new UserSettings(ExchangeGoldCoinActivityNew.this)
                .getBalance();
        sumView.setText(balance);
        cover10View = (TextView) findViewById(R.id.tv_cover10);
        cover10View.setOnClickListener(this);
        coverViews.add(cover10View);
        cover30View = (TextView) findViewById(R.id.tv_cover30);
        cover30View.setOnClickListener(this);
        coverViews.add(cover30View);
        cover50View = (TextView) findViewById(R.id.tv_cover50);
        cover50View.setOnClickListener(this);
        coverViews.add(cover50View);
        cover70View = (TextView) findViewById(R.id.tv_cover70);
        cover70View.setOnClickListener(this);
        coverViews.add(cover70View);
        cover150View = (TextView) findViewById(R.id.tv_cover150);
        cover150View.setOnClickListener(this);
        coverViews.add(cover150View);
        cover500View = (TextView) findViewById(R.id.tv_cover500);
        cover500View.setOnClickListener(this);
        coverViews.add(cover500View);
        typeView = (TextView) findViewById(R.id.tv_type);
        // The label starts at the default 10MB before any option is tapped.
        typeView.setText(String.valueOf(exchangeValue) + "MB");
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        // 余额
        loadBalance();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
                // Uses the same result code as the back key in onKeyUp, so the caller sees both
                // exit paths alike.
                setResult(23);
                finish();
                break;
            case R.id.btn_ok:
                double mBalance;
                try
                {
                    // A null or non-numeric balance throws here, and the catch shows a toast
                    // instead of opening the confirm dialog.
                    mBalance = Double.parseDouble(balance);
                } catch (Exception e)
                {
                    Toast t = Toast.makeText(
                            this,
                            ResourceStrings
                                    .getString(R.string.toast_exchange_gold_coin_ye_no),
                            Toast.LENGTH_SHORT);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                    return;
                }
                // The only balance check is a fixed minimum of 10; e.g. "9.99" is refused, while
                // "25.5" passes whatever option is selected.
                if (mBalance < 10)
                {
                    Toast t = Toast
                            .makeText(
                                    this,
                                    ResourceStrings
                                            .getString(R.string.toast_exchange_gold_coin_ye_not_enough_10),
                                    Toast.LENGTH_SHORT);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                    return;
                }
                android.app.AlertDialog.Builder mBuilder;
                // The themed Builder constructor exists from API 11; older devices fall back to
                // the default theme.
                if (Build.VERSION.SDK_INT >= 11)
                {
                    mBuilder = new android.app.AlertDialog.Builder(this,
                            android.app.AlertDialog.THEME_HOLO_LIGHT);
                } else
                {
                    mBuilder = new android.app.AlertDialog.Builder(this);
                }
                mBuilder.setTitle(
                        ResourceStrings.getString(R.string.dialog_tip));
                mBuilder.setPositiveButton(ResourceStrings.getString(R.string.dialog_ok),
                        new android.content.DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which)
                            {
                                // exchangeValue is read when OK is pressed, so the request carries
                                // the option selected at that moment as decimal text, e.g. "50".
                                exchangeGoldCoin(exchangeValue + "");
                                dialog.dismiss();
                            }
                        });
                mBuilder.setMessage(
                        ResourceStrings.getString(R.string.dialog_exchange_gold_coin_message));
                mBuilder.setNegativeButton(
                        ResourceStrings.getString(R.string.dialog_cancel),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which)
                            {
                                dialog.dismiss();
                            }
                        });
                mBuilder.show();
                break;
            case R.id.tv_cover10:
                // Each option sets the field before selectCover runs, and selectCover reads the
                // field for the label; the index is the option's position in coverViews.
                exchangeValue = 10;
                selectCover(0, exchangeValue);
                break;
            case R.id.tv_cover30:
                exchangeValue = 30;
                selectCover(1, exchangeValue);
                break;
            case R.id.tv_cover50:
                exchangeValue = 50;
                selectCover(2, exchangeValue);
                break;
            case R.id.tv_cover70:
                exchangeValue = 70;
                selectCover(3, exchangeValue);
                break;
            case R.id.tv_cover150:
                exchangeValue = 150;
                selectCover(4, exchangeValue);
                break;
            case R.id.tv_cover500:
                exchangeValue = 500;
                selectCover(5, exchangeValue);
                break;
            default:
                break;
        }
    }

    /**
     * 选中某个封面
     * 
     * @param index
     *            选中的封面在列表中的下标
     * @param exchangeValue 兑换值
     */
    private void selectCover(int index, int exchangeValue)
    {
        // An out-of-range index leaves both the highlighted option and the label unchanged.
        if (coverViews == null || index < 0 || index >= coverViews.size())
        {
            return;
        }

        // 重置所有封面颜色背景
        for (int i = 0; i < coverViews.size(); i++)
        {
            TextView tvCover;
            tvCover = coverViews.get(i);
            // Reset every option to the unselected color and white background, so only the option
            // styled below appears selected.
            tvCover.setTextColor(getResources().getColor(R.color.common_tip_color));
            tvCover.setBackgroundResource(R.drawable.circle_rect_bkg_white);
        }
        // 选中的封面颜色和背景色修改
        TextView selectedTvCover = coverViews.get(index);
        selectedTvCover.setTextColor(Color.WHITE);
        selectedTvCover.setBackgroundResource(R.drawable.circle_rect_bkg_blue);

        try
        {
            // The label reads the field this.exchangeValue, not the parameter of the same name;
            // onClick has already set both to the same number.
            typeView.setText(String.valueOf(this.exchangeValue) + "MB");
        } catch (Exception e)
        {
            // If setting the label throws, the amount falls back to the default 10 and the label
            // is written again.
            this.exchangeValue = 10;
            typeView.setText(String.valueOf(this.exchangeValue) + "MB");
        }
    }

    /**
     * 兑换金币
     * 
     * @param exchangeCount
     *            兑换金额
     */
    private void exchangeGoldCoin(final String exchangeCount)
    {
        ExchangeMyFreeDataFlow.Builder builder;
        try
        {
            // The request message carries the phone number, access token and amount. Its bytes are
            // encrypted and then wrapped with the identifier "2.12.1", which is also passed to the
            // request along with the phone number and user id.
            builder = new ExchangeMyFreeDataFlow.Builder();
            builder.cellphone(new UserSettings(ExchangeGoldCoinActivityNew.this)
                    .getCellphone());
            builder.accessToken(new UserSettings(
                    ExchangeGoldCoinActivityNew.this).getAccessToken());
            builder.exchangeCount(exchangeCount);
            ExchangeMyFreeDataFlow msg = builder.build();
            String tString = ProtocolHelper.encrypt(this,
                    new String(msg.toByteArray()));
            String msgString = ProtocolHelper.buildMessage(this, "2.12.1",
                    tString);
            HttpProtocolRequest httpProtocalRequest = new HttpProtocolRequest(
                    this, msgString, "2.12.1", new UserSettings(
                            ExchangeGoldCoinActivityNew.this).getCellphone(),
                    new UserSettings(ExchangeGoldCoinActivityNew.this)
                            .getUserId());
            httpProtocalRequest.init();
            // No loading indicator is shown for this request.
            httpProtocalRequest.setShowLoading(false);
            httpProtocalRequest.execute();
            httpProtocalRequest.setResponseListener(new ProtocolResponseListener()
            {

                @Override
                public void onResponse(String strRet, String resultCode,
                        String resultMsg)
                {
                    try
                    {
                        // Code "0" means success: show the server message, then fetch the new
                        // balance.
                        if ("0".equals(resultCode))
                        {
                            showMessageDialog(resultMsg);
                            loadBalance();
                        } else
                        {
                            // On failure a non-blank server message is shown; otherwise the amount
                            // is filled into a local template, e.g. "50".
                            if (resultMsg != null
                                    && !(resultMsg.trim().equals("")))
                            {
                                showMessageDialog(resultMsg);
                            } else
                            {
                                showMessageDialog(String.format(
                                        ResourceStrings.getString(
                                                R.string.dialog_exchange_gold_coin_show),
                                        exchangeCount));
                            }
                        }
                    } catch (Exception e)
                    {
                        // If showing a dialog throws, the code tries again only when the server
                        // message is non-empty; otherwise the failure stays silent.
                        if (resultMsg == null || resultMsg.equals(""))
                        {
                            return;
                        } else
                        {
                            showMessageDialog(resultMsg);
                        }
                    }
                }
            });
        } catch (Exception e)
        {
            // Errors while building or sending are only logged, and the user sees no dialog.
            e.printStackTrace();
        }
    }

    /**
     * Shows msg in a one-button tip dialog that uses the same API-dependent theme as the confirm
     * dialog.
     */
    private void showMessageDialog(String msg)
    {
        android.app.AlertDialog.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= 11)
        {
            mBuilder = new android.app.AlertDialog.Builder(this,
                    android.app.AlertDialog.THEME_HOLO_LIGHT);
        } else
        {
            mBuilder = new android.app.AlertDialog.Builder(this);
        }
        mBuilder.setTitle(ResourceStrings.getString(R.string.dialog_tip));
        mBuilder.setPositiveButton(ResourceStrings.getString(R.string.dialog_ok),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
        mBuilder.setMessage(msg);
        mBuilder.show();
    }

    /**
     * 更新用户余额
     */
    private void loadBalance()
    {
        GetMyDataFlowAccount.Builder builder;
        try
        {
            // The balance query follows the same build, encrypt and wrap steps as
            // exchangeGoldCoin, with the identifier "2.10.1" and no amount.
            builder = new GetMyDataFlowAccount.Builder();
            builder.cellphone(new UserSettings(ExchangeGoldCoinActivityNew.this)
                    .getCellphone());
            builder.accessToken(new UserSettings(
                    ExchangeGoldCoinActivityNew.this).getAccessToken());
            GetMyDataFlowAccount msg = builder.build();
            String tString = ProtocolHelper.encrypt(this,
                    new String(msg.toByteArray()));
            String msgString = ProtocolHelper.buildMessage(this, "2.10.1",
                    tString);
            HttpProtocolRequest httpProtocalRequest = new HttpProtocolRequest(
                    this, msgString, "2.10.1", new UserSettings(
                            ExchangeGoldCoinActivityNew.this).getCellphone(),
                    new UserSettings(ExchangeGoldCoinActivityNew.this)
                            .getUserId());
            httpProtocalRequest.execute();
            httpProtocalRequest.setResponseListener(new ProtocolResponseListener()
            {

                @Override
                public void onResponse(String strRet, String resultCode,
                        String resultMsg)
                {
                    // Only code "0" updates the balance. Codes "1" and "2" both show the login
                    // prompt, and any other code is ignored.
                    if ("0".equals(resultCode))
                    {
                        try
                        {
                            // An empty reply body leaves the balance, the view and the saved value
                            // unchanged.
                            if (!"".equals(strRet))
                            {
                                final JSONObject content = new JSONObject(
                                        strRet);
                                // getString throws if the key is missing; the catch below only
                                // logs this and keeps the old balance.
                                balance = content.getString("balance");
                                // The value is rounded to two decimals before it becomes a float,
                                // e.g. "7.5" becomes "7.50" and then 7.5f; the balance field keeps
                                // the unrounded text.
                                sumView.setNumber(
                                                Float.parseFloat(decimalFormat
                                                        .format(Double
                                                                .parseDouble(balance))))
                                        .start();
                                // The saved copy is the two-decimal text, so the next onCreate
                                // shows e.g. "7.50".
                                new UserSettings(ExchangeGoldCoinActivityNew.this)
                                        .saveBalance(decimalFormat.format(Double
                                                .parseDouble(balance)));
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    } else if ("1".equals(resultCode))
                    {
                        new ProtocolHelper(ExchangeGoldCoinActivityNew.this)
                                .showLoginPrompt();
                    } else if ("2".equals(resultCode))
                    {
                        new ProtocolHelper(ExchangeGoldCoinActivityNew.this)
                                .showLoginPrompt();
                    }
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The back key exits with the same result code as the back button. Returning false leaves the
     * event unconsumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            setResult(23);
            finish();
        }
        return false;
    }
}
