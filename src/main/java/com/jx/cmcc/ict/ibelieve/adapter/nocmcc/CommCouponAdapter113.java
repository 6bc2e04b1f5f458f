/*
 * Shows coupon cards from HuoDongActivityListInfo in a RecyclerView, with a layout that splits
 * flowCount into a value and a unit. The value's text size shrinks as the value gets longer, and
 * the operator is shown as a fixed text label picked from unit. Every card is a Ticket113Holder,
 * since view type 0 is the only one the adapter produces. Its click handling matches the older
 * coupon adapter, except that h5 taps and native taps outside the fee screen first send a log
 * through Util.uploadLog.
 */
package com.jx.cmcc.ict.ibelieve.adapter.nocmcc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.HuoDongActivityListInfo;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.List;

public class CommCouponAdapter113 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected LayoutInflater mInflater;
    private List<HuoDongActivityListInfo> items;
    protected Context mContext;
    private String serviceDate;
    private long lastUpdateTime; //最后一次更新事件
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LAST = 1;


    public CommCouponAdapter113(Context context, List<HuoDongActivityListInfo> items) {
        mContext = context;
        this.items = items;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Stores the date and records the wall-clock time of the call in milliseconds.
     */
    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
        lastUpdateTime = System.currentTimeMillis();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than TYPE_NORMAL or TYPE_LAST.
        RecyclerView.ViewHolder holder = null;
        View root;
        switch (viewType) {
            case TYPE_NORMAL:
                root = mInflater.inflate(R.layout.item_frontpage_ticket_113, parent, false);
                holder = new Ticket113Holder(root);
                break;
            case TYPE_LAST:
                root = mInflater.inflate(R.layout.item_frontpage_ticket_last, parent, false);
                holder = new LastTicket113Holder(root);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is cast to Ticket113Holder, which matches view type 0.
        Ticket113Holder viewHolder = (Ticket113Holder) holder;
        HuoDongActivityListInfo activityListInfo = items.get(position);
        if (!TextUtils.isEmpty(activityListInfo.flowCount)) {
            // Any exception while splitting or sizing is swallowed, and the value and unit views
            // then keep what they showed before.
            try {
                // flowCount is split at its first '|' only: "500|MB" gives "500" and "MB", and
                // "1|2|3" gives "1" and "2|3". Without a '|', the unit view is cleared.
                String[] infos = activityListInfo.flowCount.split("\\|", 2);
                viewHolder.valueView.setText(infos[0]);
                // The size is chosen from the value's length: "10240" (5 chars) gets 16sp, "1024"
                // gets 20sp, and "500" gets 25sp.
                if (infos[0].length() > 4) {
                    viewHolder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                } else if (infos[0].length() == 4) {
                    viewHolder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                } else {
                    viewHolder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f);
                }
                if(infos.length == 2)
                    viewHolder.unitView.setText(infos[1]);
                else
                    viewHolder.unitView.setText("");
            } catch (Exception e) {

            }


        } else {
            // An empty flowCount clears both value and unit, so a recycled card shows no old
            // number.
            viewHolder.valueView.setText("");
            viewHolder.unitView.setText("");
        }
        if (!TextUtils.isEmpty(activityListInfo.content)) {
            viewHolder.nameView.setText(activityListInfo.content);
        } else {
            viewHolder.nameView.setText("");
        }
        if (!TextUtils.isEmpty(activityListInfo.pv)) {
            viewHolder.pvView.setText(activityListInfo.pv);
        } else {
            viewHolder.pvView.setText("");
        }
        // Only the first 10 characters are shown; a value shorter than 10 characters clears the
        // view.
        if (!TextUtils.isEmpty(activityListInfo.endTime) && activityListInfo.endTime.length() >= 10) {

            viewHolder.expireTimeView.setText(activityListInfo.endTime.substring(0,10));
        } else {
            viewHolder.expireTimeView.setText("");
        }
        // With an empty unit, or a code not in the switch, operatorView keeps the label of the
        // card it was recycled from.
        if (!TextUtils.isEmpty(activityListInfo.unit)) {



            // -1 marks an unknown code and matches no label below.
            int result = -1;
            switch (activityListInfo.unit) {
                case "yd":
                    result = 0;
                    break;
                case "dx":
                    result = 1;
                    break;
                case "lt":
                    result = 2;
                    break;
                case "2":
                    result = 3;
                    break;
                case "3":
                    result = 4;
                    break;
            }
            // Each code gets a fixed label; the two- and three-network codes use a line break to
            // split their label over two lines.
            switch (result) {
                case 0:
                    viewHolder.operatorView.setText("\u79fb\u52a8");
                    break;
                case 1:
                    viewHolder.operatorView.setText("\u7535\u4fe1");
                    break;
                case 2:
                    viewHolder.operatorView.setText("\u8054\u901a");
                    break;
                case 3: //两网
                    viewHolder.operatorView.setText("\u4e24\u7f51\n\u901a\u7528");
                    break;
                case 4: //三网
                    viewHolder.operatorView.setText("\u4e09\u7f51\n\u901a\u7528");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the list passed to the constructor.
        return items.size();
    }


    /**
     * Has no status icon, unlike the older holder; its texts keep the layout's colors, since
     * binding sets only text and size.
     */
    class Ticket113Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView valueView;
        public TextView operatorView;
        public TextView nameView;
        public TextView pvView;
        public TextView pvLabelView;
        public TextView unitView;
        public TextView expireTimeView;
        public TextView expireTimeLabelView;
        public LinearLayout flowValueLayout;

        public Ticket113Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.valueView = (TextView) itemView.findViewById(R.id.tv_value);
            this.operatorView = (TextView) itemView.findViewById(R.id.tv_operator);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.pvView = (TextView) itemView.findViewById(R.id.tv_pv);
            this.pvLabelView = (TextView) itemView.findViewById(R.id.pv);
            this.unitView = (TextView) itemView.findViewById(R.id.unit);
            this.expireTimeView = (TextView) itemView.findViewById(R.id.tv_expire_time);
            this.expireTimeLabelView = (TextView) itemView.findViewById(R.id.expire_time);
            this.flowValueLayout = (LinearLayout) itemView.findViewById(R.id.ll_flow_value);
        }

        @Override
        public void onClick(View v) {

            // The try covers the whole tap, so a bad position or a failed activity start makes the
            // tap do nothing.
            try{
                // Returns -1 (NO_POSITION) while the item is being removed or the layout is
                // pending; the lookup then throws and is swallowed below.
                int position = getAdapterPosition();
                HuoDongActivityListInfo huoDongActivityListInfo = items.get(position);
                if ("h5".equals(huoDongActivityListInfo.type)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", huoDongActivityListInfo.h5Title);
                    bundle.putString("url", huoDongActivityListInfo.h5Url);
                    // The log is sent before the web screen starts, so it is sent even if
                    // startActivity then fails.
                    Util.uploadLog(mContext,"ClickEvent","7",huoDongActivityListInfo.h5Url,"");
                    mContext.startActivity(new Intent().setClass(mContext, WebViewActivity.class).putExtras(bundle));
                }else if ("native".equals(huoDongActivityListInfo.type)) {
                    //如果是缴费类型

                    if("com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasActivity".equals(huoDongActivityListInfo.packageName) && !TextUtils.isEmpty(huoDongActivityListInfo.extra)){
                        Bundle bundle = new Bundle();
                        // Fee-screen launches are not logged; only "water", "electronic" and "gas"
                        // start anything.
                        switch (huoDongActivityListInfo.extra) {
                            case "water":
                                bundle.putString("title", StringUtils.getString(R.string.pay_water_fee));
                                bundle.putString("type", "water");
                                bundle.putInt("search_type",1);
                                mContext.startActivity(new Intent().setClass(mContext, ServiceWaterElectronicGasActivity.class).putExtras(bundle));
                                break;
                            case "electronic":
                                bundle.putString("title",StringUtils.getString(R.string.pay_eletricity_fee));
                                bundle.putString("type", "electronic");
                                bundle.putInt("search_type",1);
                                mContext.startActivity(new Intent().setClass(mContext, ServiceWaterElectronicGasActivity.class).putExtras(bundle));
                                break;
                            case "gas":
                                bundle.putString("title",StringUtils.getString(R.string.pay_gas_fee));
                                bundle.putString("type", "gas");
                                bundle.putInt("search_type",1);
                                mContext.startActivity(new Intent().setClass(mContext, ServiceWaterElectronicGasActivity.class).putExtras(bundle));
                                break;

                        }
                    }else {
                        // Logs the class name first, then starts it by name within this app's
                        // package.
                        Util.uploadLog(mContext,"ClickEvent","7",huoDongActivityListInfo.packageName,"");
                        mContext.startActivity(new Intent().setClassName(mContext, huoDongActivityListInfo.packageName));
                    }
                }

            }
            catch(Exception e){}

        }


    }

    /**
     * Wraps the inflated last-card layout without binding any views.
     */
    class LastTicket113Holder extends RecyclerView.ViewHolder {


        public LastTicket113Holder(View itemView) {
            super(itemView);
        }
    }

}
