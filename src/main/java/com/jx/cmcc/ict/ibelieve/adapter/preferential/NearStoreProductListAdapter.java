/*
 * Binds FavourNearStoreProduct entries to product rows that show a name, a yen-prefixed price, a
 * description and a picture. Views are recycled through a holder stored as the row's tag, so every
 * field is set again on each getView call. The products list is the caller's own: add appends to
 * it and notifies, while setData swaps the reference without notifying.
 */
package com.jx.cmcc.ict.ibelieve.adapter.preferential;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.preferential.FavourNearStoreProduct;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NearStoreProductListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Not copied. add writes into this list, so it must be growable.
     */
    private List<FavourNearStoreProduct> products;

    public NearStoreProductListAdapter(Activity activity, List<FavourNearStoreProduct> data) {
        this.activity = activity;
        products = data;
    }

    /**
     * No notifyDataSetChanged here, so the caller must trigger the redraw.
     */
    public void setData(List<FavourNearStoreProduct> data) {
        products = data;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearStoreProductViewHolder holder;
        // Only a recycled LinearLayout is reused. Anything else, or null, causes
        // list_item_nearshop_product to be inflated again.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            convertView = View.inflate(activity, R.layout.list_item_nearshop_product, null);

            holder = new NearStoreProductViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.describeText = (TextView) convertView.findViewById(R.id.tv_describe);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_icon);
            // Storing the holder lets the reuse branch skip the four lookups.
            convertView.setTag(holder);
        } else {
            holder = (NearStoreProductViewHolder) convertView.getTag();
        }

        // 商品名
        holder.nameText.setText(products.get(position).name);

        // 商品价格
        holder.priceText.setText("\u00A5" + products.get(position).price);

        // 商品描述
        holder.describeText.setText(products.get(position).describe);

        // 商品图片
        String imageUrl = products.get(position).imgurl;
        // A null or empty URL skips loading and uses the default picture instead.
        if (imageUrl != null && !"".equals(imageUrl)) {
            Picasso.with(activity) //
                    .load(imageUrl) //
                    .placeholder(R.drawable.icon_photo_default) //
                    .error(R.drawable.icon_photo_default) //
                    .into(holder.imageView);
        } else {
            // Cancelling stops a load started for an earlier row on this reused ImageView, so it
            // cannot replace the default picture later.
            Picasso.with(activity).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
            // The drawable is cleared so the default picture set as the background is what shows.
            holder.imageView.setBackgroundResource(R.drawable.icon_photo_default);
        }
        return convertView;
    }

    /**
     * Appends each product to the shared list and then notifies once. A null list throws.
     */
    public void add(List<FavourNearStoreProduct> addAppTop) {
        for (FavourNearStoreProduct product : addAppTop) {
            products.add(product);
        }
        notifyDataSetChanged();
    }

    class NearStoreProductViewHolder {
        TextView nameText;
        TextView priceText;
        TextView describeText;
        ImageView imageView;
    }
}
