/*
 * Binds ShakeMerchantNew entries to merchant rows that show name, distance, address, phone,
 * discount and wiped descriptions and a logo. Two panels are shown or hidden by the hasDiscount
 * and hasWiped flags, and the click area opens storeUrl in WebViewActivity. The merchants list is
 * shared with the caller: add grows it in place and notifies, while setData swaps the reference
 * without notifying. Views are recycled through a holder stored as the row's tag.
 */
package com.jx.cmcc.ict.ibelieve.adapter.preferential;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.model.preferential.ShakeMerchantNew;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MerchantNewListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * This is the caller's own list. add appends to it, so the list must support adding.
     */
    private List<ShakeMerchantNew> merchants;

    public MerchantNewListAdapter(Activity activity, List<ShakeMerchantNew> data) {
        this.activity = activity;
        merchants = data;
    }

    /**
     * The reference is swapped without notifyDataSetChanged, so the caller must request the
     * redraw.
     */
    public void setData(List<ShakeMerchantNew> data) {
        merchants = data;
    }

    @Override
    public int getCount() {
        return merchants.size();
    }

    @Override
    public Object getItem(int pos) {
        return merchants.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MerchantNewViewHolder holder;
        // Only a recycled LinearLayout is reused. Any other view, or null, causes a fresh
        // inflation of layout_bottom_sheet_view.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            convertView = View.inflate(activity, R.layout.layout_bottom_sheet_view, null);

            holder = new MerchantNewViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_commercial_name);
            holder.distanceText = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            holder.distanceText = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_telephone);
            // discountText and wipedText sit inside the hui and gua panels that are toggled at the
            // end of getView.
            holder.discountText = (TextView) convertView.findViewById(R.id.tv_zhe);
            holder.wipedText = (TextView) convertView.findViewById(R.id.tv_prize);
            holder.logoImage = (ImageView) convertView.findViewById(R.id.image_commercial);
            holder.starImage = (ImageView) convertView.findViewById(R.id.tv_commercial_star);
            holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.getLayout);
            holder.huiLayout = (LinearLayout) convertView.findViewById(R.id.layout_hui);
            holder.guaLayout = (LinearLayout) convertView.findViewById(R.id.layout_gua);
            // Storing the holder as the tag lets the reuse branch skip every lookup above.
            convertView.setTag(holder);
        } else {
            holder = (MerchantNewViewHolder) convertView.getTag();
        }

        // pos is read by the click listener only when a click happens, against whatever list
        // merchants holds by then.
        final int pos = position;
        holder.nameText.setText(merchants.get(pos).shopName);
        holder.distanceText.setText(merchants.get(pos).shopDistance);
        holder.addressText.setText(merchants.get(pos).shopAddress);
        holder.phoneText.setText(merchants.get(pos).shopPhone);
        holder.discountText.setText(merchants.get(pos).discountDesc);
        // Every text field is set on each bind, so a recycled row shows nothing left over from an
        // earlier merchant.
        holder.wipedText.setText(merchants.get(pos).wipedDesc);

        // An empty logo starts no load; the ImageView is reset to the default image instead.
        if (!"".equals(merchants.get(pos).merchantLogo)) {
            Picasso.with(activity) //
                    .load(merchants.get(pos).merchantLogo) //
                    .placeholder(R.drawable.icon_default_no_photo_188) //
                    .error(R.drawable.icon_default_no_photo_188) //
                    .into(holder.logoImage);
        } else {
            // Cancelling drops any pending load aimed at this recycled ImageView, so it cannot
            // overwrite the default image later.
            Picasso.with(activity).cancelRequest(holder.logoImage);
            holder.logoImage.setImageResource(R.drawable.icon_default_no_photo_188);
        }

        // Setting a new listener on each bind replaces the previous row's listener on a reused
        // view.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens WebViewActivity with "title" and "url" (storeUrl) extras only when the
                // store address is non-empty.
                if (!"".equals(merchants.get(pos).storeUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", merchants.get(pos).shopName);
                    bundle.putString("url", merchants.get(pos).storeUrl);
                    activity.startActivity(new Intent().putExtras(bundle).setClass(activity, WebViewActivity.class));
                }
            }
        });

        // A panel is hidden only for the exact flag "0"; otherwise it is set VISIBLE. Both flags
        // must be non-null.
        if (merchants.get(pos).hasDiscount.equals("0")) {
            holder.huiLayout.setVisibility(View.GONE);
        } else {
            holder.huiLayout.setVisibility(View.VISIBLE);
        }

        if (merchants.get(pos).hasWiped.equals("0")) {
            holder.guaLayout.setVisibility(View.GONE);
        } else {
            holder.guaLayout.setVisibility(View.VISIBLE);
        }
        // Both panel visibilities are set explicitly on every bind, so a panel hidden for one
        // merchant does not stay hidden on a recycled row.
        return convertView;
    }

    /**
     * Appends every element to the shared list, then notifies once so the list redraws with the
     * new rows. A null list throws.
     */
    public void add(List<ShakeMerchantNew> addAppTop) {
        for (ShakeMerchantNew merchant : addAppTop) {
            merchants.add(merchant);
        }
        notifyDataSetChanged();
    }

    class MerchantNewViewHolder {
        LinearLayout clickLayout;
        LinearLayout huiLayout;
        LinearLayout guaLayout;
        TextView nameText;
        TextView distanceText;
        TextView addressText;
        TextView phoneText;
        TextView discountText;
        TextView wipedText;
        ImageView logoImage;
        ImageView starImage;
    }
}
