/*
 * Fills a GridView with local photos as square thumbnails a quarter of the screen wide, showing
 * the selection mark on each photo whose isChoose() is true. refreshView lets a caller update one
 * visible cell's mark after toggling a photo, without rebinding the whole grid.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;
import com.jx.cmcc.ict.ibelieve.util.ThumbnailsUtil;

import java.util.List;

public class SpacePhotoAdapter extends BaseAdapter
{
    private Context context;

    private List<PhotoInfo> photos;

    private GridView gridView;

    private LayoutInflater inflater;

    /**
     * A quarter of the screen width per cell, e.g. 1080 / 4 = 270 px; integer division drops any
     * remainder.
     */
    private int columnWidth = Global.getDisplayMetrics().widthPixels / 4;

    private ViewHolder holder;

    public SpacePhotoAdapter(Context context, List<PhotoInfo> list, GridView gridView)
    {
        inflater = LayoutInflater.from(context);
        this.context = context;
        photos = list;
        this.gridView = gridView;
    }

    @Override
    public int getCount()
    {
        return photos.size();
    }

    @Override
    public Object getItem(int position)
    {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Grid children are only the visible cells, so the position is shifted by the first visible
     * one: with 8 first visible, index 10 is child 2. The index must be on screen, since
     * getChildAt returns null otherwise.
     */
    public void refreshView(int index)
    {
        int visiblePos = gridView.getFirstVisiblePosition();
        View convertView = gridView.getChildAt(index - visiblePos);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (photos.get(index).isChoose())
        {
            holder.selectImage.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.selectImage.setVisibility(View.GONE);
        }

    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (null == convertView)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_selectphoto, null);
            holder.image = (ImageView) convertView.findViewById(R.id.imageView);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.selectImage);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        if (photos.get(position).isChoose())
        {
            holder.selectImage.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.selectImage.setVisibility(View.GONE);
        }
        // Width and height both set to columnWidth so each thumbnail is square whatever the image
        // size.
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        params.width = columnWidth;
        params.height = columnWidth;
        holder.image.setLayoutParams(params);

        PhotoInfo photoInfo = photos.get(position);
        if (photoInfo != null)
        {

            // Glide loads whatever ThumbnailsUtil.MapgetHashValue returns for the image id and
            // file path, showing the default icon while it loads.
            Glide.with(context)
                    .load(ThumbnailsUtil.MapgetHashValue(photoInfo.getImage_id(), photoInfo.getPath_file()))
                    .placeholder(R.drawable.icon_photo_default)
                    .into(holder.image);
        }
        return convertView;
    }

    public class ViewHolder
    {

        public ImageView image;

        public ImageView selectImage;

    }

}
