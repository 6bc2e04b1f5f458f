/*
 * Supplies an endless banner carousel for a ViewPager from a list of string maps, one map per
 * banner. getCount reports Integer.MAX_VALUE, and instantiateItem folds each pager position back
 * onto the list with a modulo, so the list must hold at least one entry before pages are built.
 * Each page is a new ImageView filled by Picasso. A tap reads the entry's "type" key and opens
 * either a web page or the country package screen. The view itself is the page key, so destroyItem
 * removes it directly and isViewFromObject matches by identity.
 */
package com.jx.cmcc.ict.ibelieve.adapter.communicate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.roaming.HongkongInterFlowPackageActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class RoamingViewPagerAdapter extends PagerAdapter {

    /**
     * Each map is one banner; the keys read are "imgUrl", "type", "url", "title", "countryName"
     * and "countryCode".
     */
    private List<HashMap<String, String>> pics;
    private Activity activity;

    public RoamingViewPagerAdapter(List<HashMap<String, String>> pics, Activity context) {
        this.pics = pics;
        this.activity = context;
    }
    
    /**
     * Leaves pics and activity null, and instantiateItem needs both, so only the other constructor
     * yields an adapter that can build pages.
     */
    public RoamingViewPagerAdapter() {
        
    }

    @Override
    public int getCount() {
        // effectively endless paging; positions wrap around the picture list
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        // Maps the huge virtual position onto a real entry, e.g. with 3 pictures position 7 gives
        // 7 % 3 = 1; an empty list makes the modulo throw ArithmeticException.
        final int posi = position % pics.size();

        ImageView imageView = new ImageView(activity);
        // A null or empty "imgUrl" skips Picasso and sets the default drawable as the background;
        // otherwise the same drawable serves as placeholder while loading and as fallback on
        // error.
        if (pics.get(posi).get("imgUrl") != null && !"".equals(pics.get(posi).get("imgUrl"))) {
            Picasso.with(activity).load(pics.get(posi).get("imgUrl")).placeholder(R.drawable.icon_default_no_photo_240)
                    .error(R.drawable.icon_default_no_photo_240).into(imageView);
        } else {
            imageView.setBackgroundResource(R.drawable.icon_default_no_photo_240);
        }
        // Final copy of the entry index so the click listener can read it after this method
        // returns.
        final int index = posi;
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The entry must carry a "type" value because equals is called on it; "h5" and any
                // unrecognised type both open WebViewActivity, but only when "url" is non-empty.
                if (pics.get(index).get("type").equals("h5")) {
                    if (pics.get(index).get("url") != null && !"".equals(pics.get(index).get("url"))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", pics.get(index).get("url"));
                        bundle.putString("title", pics.get(index).get("title"));
                        activity.startActivity(new Intent().setClass(activity, WebViewActivity.class).putExtras(bundle));
                    }
                } else if (pics.get(index).get("type").equals("native")) {
                    // "native" banners ignore "url" and pass the country name and code to the
                    // package screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("countryName", pics.get(index).get("countryName"));
                    bundle.putString("countryCode", pics.get(index).get("countryCode"));
                    activity.startActivity(new Intent(activity,
                            HongkongInterFlowPackageActivity.class).putExtras(bundle));
                } else {
                    if (pics.get(index).get("url") != null && !"".equals(pics.get(index).get("url"))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", pics.get(index).get("url"));
                        bundle.putString("title", pics.get(index).get("title"));
                        activity.startActivity(new Intent().setClass(activity, WebViewActivity.class).putExtras(bundle));
                    }
                }
            }
        });
        // Wrap-content size together with adjustViewBounds lets the ImageView size itself to the
        // loaded image's aspect ratio.
        ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(para);
        
        ((ViewPager)container).addView(imageView, 0);
        
        // This same view is what isViewFromObject compares and destroyItem removes.
        return imageView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

}
