/*
 * Shows coupon and activity cards from a list of HuoDongActivityListInfo in a RecyclerView.
 * onCreateViewHolder can build a normal or a last-card holder. getItemViewType is not overridden
 * here, so RecyclerView's default of 0 gives every card a TicketHolder. onBindViewHolder fills the
 * card's texts and picks colors, background and icon from the operator code in unit. A tap is
 * handled in TicketHolder: h5 items open WebViewActivity with the item's title and URL. Native
 * items open the fee-payment screen for water, electricity or gas, or start the activity class
 * named in packageName.
 */
package com.jx.cmcc.ict.ibelieve.adapter.nocmcc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.HuoDongActivityListInfo;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.util.List;

public class CommCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built once from the constructor's context and used for every card inflation.
     */
    protected LayoutInflater mInflater;
    private List<HuoDongActivityListInfo> items;
    protected Context mContext;
    private String serviceDate;
    private long lastUpdateTime; //最后一次更新事件
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LAST = 1;


    public CommCouponAdapter(Context context, List<HuoDongActivityListInfo> items) {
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
                root = mInflater.inflate(R.layout.item_frontpage_ticket, parent,false);
                holder = new TicketHolder(root);
                break;
            case TYPE_LAST:
                root = mInflater.inflate(R.layout.item_frontpage_ticket_last, parent,false);
                holder = new LastTicketHolder(root);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is cast to TicketHolder, which matches what onCreateViewHolder builds for
        // view type 0.
        TicketHolder viewHolder = (TicketHolder) holder;
        HuoDongActivityListInfo activityListInfo = items.get(position);
        // Empty fields are cleared, so a recycled card does not keep the text it showed last.
        if (!TextUtils.isEmpty(activityListInfo.flowCount)) {
            viewHolder.valueView.setText(activityListInfo.flowCount);
        } else {
            viewHolder.valueView.setText("");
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
        // Only the first 10 characters are shown, so a 19-character value shows 10 of them; a
        // value shorter than 10 characters is not shown at all.
        if (!TextUtils.isEmpty(activityListInfo.endTime) && activityListInfo.endTime.length() >= 10) {

            viewHolder.expireTimeView.setText(activityListInfo.endTime.substring(0,10));
        } else {
            viewHolder.expireTimeView.setText("");
        }
        if (!TextUtils.isEmpty(activityListInfo.name)) {
            viewHolder.operatorView.setText(activityListInfo.name);

        } else {
            viewHolder.operatorView.setText("");
        }


        //unit为运营商代码：yd、dx、lt各对应一家运营商，unit=2为两网通用，unit=3为三网通用
        if(!TextUtils.isEmpty(activityListInfo.unit)){



            // -1 stands for an unknown code and matches no case below. A card with such a code,
            // like one with an empty unit, keeps the colors, background and icon its recycled view
            // had before.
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
            // Each of the three single-operator codes colors all seven texts alike and sets that
            // operator's left background and small icon.
            switch (result) {
                case 0:
                    viewHolder.setAllTextColor(mContext.getResources().getColor(R.color.color_cmcc));
                    viewHolder.flowValueLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_cmcc_left));
                    viewHolder.statusIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_cmcc_small));
                    break;
                case 1:
                    viewHolder.setAllTextColor(mContext.getResources().getColor(R.color.color_telcom));
                    viewHolder.flowValueLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_telcom_left));
                    viewHolder.statusIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_telcom_small));
                    break;
                case 2:
                    viewHolder.setAllTextColor(mContext.getResources().getColor(R.color.color_unicom));
                    viewHolder.flowValueLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_unicom_left));
                    viewHolder.statusIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_unicom_small));
                    break;
                // setAllTextColor runs first, and then the value and operator texts get the _left
                // color. Reversing the order would let the shared color overwrite them.
                case 3: //两网通用
                    viewHolder.setAllTextColor(mContext.getResources().getColor(R.color.color_multi_op));
                    viewHolder.valueView.setTextColor(mContext.getResources().getColor(R.color.color_multi_op_left));
                    viewHolder.operatorView.setTextColor(mContext.getResources().getColor(R.color.color_multi_op_left));
                    viewHolder.flowValueLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_op2_left));
                    viewHolder.statusIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_op2_small));
                    break;
                case 4: //三网通用
                    viewHolder.setAllTextColor(mContext.getResources().getColor(R.color.color_multi_op));
                    viewHolder.valueView.setTextColor(mContext.getResources().getColor(R.color.color_multi_op_left));
                    viewHolder.operatorView.setTextColor(mContext.getResources().getColor(R.color.color_multi_op_left));
                    viewHolder.flowValueLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_op3_left));
                    viewHolder.statusIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_op3_small));
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the list passed to the constructor, so changes to that list show
        // after the caller notifies.
        return items.size();
    }

    /**
     * The whole card is the click target; the holder registers itself as the card's listener in
     * its constructor.
     */
    class TicketHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView valueView;
        public TextView operatorView;
        public TextView nameView;
        public TextView pvView;
        public TextView pvLabelView;
        public TextView expireTimeView;
        public TextView expireTimeLabelView;
        public LinearLayout flowValueLayout;
        public ImageView statusIcon;

        public TicketHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.valueView = (TextView) itemView.findViewById(R.id.tv_value);
            this.operatorView = (TextView) itemView.findViewById(R.id.tv_operator);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.pvView = (TextView) itemView.findViewById(R.id.tv_pv);
            this.pvLabelView = (TextView) itemView.findViewById(R.id.pv);
            this.expireTimeView = (TextView) itemView.findViewById(R.id.tv_expire_time);
            this.expireTimeLabelView = (TextView) itemView.findViewById(R.id.expire_time);
            this.flowValueLayout = (LinearLayout) itemView.findViewById(R.id.ll_flow_value);
            this.statusIcon = (ImageView) itemView.findViewById(R.id.iv_status);
        }

        @Override
        public void onClick(View v) {

            // The try covers the whole tap, so any exception, such as a bad position or an
            // activity that cannot be started, makes the tap do nothing.
            try{
                // Returns -1 (NO_POSITION) while the item is being removed or the layout is
                // pending; items.get(-1) then throws and is swallowed below.
                int position = getAdapterPosition();
                HuoDongActivityListInfo huoDongActivityListInfo = items.get(position);
                if ("h5".equals(huoDongActivityListInfo.type)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", huoDongActivityListInfo.h5Title);
                    bundle.putString("url", huoDongActivityListInfo.h5Url);
                    mContext.startActivity(new Intent().setClass(mContext, WebViewActivity.class).putExtras(bundle));
                }else if ("native".equals(huoDongActivityListInfo.type)) {
                    //如果是缴费类型

                    if("com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasActivity".equals(huoDongActivityListInfo.packageName) && !TextUtils.isEmpty(huoDongActivityListInfo.extra)){
                        Bundle bundle = new Bundle();
                        // Only "water", "electronic" and "gas" start the fee screen, each with
                        // search_type 1; any other extra does nothing.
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
                        // Any other native item is started by the class name in packageName,
                        // resolved within this app's package.
                        mContext.startActivity(new Intent().setClassName(mContext, huoDongActivityListInfo.packageName));
                    }
                }

            }
            catch(Exception e){}

        }

        /**
         * Applies one color to all seven text views, including the two label views that binding
         * never fills.
         */
        public void setAllTextColor(int color) {
            valueView.setTextColor(color);
            operatorView.setTextColor(color);
            nameView.setTextColor(color);
            pvView.setTextColor(color);
            pvLabelView.setTextColor(color);
            expireTimeView.setTextColor(color);
            expireTimeLabelView.setTextColor(color);
        }


    }

    /**
     * Holds no views of its own; it only wraps the inflated last-card layout.
     */
    class LastTicketHolder extends RecyclerView.ViewHolder {


        public LastTicketHolder(View itemView) {
            super(itemView);
        }
    }

}
