/*
 * Drives a looping banner ViewPager: getCount reports Integer.MAX_VALUE, and each pager position
 * is mapped onto the TipModule list by modulo. instantiateItem inflates a page, binds the image
 * and text for that module, adds the page dimmed and scaled down, and records it in viewCache
 * under its pager position. setPrimaryItem restores full alpha and scale on the current page.
 * destroyItem removes the page and its cache entry.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.life.TipModule;

import java.util.ArrayList;

public class TipBannerPagerAdapter extends PagerAdapter {

    /** The tip modules. */
    private ArrayList<TipModule> tipModules;

    /** The activity. */
    private Activity activity;

    /** The click listener. */
    private View.OnClickListener clickListener;

    /** The view cache. */
    private final SparseArray<View> viewCache;

    /**
     * Instantiates a new tip banner pager adapter.
     *
     * @param modules
     *            the modules
     * @param activity
     *            the activity
     * @param listener
     *            the listener
     */
    public TipBannerPagerAdapter(ArrayList<TipModule> modules, Activity activity, View.OnClickListener listener) {
        this.tipModules = modules;
        this.activity = activity;
        this.viewCache = new SparseArray<View>();
        this.clickListener = listener;
    }

    /**
     * Instantiates a new tip banner pager adapter.
     */
    public TipBannerPagerAdapter() {
        this.viewCache = new SparseArray<View>();
    }

    @Override
    public int getCount() {
        // The huge count keeps forward swiping from running out of pages; the real module is
        // chosen by modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // With 3 modules, pager position 7 maps to module 1. The module list must be non-empty,
        // because the modulo divides by its size.
        int itemPosition = position % tipModules.size();
        View view = View.inflate(activity, 2130903306,
                null);
        ImageView imageView = (ImageView) view.findViewById(2131493636);
        TextView textView = (TextView) view.findViewById(2131493198);
        try {

            // A non-empty imageUrl is handed to the image loader. Otherwise the id picks a fixed
            // background for water, electronic or gas, and any other id, null included, gets the
            // default drawable.
            if (tipModules.get(itemPosition).imageUrl != null
                    && !"".equals(tipModules.get(itemPosition).imageUrl)) {
                ImageLoader2.with(activity)
                        .load(tipModules.get(itemPosition).imageUrl)
                        .placeholder(2130838070)
                        .error(2130838070).into(imageView);
            } else {
                if (tipModules.get(itemPosition).id != null
                        && tipModules.get(itemPosition).id.equals("water")) {
                    imageView.setBackgroundResource(2130837597);
                } else if (tipModules.get(itemPosition).id != null
                        && tipModules.get(itemPosition).id
                        .equals("electronic")) {
                    imageView
                            .setBackgroundResource(2130837595);
                } else if (tipModules.get(itemPosition).id != null
                        && tipModules.get(itemPosition).id.equals("gas")) {
                    imageView.setBackgroundResource(2130837596);
                } else {
                    imageView.setBackgroundResource(2130838070);
                }
            }
            if (tipModules.get(itemPosition).content != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(tipModules.get(itemPosition).content);
            } else {
                textView.setVisibility(View.GONE);
            }
            // The tag holds the module index, not the pager position, so a shared click listener
            // reading it sees 1 rather than 7 in the example above.
            view.setTag(itemPosition);
            if (clickListener != null) {
                view.setOnClickListener(clickListener);
            }
        } catch (Exception e) {
            // binding errors are ignored; the page is still added
        }
        ((ViewPager) container).addView(view, 0);
        // New pages start at 0.4 alpha and 0.8 scale. Only the page passed to setPrimaryItem is
        // brought back to full opacity and size.
        view.setAlpha(0.4f);
		/*--设置Alpha和ScaleY属性方便做动画用--*/
        ViewAnimator2.setScaleY(view, 0.8f);
        ViewAnimator2.setScaleX(view, 0.8f);
        // The cache key is the pager position, the same key that destroyItem removes and
        // setPrimaryItem looks up.
        viewCache.put(position, view);
        return view;

    }

    /**
     * Gets the cached view.
     *
     * @param position
     *            the position
     * @return the cached view
     */
    public View getCachedView(int position) {
        // Returns null while nothing is cached. Otherwise SparseArray.get also returns null for a
        // position that was never instantiated or has since been destroyed.
        if (viewCache != null && viewCache.size() <= 0) {
            return null;
        }
        return viewCache.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
        // Removing the entry keeps viewCache limited to the pages the pager currently holds.
        viewCache.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    /**
     * Relies on viewCache holding the view for the current position, which instantiateItem stored
     * earlier. Pages that were primary before are not dimmed again here.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position,
                               Object object) {
        /*-------- 设置的时候保持Alpha和ScaleY属性方便做动画 --------*/
        viewCache.get(position).setAlpha(1);
        ViewAnimator2.setScaleY(viewCache.get(position), 1);
        ViewAnimator2.setScaleX(viewCache.get(position), 1);
        super.setPrimaryItem(container, position, object);
    }

}
