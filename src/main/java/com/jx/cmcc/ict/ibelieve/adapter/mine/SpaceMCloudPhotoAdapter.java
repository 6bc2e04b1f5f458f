/*
 * Fills a photo-picker grid with cloud file thumbnails. Each cell is sized to a quarter of the
 * screen width and overlaid with a mark when its photo is chosen. The choose flag lives on each
 * MCloudPhotoInfo, so getView, refreshView and getHasSelected all read it from the photo itself
 * rather than from adapter state. refreshView updates one visible cell in place through the
 * GridView passed to the constructor, without calling notifyDataSetChanged. add and clearData
 * change the list passed in, which the adapter holds by reference, and then refresh the grid.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.mine.MCloudPhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class SpaceMCloudPhotoAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private List<MCloudPhotoInfo> photos;

  /**
   * A buffer reused by each getView call and filled with the current display metrics.
   */
  private DisplayMetrics displayMetrics = new DisplayMetrics();
  private Context context;

  private GridView gridView;

  public SpaceMCloudPhotoAdapter(Context context, List<MCloudPhotoInfo> photos, GridView gridView) {
    super();
    inflater = LayoutInflater.from(context);
    this.context = context;
    this.photos = photos;
    this.gridView = gridView;
  }

  @Override
  public int getCount() {
    return photos.size();
  }

  @Override
  public Object getItem(int position) {
    return photos.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  public void refreshView(int position) {
    // A position that is off screen has no child view; the exception that follows is caught and
    // dropped, so the call then has no effect.
    try {
      // Grid children cover only the visible cells, so the adapter position is offset by the first
      // visible one. Example: with first visible 8, position 10 maps to child 2.
      int first = gridView.getFirstVisiblePosition();
      View view = gridView.getChildAt(position - first);
      if (view.getTag() != null) {
        ViewHolder h = (ViewHolder) view.getTag();
        if (photos.get(position).isChoose()) {
          h.selectImage.setVisibility(View.VISIBLE);
        } else {
          h.selectImage.setVisibility(View.GONE);
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * 获取已选择的
   * 
   * @return list
   */
  public List<MCloudPhotoInfo> getHasSelected() {
    // Returns the chosen photo objects themselves, in grid order.
    List<MCloudPhotoInfo> l = new ArrayList<MCloudPhotoInfo>();
    for (int i = 0; i < photos.size(); i++) {
      if (photos.get(i).isChoose()) {
        new MCloudPhotoInfo();
        MCloudPhotoInfo p = photos.get(i);
        l.add(p);
      }
    }
    return l;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = inflater.inflate(R.layout.item_selectphoto, null);
      viewHolder.image = (ImageView) convertView.findViewById(R.id.imageView);
      viewHolder.selectImage = (ImageView) convertView.findViewById(R.id.selectImage);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    if (photos.get(position).isChoose()) {
      viewHolder.selectImage.setVisibility(View.VISIBLE);
    } else {
      viewHolder.selectImage.setVisibility(View.GONE);
    }
    MCloudPhotoInfo photoInfo = photos.get(position);
    if (null != photoInfo) {
      McloudFileNode photoNode = photoInfo.getFileNode();
      // The thumbnail loads with the default icon as its placeholder and as its error image.
      // RESULT disk caching stores the decoded, transformed image rather than the source.
      Glide.with(context).load(photoNode.thumbnailURL).placeholder(R.drawable.icon_photo_default).error(R.drawable.icon_photo_default)
          .diskCacheStrategy(DiskCacheStrategy.RESULT).into(viewHolder.image);
    } else {
      viewHolder.image.setImageResource(R.drawable.icon_photo_default);
    }
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    // Four cells fit across the screen, so a 1080-pixel-wide display gives 270 by 270 cells.
    int width = displayMetrics.widthPixels / 4;
    android.view.ViewGroup.LayoutParams layoutParams = viewHolder.image.getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = width;
    viewHolder.image.setLayoutParams(layoutParams);

    return convertView;
  }

  // 增加
  public void add(List<MCloudPhotoInfo> addAppTop) {
    for (MCloudPhotoInfo hm : addAppTop) {
      photos.add(hm);
    }
    notifyDataSetChanged();
  }

  public void clearData() {
    // Empties the caller's own list, because the adapter holds the same reference.
    photos.clear();
    notifyDataSetChanged();
  }

  public class ViewHolder {
    public ImageView image;
    public ImageView selectImage;
  }
}
