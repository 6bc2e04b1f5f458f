/*
 * Runs the same endless carousel as ViewPagerAdapter, but over ModelsBean entries, reading the
 * image URL, link and name through getters. Positions wrap onto the list by modulo, and each page
 * is a fresh ImageView that serves as its own key. Tapping a page that has a non-empty link logs a
 * click and then opens the link in WebViewActivity.
 */
package com.jx.cmcc.ict.ibelieve.adapter.preferential;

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
import com.jx.cmcc.ict.ibelieve.model.preferential.PreferentialFirstPage;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerNewAdapter extends PagerAdapter {

    private List<PreferentialFirstPage.InfosBean.ModelsBean> models;
    private Activity activity;

    public ViewPagerNewAdapter(List<PreferentialFirstPage.InfosBean.ModelsBean> array,
                            Activity context) {
        models = array;
        activity = context;
    }

    /**
     * Leaves models and activity null, so only the two-argument constructor gives an adapter that
     * instantiateItem can use.
     */
    public ViewPagerNewAdapter() {

    }

    @Override
    public int getCount() {
        // Reports Integer.MAX_VALUE pages so the pager never reaches an end, and instantiateItem
        // maps each page back into the list.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegates to PagerAdapter, which reports every page as unchanged, so
        // notifyDataSetChanged does not rebuild pages already shown.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Needs a non-empty list, or the modulo divides by zero. With 4 models, page 10 shows
        // model 10 % 4 = 2.
        int posi = position % models.size();
        // Copied to a final local so the click listener can read it later.
        final int index = posi;
        ImageView imageView = new ImageView(activity);
        if (models.get(posi).getImgUrl() != null && !"".equals(models.get(posi).getImgUrl())) {
            Picasso.with(activity).load(models.get(posi).getImgUrl()).placeholder(R.drawable.icon_default_no_photo_240).error(
                    R.drawable.icon_default_no_photo_240).into(imageView);
        } else {
            // Without a URL no Picasso load is made, so the page shows only the default
            // background.
            imageView.setBackgroundResource(R.drawable.icon_default_no_photo_240);
        }

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (models.get(index).getLink() != null
                        && !"".equals(models.get(index).getLink())) {
                    // The click is logged before the activity starts, whereas ViewPagerAdapter
                    // logs after starting it.
                    Util.uploadLog(activity, "ClickEvent", "8", "sectointype101", "");

                    Bundle bundle = new Bundle();
                    bundle.putString("url", models.get(index).getLink());
                    bundle.putString("title", models.get(index).getName());
                    activity.startActivity(new Intent()
                            .setClass(activity, WebViewActivity.class)
                            .putExtras(bundle));
                }

            }
        });

        ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(para);
        ((ViewPager) container).addView(imageView, 0);
        // Added at child index 0 and returned as the page key, which isViewFromObject matches by
        // identity and destroyItem removes.
        return imageView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
