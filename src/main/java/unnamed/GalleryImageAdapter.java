/*
 * Adapter that feeds the gallery activity's photo list into a Gallery widget. The count comes from
 * that list, and items and ids are just the position. Each view is a new ImageView whose image is
 * loaded through AppState.displayImage, with a small placeholder drawable.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpacePhotoGalleryActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;

public class GalleryImageAdapter extends BaseAdapter {
    final SpacePhotoGalleryActivity activity;
    private Context context;

    public GalleryImageAdapter(SpacePhotoGalleryActivity activityIn, Context c) {
        super();
        this.activity = activityIn;
        this.context = c;
        // Constructing the adapter also replaces the activity's loader field with a new
        // ImageLoader2 bound to the given context.
        activityIn.loader = new ImageLoader2(c);
    }

    @Override
    public int getCount() {
        return SpacePhotoGalleryActivity.getPhotos(this.activity).size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the PhotoInfo, so callers that need the photo
        // must index the activity's list.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

                ImageView imageView = new ImageView(this.context);
                PhotoInfo photoInfo = (PhotoInfo) SpacePhotoGalleryActivity.getPhotos(this.activity).get(position);
                AppState.displayImage(ImageKeyBuilder.build(photoInfo.getImage_id(), photoInfo.getPath_file()), new ImageViewTarget(imageView, photoInfo.getPath_absolute()), R.drawable.pct_bcg_small);
                imageView.setAdjustViewBounds(true);
                imageView.setLayoutParams(new Gallery.LayoutParams(-2, -2));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setBackgroundResource(R.drawable.video_item_background);
                return imageView;
    }
}
