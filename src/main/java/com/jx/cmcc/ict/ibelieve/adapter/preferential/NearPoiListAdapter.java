/*
 * Binds FavourNearPoi entries to nearby-shop rows: short name, address, photo, average cost with a
 * discount label, and two flag-driven icons. getView picks one of two price branches, and each
 * branch sets or clears the strike-through and the text of the sale label. Views are recycled
 * through a holder tag, so every per-row field is set on each call. The pois list is shared with
 * the caller; add grows it and notifies, while setData swaps it without notifying. formatDiscount
 * turns a percentage string into a discount label.
 */
package com.jx.cmcc.ict.ibelieve.adapter.preferential;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.preferential.FavourNearPoi;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class NearPoiListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * This is the caller's list itself, and add appends to it.
     */
    private List<FavourNearPoi> pois;

    public NearPoiListAdapter(Activity activity, List<FavourNearPoi> data) {
        this.activity = activity;
        pois = data;
    }

    public void setData(List<FavourNearPoi> data) {
        pois = data;
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearPoiViewHolder holder;
        // A recycled view is reused only when it is a LinearLayout; otherwise list_item_nearshop
        // is inflated again.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            convertView = View.inflate(activity, R.layout.list_item_nearshop, null);

            holder = new NearPoiViewHolder();
            holder.onSaleText = (TextView) convertView.findViewById(R.id.tv_on_sale);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.distanceText = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.photoImage = (ImageView) convertView.findViewById(R.id.img_icon);

            holder.cuanImage = (ImageView) convertView.findViewById(R.id.iv_cuan);
            holder.fancuanImage = (ImageView) convertView.findViewById(R.id.iv_fancuan);
            // fancuanImage is hidden once at inflation and never touched in binding, so it stays
            // hidden on every reused row.
            holder.fancuanImage.setVisibility(View.GONE);

            holder.onSaleImage = (ImageView) convertView.findViewById(R.id.iv_on_sale);

            holder.star1Image = (ImageView) convertView.findViewById(R.id.star1);
            holder.star2Image = (ImageView) convertView.findViewById(R.id.star2);
            holder.star3Image = (ImageView) convertView.findViewById(R.id.star3);
            holder.star4Image = (ImageView) convertView.findViewById(R.id.star4);
            holder.star5Image = (ImageView) convertView.findViewById(R.id.star5);
            convertView.setTag(holder);
        } else {
            holder = (NearPoiViewHolder) convertView.getTag();
        }

        String priceText = StringUtils.getString(R.string.text_near_poi_no);
        // A cost counts only when it is non-null and its trimmed text is neither empty nor "0".
        // For example, " 0 " goes to the else branch and "35" is shown.
        if (pois.get(position).avgCost != null //
                && !pois.get(position).avgCost.trim().equals("") //
                && !pois.get(position).avgCost.trim().equals("0")) { // 有人均消费金额
            // The untrimmed avgCost is what appears on screen.
            priceText = pois.get(position).avgCost;
            String discount = pois.get(position).discount;
            // Clears the strike-through that the else branch may have left on this recycled
            // TextView.
            holder.onSaleText.setPaintFlags(holder.onSaleText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // A discount of "10" hides the label. Any other value gets text_near_poi_zhe appended,
            // e.g. "8" plus that string. A null discount also hides the label.
            if (discount == null || "10".equals(discount)) {
                holder.onSaleText.setVisibility(View.INVISIBLE);
            } else {
                discount += StringUtils.getString(R.string.text_near_poi_zhe);
                holder.onSaleText.setText(discount);
                holder.onSaleText.setVisibility(View.VISIBLE);
            }
            // Only the per-person label is wrapped in the orange font tag, so the amount that
            // follows keeps the default colour, for example the label followed by "35".
            holder.priceText.setText( //
                    Html.fromHtml("<font color=#f78830>" //
                            + StringUtils.getString(R.string.text_near_poi_every_person_count) + "</font>" + priceText));
        } else {
            // onSaleText is emptied but its visibility is left as it was. The strike-through is
            // added to the existing paint flags and cleared again when a priced row is bound.
            priceText = StringUtils.getString(R.string.text_near_poi_no);
            holder.onSaleText.setText("");
            holder.onSaleText.setPaintFlags(holder.onSaleText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中横线
            holder.priceText.setText(priceText);
        }

        // payFlag "1" hides the icon, and any other value, including null, shows it. Calling
        // equals on the literal avoids a NullPointerException.
        if ("1".equals(pois.get(position).payFlag)) {
            holder.cuanImage.setVisibility(View.GONE);
        } else {
            holder.cuanImage.setVisibility(View.VISIBLE);
        }

        // The same rule applies to zhekou: only "1" hides onSaleImage.
        if ("1".equals(pois.get(position).zhekou)) {
            holder.onSaleImage.setVisibility(View.GONE);
        } else {
            holder.onSaleImage.setVisibility(View.VISIBLE);
        }

        // 名称
        holder.nameText.setText(pois.get(position).shortName);

        // The address, not a distance, is written into distanceText.
        holder.distanceText.setText(pois.get(position).address);

        // 图标
        String imageUrl = pois.get(position).photoUrl;
        // A null or empty URL goes to the else branch, so no load is started.
        if (imageUrl != null && !"".equals(imageUrl)) {
                Picasso.with(activity) //
                        .load(imageUrl) //
                        .placeholder(R.drawable.icon_photo_default) //
                        .error(R.drawable.icon_photo_default) //
                        .into(holder.photoImage);
        } else {
            // Cancelling first stops an earlier row's pending load from landing in this reused
            // ImageView.
            Picasso.with(activity).cancelRequest(holder.photoImage);
            // The drawable is cleared so the default picture set as the background below is what
            // shows.
            holder.photoImage.setImageDrawable(null);
            holder.photoImage.setBackgroundResource(R.drawable.icon_photo_default);
        }
        return convertView;
    }

    /**
     * Appends every element in order, then calls notifyDataSetChanged once.
     */
    public void add(List<FavourNearPoi> addAppTop) {
        for (FavourNearPoi poi : addAppTop) {
            pois.add(poi);
        }
        notifyDataSetChanged();
    }

    // 折扣换算
    private String formatDiscount(String discountPerStr) {
        // Starts empty, so a null input, blank input or parse failure all return "".
        String discountStr = "";
        try {
            if (discountPerStr == null || discountPerStr.trim().equals("")) {
                discountStr = "";
            } else {
                // Strips "%" and gives the off-percentage as a tenth-scale discount: "25%" becomes
                // 75, then 7.5, then "7.5" plus text_near_poi_zhe.
                discountPerStr = discountPerStr.replace("%", "");
                double discountPer = Double.parseDouble(discountPerStr);
                discountPer = 100 - discountPer;
                // A result within 0.01 of 100 counts as full price and returns "". For example,
                // "0" gives 100 and returns "".
                if (Math.abs(discountPer - 100) < 0.01) { // 原价
                    discountStr = "";
                } else { // 折扣
                    discountPer = discountPer / 10;
                    // The "0.0" pattern always keeps one decimal, so "20%" becomes "8.0" rather
                    // than "8".
                    DecimalFormat format_float = new DecimalFormat("0.0");
                    discountPerStr = format_float.format(discountPer);
                    discountStr = discountPerStr + StringUtils.getString(R.string.text_near_poi_zhe);
                }
            }
        } catch (Exception e) {
            // A NumberFormatException from parsing, for example "abc", is logged, and the ""
            // already held in discountStr is returned.
            e.printStackTrace();
            return discountStr;
        }
        return discountStr;
    }

    class NearPoiViewHolder {
        TextView nameText;
        TextView distanceText;
        TextView onSaleText;
        TextView priceText;
        ImageView photoImage;
        ImageView onSaleImage;
        ImageView cuanImage;
        ImageView fancuanImage;

        ImageView star1Image;
        ImageView star2Image;
        ImageView star3Image;
        ImageView star4Image;
        ImageView star5Image;
    }
}
