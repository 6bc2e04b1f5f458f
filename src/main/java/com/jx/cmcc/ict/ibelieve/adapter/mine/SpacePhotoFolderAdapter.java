/*
 * Lists photo albums, each row showing a cover thumbnail, the album name and how many photos the
 * album holds. Rows are inflated once and reused through a ViewHolder tag, and every bind resets
 * all three views from the album at that position.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.mine.AlbumInfo;
import com.jx.cmcc.ict.ibelieve.util.ThumbnailsUtil;

import java.util.List;

public class SpacePhotoFolderAdapter extends BaseAdapter
{
    private Context context;

    private List<AlbumInfo> albums;

    private LayoutInflater inflater;

    private ViewHolder holder;

    public SpacePhotoFolderAdapter(Context context, List<AlbumInfo> list)
    {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.albums = list;
    }

    @Override
    public int getCount()
    {
        return albums.size();
    }

    @Override
    public Object getItem(int position)
    {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (null == convertView)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_photofolder, null);
            holder.image = (ImageView) convertView.findViewById(R.id.imageView);
            holder.text = (TextView) convertView.findViewById(R.id.info);
            holder.num = (TextView) convertView.findViewById(R.id.num);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        final AlbumInfo albumInfo = albums.get(position);
        // The cover comes from ThumbnailsUtil.MapgetHashValue on the album's image id and file
        // path, loaded by Glide over the default icon.
        Glide.with(context)
                .load(ThumbnailsUtil.MapgetHashValue(albumInfo.getImage_id(), albumInfo.getPath_file()))
                .placeholder(R.drawable.icon_photo_default)
                .into(holder.image);

        holder.text.setText(albumInfo.getName_album());
        // The count is the size of the album's list, wrapped as "(12张)" for 12 photos; an empty
        // album shows 0.
        holder.num.setText("(" + albums.get(position).getList().size() + "张)");
        return convertView;
    }

    public class ViewHolder
    {
        public ImageView image;

        public TextView text;

        public TextView num;
    }
}
