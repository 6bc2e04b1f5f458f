/*
 * Lists electronic vouchers, each row showing name, number, balance, a type label and either an
 * expiry date or a status word. Status "A" gets the enabled background and the expiry date. Any
 * other status gets the disabled background, and getStates turns its code into a status word.
 * setData swaps the list without a refresh; add appends and refreshes.
 */
package com.jx.cmcc.ict.ibelieve.adapter.life;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.life.ElectronicVoucherModel;

import java.util.List;

public class ElectronicVoucherListAdapter extends BaseAdapter {
    private List<ElectronicVoucherModel> vouchers;
    private Activity activity;

    public ElectronicVoucherListAdapter(Activity activity, List<ElectronicVoucherModel> data) {
        this.activity = activity;
        this.vouchers = data;
    }

    public void setData(List<ElectronicVoucherModel> data) {
        this.vouchers = data;
    }


    @Override
    public int getCount() {
        // The list must be non-null here, unlike adapters that fall back to zero rows.
        return vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        return vouchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherViewHolder holder;

        // Only a LinearLayout convertView is reused via its holder tag; otherwise a new row is
        // inflated.
        if ((convertView != null) && (convertView instanceof LinearLayout)) {
            holder = (VoucherViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(activity, R.layout.item_electronic_voucher , null);
            holder = new VoucherViewHolder();
            holder.layoutView = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.deadlineView = (TextView) convertView.findViewById(R.id.tv_deadline);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        }

        holder.nameView.setText(vouchers.get(position).BON_NM);
        holder.contentView.setText("编号:" + vouchers.get(position).BON_ID);
        // The raw balance string is wrapped with a label and currency suffix, e.g. a balance of
        // "50" shows as 余额:50元.
        holder.countView.setText("余额:" + vouchers.get(position).CUR_AC_BAL + "元");
        // BON_STS must be non-null because equals is called on it.
        if (vouchers.get(position).BON_STS.equals("A")) {
            holder.layoutView.setBackgroundResource(R.drawable.bg_electronic_voucher_enable_true);
            holder.deadlineView.setText("有效期");
            holder.dateView.setText(vouchers.get(position).EXP_DT);
        } else {
            holder.layoutView.setBackgroundResource(R.drawable.bg_electronic_voucher_enable_false);
            holder.deadlineView.setText("使用状态");
            // Reached only for statuses other than "A", so getStates' "A" case is not used from
            // here.
            holder.dateView.setText(getStates(vouchers.get(position).BON_STS));
        }
        // An ISPRIVATE value other than "1" or "0" leaves typeView untouched, so a recycled row
        // keeps the previous row's type text.
        if ("1".equals(vouchers.get(position).ISPRIVATE)) {
            holder.typeView.setText("专用券");
        } else if ("0".equals(vouchers.get(position).ISPRIVATE)) {
            holder.typeView.setText("通用券");
        }
        
        return convertView;
    }

    /**
     * Appends into the current list object, so it must be mutable; one refresh follows the whole
     * batch.
     */
    public void add(List<ElectronicVoucherModel> addElectronicVoucherModels) {
        for (ElectronicVoucherModel voucher : addElectronicVoucherModels) {
            vouchers.add(voucher);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Maps a status code to its display word, e.g. "E" gives 已过期; an unlisted code returns null,
     * and a null code makes the string switch throw NullPointerException.
     */
    public String getStates(String BON_STS){
    	String s =null;
    	switch(BON_STS) {
    		case "A":
    			s="已领用";
    			break;
    		case "W":
    			s="待转让";
    			break;
    		case "D":
    			s="转赠";
    			break;
    		case "T":
    			s="转让";
    			break;
    		case "E":
    			s="已过期";
    			break;
    		case "H":
    			s="已冻结";
    			break;
    		case "U":
    			s="已使用";
    			break;
    	}
    	return s;
    }

    class VoucherViewHolder {
        public LinearLayout layoutView;
        public ImageView iconView;
        public TextView nameView;
        public TextView contentView;
        public TextView deadlineView;
        
        public TextView typeView;

        public TextView dateView;
        public TextView countView;
    }
}
