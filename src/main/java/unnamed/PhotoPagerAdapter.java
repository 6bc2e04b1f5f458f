/*
 * Supplies one pager page per image path. Each page is a new PhotoView added to the container at
 * full size, and BitmapLoadTask loads its bitmap asynchronously. The view itself serves as the
 * page key, so isViewFromObject checks identity and destroyItem removes that same view.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jx.cmcc.ict.ibelieve.gallary.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    private String[] urls;
    private Activity activity;

    public PhotoPagerAdapter(Activity activity, String[] urls) {
        this.urls = urls;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    /**
     * The view is added and returned at once, and the image appears later when the task finishes.
     * If starting the task throws, the page is still created and stays empty.
     */
    public View createPhotoView(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        try{
            new BitmapLoadTask(this, activity ,photoView).execute(urls[position]);
        }catch(Exception e){

        }

        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createPhotoView(container, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
