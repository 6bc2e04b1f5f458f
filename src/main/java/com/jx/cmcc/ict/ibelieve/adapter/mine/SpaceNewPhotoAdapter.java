/*
 * Backs a ListView of cloud photos where each row shows a thumbnail, name and creation time, plus
 * a hidden panel of delete and download buttons that an arrow tap slides open. The open row is
 * tracked two ways: selectedPosition, which getView reads to rebuild recycled rows, and
 * expandedHolder, which is used to close the previous row's panel when another opens. Switching to
 * STATE_MULTISELECT and refreshing collapses any open panel, hides the arrows and shows check
 * marks taken from the ListView's checked items. Delete and download requests go to the
 * SpacePhotoHelper singleton with this adapter as callback, and each result closes the loading
 * dialog on the UI thread.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.cloudphoto.SpacePhotoHelper;
import com.jx.cmcc.ict.ibelieve.widget.ListViewExpandAnimation;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SpaceNewPhotoAdapter extends BaseAdapter implements SpacePhotoHelper.OnDeletePhotoCallback, SpacePhotoHelper.OnDownloadPhotosCallback
{
    /**
     * Values for state: STATE_NORMAL shows the expand arrows, STATE_MULTISELECT shows the
     * selection marks and hides the arrows.
     */
    public static final int STATE_NORMAL = 0;

    public static final int STATE_MULTISELECT = 1;

    private int state = STATE_NORMAL;

    private Activity activity;

    private DisplayMetrics displayMetrics;

    /**
     * The caller's own list, not a copy, so add, clearData and a successful delete change it in
     * place.
     */
    private List<McloudFileNode> photos;

    private ListView listView;

    private LayoutInflater inflater;

    /**
     * Position whose action panel is open, or -1 for none; getView compares each row's position
     * with it so that recycled rows come back open or closed correctly.
     */
    private int selectedPosition = -1;

    private Dialog loadingDialog;

    /**
     * Index of the last delete tap. It is overwritten on each delete tap, so
     * only the last tapped row is tracked.
     */
    private int deletePosition = -1;

    /**
     * Node that onDeleteSuccess removes from photos, saved at the last delete tap.
     */
    private McloudFileNode deleteNode;

    private List<McloudFileNode> nodeCache;

    /**
     * Holder of the row whose arrow was tapped last; because each row view carries its holder as
     * tag, listView.findViewWithTag(expandedHolder) can find that row again.
     */
    private ViewHolder expandedHolder = null;

    public SpaceNewPhotoAdapter(Activity act, List<McloudFileNode> list, ListView lv)
    {
        activity = act;
        inflater = LayoutInflater.from(activity);
        photos = list;
        listView = lv;
        displayMetrics = activity.getResources().getDisplayMetrics();
        // A single dialog is created here and shown on every delete or download tap; the result
        // callbacks dismiss it, and being cancelable the user can also close it earlier.
        loadingDialog = LoadingDialog.createLoadingDialog(act);
        loadingDialog.setCancelable(true);
    }

    /**
     * Only stores the mode; rows change at the next getView, so callers must refresh the list, for
     * example with notifyDataSetChanged, after setting it.
     */
    public void setState(int state)
    {
        this.state = state;
    }

    public int getState()
    {
        return this.state;
    }

    public int getCount()
    {
        return photos.size();
    }

    public Object getItem(int position)
    {
        return photos.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // Views are inflated once and their lookups cached in a ViewHolder tag; every field below
        // is reset on each bind because a recycled view still shows its previous row.
        if (null == convertView)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_space_photo, null);
            holder.image = (ImageView) convertView.findViewById(R.id.imageView);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.selectImage);
            holder.imageName = (TextView)convertView.findViewById(R.id.pic_name);
            holder.imageUploadDate = (TextView)convertView.findViewById((R.id.pic_upload_date));
            holder.childrenLayout = (LinearLayout) convertView.findViewById(R.id.pic_operate_layout);
            holder.indicator = (ImageView) convertView.findViewById(R.id.arrow_img);
            holder.deleteButton = (TextView)convertView.findViewById(R.id.tv_delete_pic);
            holder.downloadButton = (TextView)convertView.findViewById(R.id.tv_download_pic);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Entering multiselect: an open panel is animated closed and set to GONE only when that
        // animation ends, the arrow turns back to 0 degrees, and the open-row record is cleared so
        // no row returns expanded. Hiding the arrow removes the only way to open a panel in this
        // mode.
        if (state == STATE_MULTISELECT)
        {
            holder.selectImage.setVisibility(View.VISIBLE);

            if (holder.childrenLayout.getVisibility() == View.VISIBLE)
            {
                ListViewExpandAnimation expandAnim = new ListViewExpandAnimation(holder.childrenLayout, 300);
                final ViewHolder currentHolder = holder;
                expandAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        currentHolder.childrenLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                holder.childrenLayout.startAnimation(expandAnim);

                if (holder.indicator.getRotation() == 180)
                {
                    holder.indicator.animate().rotation(0).setDuration(300).start();
                }
            }

            expandedHolder = null;
            setPosition(-1);
            holder.indicator.setVisibility(View.GONE);
        }
        else
        {
            holder.selectImage.setVisibility(View.GONE);
            holder.indicator.setVisibility(View.VISIBLE);
            final ViewHolder currentHolder = holder;
            // Set again on every bind so the listener captures this row's position and holder
            // rather than those of the row the view showed before.
            holder.indicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recorded before animating, so a later getView for this position keeps the
                    // panel as this tap leaves it.
                    setPosition(selectedPosition == position ? -1 : position);

                    if (expandedHolder != null)//合并其他展开项
                    {
                        // Returns null when no current child carries the saved holder as tag;
                        // nothing is then animated.
                        View expandedView = listView.findViewWithTag(expandedHolder);
                        if (expandedView != null)
                        {
                            View childView = expandedView.findViewById(R.id.pic_operate_layout);
                            // Only a panel that is not GONE gets the closing animation.
                            if (childView != null && childView.getVisibility() != View.GONE)
                            {
                                ListViewExpandAnimation anim = new ListViewExpandAnimation(childView, 300);
                                childView.startAnimation(anim);
                            }

                            View arrowView = expandedView .findViewById(R.id.arrow_img);
                            // 180 degrees marks an arrow in the open position; turning it back to
                            // 0 goes with the panel closing.
                            if (arrowView.getRotation() == 180)
                            {
                                arrowView.animate().rotation(0).setDuration(300).start();
                            }
                        }
                    }

                    // Recorded even when this tap closes this row's own panel, so the next tap on
                    // any row looks this row up again.
                    expandedHolder = currentHolder;

                    final LinearLayout expandView = currentHolder.childrenLayout;
                    final ImageView arrowView = currentHolder.indicator;
                    // Only an arrow at 0 is turned to 180; the panel animation below runs either
                    // way.
                    if (arrowView.getRotation() == 0)
                    {
                        arrowView.animate().rotation(180).setDuration(300).start();
                    }

                    ListViewExpandAnimation anim = new ListViewExpandAnimation(expandView, 300);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // After the panel animation ends, the tapped row is scrolled to 1
                            // pixel below the list top over 300 ms.
                            listView.smoothScrollToPositionFromTop(position, 1, 300);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    expandView.startAnimation(anim);
                }
            });

            LinearLayout l = (LinearLayout)convertView.findViewById(R.id.pic_operate_layout);
            // The panel is measured at the screen width minus 10 dp with an unspecified height
            // (spec 0), so its natural height is known even while GONE; on a 1080 px screen at
            // density 3 the width is 1080 - 30 = 1050 px.
            int widthSpec = View.MeasureSpec.makeMeasureSpec((int)(displayMetrics.widthPixels - 10.0f * displayMetrics.density), View.MeasureSpec.EXACTLY);
            l.measure(widthSpec, 0);
            RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)l.getLayoutParams();
            if (selectedPosition == position)
            {
                params.bottomMargin = 0;
                l.setVisibility(View.VISIBLE);
            }else
            {
                // A closed panel is pulled up by its own height through a negative bottom margin,
                // e.g. -120 for a 120 px panel, so it takes no space; the open row gets margin 0
                // and VISIBLE.
                params.bottomMargin = -l.getMeasuredHeight();
                l.setVisibility(View.GONE);
            }
        }

        final McloudFileNode photoInfo = photos.get(position);

        if (photoInfo != null)
        {
            holder.imageUploadDate.setText(photoInfo.createTime);
            holder.imageName.setText(photoInfo.name);
            Glide.with(activity)
                    .load(photoInfo.thumbnailURL)
                    .placeholder(R.drawable.icon_photo_default)
                    .error(R.drawable.icon_photo_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(holder.image);
        }
        else
        {
            holder.image.setImageResource(R.drawable.icon_photo_default);
        }

        // Checked state comes from the ListView's own choice state, not from this adapter, so it
        // is independent of view recycling.
        if (listView.isItemChecked(position)) {
            holder.selectImage.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_photo_checked));
        } else {
            holder.selectImage.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.pay_checkbox_unselect));
        }

        // Sends a one-element list to SpacePhotoHelper with this adapter as callback, then shows
        // the loading dialog until onDeleteSuccess or onDeleteFail.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePosition = position;
                deleteNode = photoInfo;
                ArrayList<McloudFileNode> nodes = new ArrayList<McloudFileNode>();
                nodes.add(photoInfo);
                SpacePhotoHelper.getInstance().detelePhotos(nodes, SpaceNewPhotoAdapter.this);
                loadingDialog.show();
            }
        });

        // Works like delete with one node; since onDownloadProgress does nothing, the dialog stays
        // up until success or failure.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<McloudFileNode> nodes = new ArrayList<McloudFileNode>();
                nodes.add(photoInfo);
                SpacePhotoHelper.getInstance().downloadPhotos(nodes, SpaceNewPhotoAdapter.this);
                loadingDialog.show();
            }
        });

        return convertView;
    }

    /**
     * Static, so it holds no adapter reference; it is the tag of each row view, which is what
     * findViewWithTag matches.
     */
    public static class ViewHolder
    {
        public ImageView image;

        public ImageView selectImage;

        public TextView imageName;

        public TextView imageUploadDate;

        public LinearLayout childrenLayout;

        public ImageView indicator;

        private TextView deleteButton;

        private TextView downloadButton;
    }

    public void setPosition(int position)
    {
        selectedPosition = position;
    }

    @Override
    public void onDeleteSuccess() {
        // Data changes and notifyDataSetChanged run on the UI thread, as Android requires for
        // adapter data.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "照片删除完成", Toast.LENGTH_SHORT).show();
                // Removes the node saved at the last delete tap, then refreshes the list.
                photos.remove(deleteNode);
                notifyDataSetChanged();

                if (loadingDialog != null)
                {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onDeleteFail() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "照片删除失败", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onDownloadSuccess(int totalPhotos) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "照片下载完成", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onDownloadFail(int totalPhotos) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "照片下载失败", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onDownloadProgress(int progress, int totalPhotos) {

    }

    /**
     * Appends in order and refreshes once after the loop instead of once per node.
     */
    public void add(List<McloudFileNode> newNodes)
    {
        for (McloudFileNode node : newNodes)
        {
            photos.add(node);
        }

        notifyDataSetChanged();
    }

    /**
     * Empties the caller's list as well, since photos is that same list.
     */
    public void clearData()
    {
        photos.clear();
        notifyDataSetChanged();
    }
}
