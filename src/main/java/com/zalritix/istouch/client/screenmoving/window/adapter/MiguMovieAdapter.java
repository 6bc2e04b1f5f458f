/*
 * RecyclerView adapter for a grid of MiGuChannel items. Each cell shows a name and poster and
 * opens VideoPlayerActivity when the poster is tapped. Posters load through the shared ImageLoader
 * with a fixed placeholder. When a load fails, the cell asks an image server to generate the
 * poster from the failed URL and ignores the reply. The constructor's list is used directly and
 * changed in place by addItem, addData, setData and clearData, and only addItem notifies the
 * RecyclerView.
 */
package com.zalritix.istouch.client.screenmoving.window.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.entity.MiGuChannel;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsync;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncCallback;
import com.zalritix.istouch.client.screenmoving.window.VideoPlayerActivity;

import java.util.List;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

public class MiguMovieAdapter extends RecyclerView.Adapter<MiguMovieAdapter.ProgramSeriesViewHolder>{

    private final String TAG = MiguMovieAdapter.class.getSimpleName();

    private List<MiGuChannel> programSeriesList;
    private Context mContext;
    private LayoutInflater inflater;

    private DisplayImageOptions options;

    public MiguMovieAdapter(Context context, List<MiGuChannel> data) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.programSeriesList = data;

        // One options object is shared by every cell. The vertical-poster placeholder shows while
        // loading, for an empty URI and on failure. Bitmaps are cached in memory, downsampled by
        // powers of two and faded in over 50 ms. new Handler() binds to the constructing thread's
        // Looper, so the adapter must be built on a thread that has one, normally the main thread.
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

        // Item ids are not stable, so RecyclerView matches views by position alone.
        setHasStableIds(false);

    }

    @Override
    public ProgramSeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProgramSeriesViewHolder(inflater.inflate(R.layout.zalritix_fragment_discover_more_second_gridview_item, null));
    }

    @Override
    public void onBindViewHolder(ProgramSeriesViewHolder holder, final int position) {
        holder.bindView(programSeriesList.get(position));
    }

    @Override
    public int getItemCount() {
        return programSeriesList.size();
    }

    /**
     * Always appends at the end, so insertPosition should be the list size before the call for the
     * notification to match.
     */
    public void addItem(MiGuChannel program, int insertPosition) {
        this.programSeriesList.add(program);
        notifyItemInserted(insertPosition);
    }

    /**
     * Appends without notifying, so the caller must refresh the RecyclerView.
     */
    public void addData(List<MiGuChannel> list){
        this.programSeriesList.addAll(list);
    }
    
    /**
     * Copies the items into the existing list rather than replacing the reference, and notifies
     * nothing. Passing the adapter's own list empties it, because clear runs first.
     */
    public void setData(List<MiGuChannel> list){
        this.programSeriesList.clear();
        this.programSeriesList.addAll(list);
    }

    public void clearData(){
        this.programSeriesList.clear();
    }
    
    class ProgramSeriesViewHolder extends RecyclerView.ViewHolder{

        public TextView title;
        public ImageView image;

        public ProgramSeriesViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.fragment_discover_more_second_grid_text);
            image = (ImageView) itemView.findViewById(R.id.fragment_discover_more_second_grid_image);

        }

        public void bindView(final MiGuChannel program){

            title.setText(program.getName());

            // The listener only acts on failure, and the other three callbacks are empty.
            ImageLoader.getInstance().displayImage(program.getImageUrl(), image, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(final String imageurl, View view, FailReason failReason) {
                    // Asks the server to generate the missing image
                    try {
                        // Both callbacks are empty, so the request's result and errors are ignored
                        // and this cell keeps the placeholder.
                        HttpGetAsyncCallback callback = new HttpGetAsyncCallback() {
                            @Override
                            public void onData(String result) {
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        };
                        HttpGetAsync httpGet = new HttpGetAsync();
                        // The failed image URL is encoded with Uri.encode and sent as the
                        // imagePath query parameter to the configured image-server base.
                        httpGet.start(callback, ServerUrl.get("tv.ysjimage.url", "http://203.0.113.10:9080") + "/ysj/ysj/generateTVContentJpg?imagePath=" + Uri.encode(imageurl),null);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

            // A new listener is set on each bind, replacing the one left by the recycled view's
            // previous item.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext,VideoPlayerActivity.class);
                    Bundle b = new Bundle();
                    // The whole channel travels as a Serializable under "data", alongside the
                    // action string "MIGUMOVICEVIP".
                    b.putSerializable("data",program);
                    b.putString("action", "MIGUMOVICEVIP");
                    intent.putExtras(b);
                    mContext.startActivity(intent);
                }
            });

        }

    }

}
