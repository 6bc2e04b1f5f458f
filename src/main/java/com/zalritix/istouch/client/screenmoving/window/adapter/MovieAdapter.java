/*
 * RecyclerView adapter for a grid of ProgramSeries. Each cell shows a name and poster and starts
 * VideoPlayerActivity for on-demand playback when tapped. The click builds a ToPlayData of type
 * "vod" that carries the series id, so the player receives an id rather than the whole series.
 * Posters use the shared ImageLoader with a placeholder and no failure handling. The caller's list
 * is held and modified in place: addItem notifies the view, setData does not.
 */
package com.zalritix.istouch.client.screenmoving.window.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.entity.ProgramSeries;
import com.zalritix.istouch.client.screenmoving.entity.ToPlayData;
import com.zalritix.istouch.client.screenmoving.window.VideoPlayerActivity;

import java.util.List;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.ProgramSeriesViewHolder>{

    private final String TAG = MovieAdapter.class.getSimpleName();

    private List<ProgramSeries> programSeriesList;
    private Context mContext;
    private LayoutInflater inflater;

    private DisplayImageOptions options;

    public MovieAdapter(Context context, List<ProgramSeries> data) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.programSeriesList = data;

        // Every cell shares these settings: a placeholder for loading, empty URI and failure, a
        // memory cache, power-of-two downsampling and a 50 ms fade-in. new Handler() needs a
        // Looper on the constructing thread, normally the main thread.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_vertical_poster_default)
                .showImageForEmptyUri(R.drawable.img_vertical_poster_default)
                .showImageOnFail(R.drawable.img_vertical_poster_default)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(10)
                .cacheInMemory(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(50))
                .handler(new Handler())
                .build();

        // Ids are not stable, so views are matched by position.
        setHasStableIds(false);

    }

    @Override
    public ProgramSeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProgramSeriesViewHolder(inflater.inflate(R.layout.zalritix_fragment_discover_more_second_gridview_item, null));
    }

    @Override
    public void onBindViewHolder(ProgramSeriesViewHolder holder, final int position) {
        // An out-of-range position or other lookup failure is printed, and the holder keeps
        // whatever it last showed.
        ProgramSeries vdata = null;
        try{
            vdata = programSeriesList.get(position);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        if(vdata != null){
            holder.bindView(vdata);
        }
    }

    @Override
    public int getItemCount() {
        return programSeriesList.size();
    }

    /**
     * Appends at the end, so insertPosition should be the old size for the inserted-item
     * notification to match.
     */
    public void addItem(ProgramSeries program, int insertPosition) {
        this.programSeriesList.add(program);
        notifyItemInserted(insertPosition);
    }
    
    /**
     * Replaces the contents in place without notifying, so the caller must refresh the
     * RecyclerView.
     */
    public void setData(List<ProgramSeries> list){
        this.programSeriesList.clear();
        this.programSeriesList.addAll(list);
    }

    class ProgramSeriesViewHolder extends RecyclerView.ViewHolder{

        public TextView title;
        public ImageView image;

        public ProgramSeriesViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.fragment_discover_more_second_grid_text);
            image = (ImageView) itemView.findViewById(R.id.fragment_discover_more_second_grid_image);

        }

        public void bindView(final ProgramSeries program){

            title.setText(program.getName());
            // A failed load just leaves the placeholder, and nothing else runs.
            ImageLoader.getInstance().displayImage(program.getImgUrl(), image,options);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs catgItemId, while the id sent to the player comes from getId.
                    Log.d(TAG,"programId:"+program.getCatgItemId());
                    Intent intent = new Intent();
                    intent.setClass(mContext,VideoPlayerActivity.class);
                    Bundle b = new Bundle();
                    ToPlayData vdata = new ToPlayData();
                    // The player receives type "vod" and the series id in a ToPlayData under
                    // "ToPlayData", plus the action "MOVICE".
                    vdata.setVideoType("vod");
                    vdata.setProgramSetId(program.getId());
                    b.putSerializable("ToPlayData", vdata);
                    b.putString("action", "MOVICE");
                    intent.putExtras(b);
                    mContext.startActivity(intent);
                }
            });

        }

    }

}
