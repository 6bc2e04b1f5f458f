/*
 * Shows one image per model in a horizontal list, sizing each cell from the screen width and the
 * section type, and opens the model's link in WebViewActivity when it is tapped.
 * PreferentialSnapAdapter creates it with the whole model list, so each item here is one model.
 * onCreateViewHolder picks the layout, the ViewHolder constructor computes the cell size once per
 * holder, and onBindViewHolder loads the image and sets the tap handler for the current model.
 */
package com.jx.cmcc.ict.ibelieve.adapter.preferential;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.model.preferential.PreferentialFirstPage;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PreferentialItemAdapter extends RecyclerView.Adapter<PreferentialItemAdapter.ViewHolder> {
    private Context context;
    /**
     * The constructor always overwrites this default, so callers must pass a non-null section type
     * because equals is called on it.
     */
    private String sectionType = "113";
    private List<PreferentialFirstPage.InfosBean.ModelsBean> models;
    private Activity activity;


    public PreferentialItemAdapter(Context context, List<PreferentialFirstPage.InfosBean.ModelsBean> modelsBeanList, String sectionType, Activity activity) {
        this.context = context;
        this.activity=activity;
        this.models = modelsBeanList;
        this.sectionType = sectionType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Section "112" gets the card-style layout. Every other type, including "107" and "113",
        // gets the plain snap layout.
        return sectionType.equals("112") ?
                new ViewHolder(activity,sectionType,LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preferential__cardview_snap, parent, false)) :
                new ViewHolder(activity,sectionType,LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preferential_snap, parent, false));
    }

    @Override
    public void onBindViewHolder(PreferentialItemAdapter.ViewHolder holder, int position) {
        final PreferentialFirstPage.InfosBean.ModelsBean app = models.get(position);
        if (app.getImgUrl() != null && !"".equals(app.getImgUrl())) {
            Picasso.with(context).load(app.getImgUrl()).placeholder(R.drawable.icon_default_no_photo_240).error(
                    R.drawable.icon_default_no_photo_240).into(holder.imageView);
        } else {
            // Holders are recycled, so any pending load from an earlier model is cancelled and its
            // image cleared before the default background is shown. Otherwise an old picture could
            // arrive late in this cell.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.imageView.setBackgroundResource(R.drawable.icon_default_no_photo_240);
        }

        // The listener captures this bind's model, and each rebind replaces it. Unlike the pager
        // adapters, it does not check the link before starting the activity.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", app.getLink());
                bundle.putString("title", app.getName());
                context.startActivity(new Intent()
                        .setClass(context, WebViewActivity.class)
                        .putExtras(bundle));
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public LinearLayout viewLayout;

        public ViewHolder(Activity activity, String sectionType, View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            viewLayout = (LinearLayout) itemView.findViewById(R.id.viewLayout);

            int w = 188;
            int h = 282;

            int width, height;

            WindowManager manager = activity.getWindowManager();
            Display display = manager.getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();

            // Width is a share of the screen width, and height keeps the design ratio. On a
            // 750-pixel screen, "107" gives 180 by 282, "113" gives 188 by 282 and "112" gives 190
            // by 250. On a 1080-pixel screen, "113" gives 1080*188/750 = 270 (integer division)
            // and 270*282/188 = 405. Any other type keeps the full screen width and height.
            if(sectionType.equals("107")) {
                width = display.getWidth() * 18 / 75;
                height = width * h / 180;
            }else if(sectionType.equals("113")) {
                width = display.getWidth() * 188 / 750;
                height = width * h / w;
            } else if (sectionType.equals("112")) {
                width = display.getWidth() * 190 / 750;
                height = width * 250 / 190;
            }

            // The existing params object is changed in place, and the cast needs viewLayout's
            // parent to be a LinearLayout.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewLayout.getLayoutParams();
            linearParams.height = height;
            linearParams.width = width;
        }

    }
}
