/*
 * Wraps a section's models in a single row whose child is a horizontal RecyclerView driven by
 * PreferentialItemAdapter, with the row sized from the screen width and the section type. Callers
 * must call setContext, setSectionType and setSnap before the list is laid out. onCreateViewHolder
 * reads the activity's display and the section type, and onBindViewHolder passes the model list
 * and both values to the inner adapter. Inner items snap into place through a LinearSnapHelper.
 */
package com.jx.cmcc.ict.ibelieve.adapter.preferential;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.preferential.PreferentialFirstPage;

import java.util.ArrayList;
import java.util.List;

public class PreferentialSnapAdapter extends RecyclerView.Adapter<PreferentialSnapAdapter.ViewHolder>
        implements GravitySnapHelper.SnapListener {

    public Activity mContext;
    private String sectionType;


    public final static int VERTICAL = 0;
    public final static int HORIZONTAL = 1;
    private List<PreferentialFirstPage.InfosBean.ModelsBean> snaps = new ArrayList<>();

    /**
     * Asks the parent not to intercept the gesture, so a nested horizontal scroll keeps it.
     * Returning false lets the view still handle the event.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };


    public void setContext(Activity context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list reference and does not notify the adapter, so changes appear only
     * after the caller triggers a rebind.
     */
    public void setSnap(List<PreferentialFirstPage.InfosBean.ModelsBean> mSnaps) {
        snaps = mSnaps;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    /**
     * Every position reports HORIZONTAL, and onCreateViewHolder ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return HORIZONTAL;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View raw =  LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_adapter_preferential_snap, parent, false);

        LinearLayout viewLayout = (LinearLayout) raw.findViewById(R.id.viewLayout);

        WindowManager manager = mContext.getWindowManager();
        Display display = manager.getDefaultDisplay();
        int widthScreen = display.getWidth();
        int width = widthScreen;
        int height = widthScreen;

        // Row height follows the screen width. On a 1080-pixel screen, "107" and "113" give
        // 1080*26/75 = 374 (integer division), "112" gives 360, and any other type makes a 1080
        // square.
        if (sectionType.equals("107")||sectionType.equals("113")) {
            width = widthScreen;
            height = widthScreen * 26 / 75;
        }else if(sectionType.equals("112")) {
            height=width*1/3;
        }

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewLayout.getLayoutParams();
        linearParams.height = height;
        linearParams.width = width;

        return new ViewHolder(raw);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        PreferentialFirstPage.InfosBean.ModelsBean bean = snaps.isEmpty() ? null : snaps.get(position);
        holder.recyclerView.setLayoutManager(
                new LinearLayoutManager(holder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // attachToRecyclerView throws if a fling listener is already set, and a rebound holder
        // still has one from its previous bind, so it is cleared first.
        holder.recyclerView.setOnFlingListener(null);


        SnapHelper snapHelper = new LinearSnapHelper();

        snapHelper.attachToRecyclerView(holder.recyclerView);
        // A new inner adapter is built on each bind, so it uses the current list, section type and
        // activity.
        holder.recyclerView.setAdapter(
                new PreferentialItemAdapter(holder.recyclerView.getContext(), snaps, sectionType, mContext));
    }

    @Override
    public int getItemCount() {
        // Always one row; the models are spread across the inner list instead.
        return 1;
    }

    @Override
    public void onSnap(int position) {
        Log.d("Snapped: ", "" + position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }
}
