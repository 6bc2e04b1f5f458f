/*
 * Binds a fixed row of seven points, each showing the number at its position in starValues, and
 * animates one chosen point. setTargetPositon records a position and rebinds every item. The
 * matching bind swaps in the logo image, plays a bounce that doubles its scale, and resets the
 * selection to -1. starValues must hold at least seven entries, because getItemCount always
 * reports seven.
 */
package com.jx.cmcc.ict.ibelieve.widget.starPrivilege;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

import java.util.List;

public class StarPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	protected Context mContext;
	protected LayoutInflater mInflater;
    /**
     * The selected position
     */
    private int selectedPosition = -1;
    private List<Integer> starValues;
    
    public StarPointAdapter(Context context, List<Integer> starValues) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.starValues = starValues;
    }
    
    class StarPointViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    	public ImageView pointCenter;
		public TextView pointText;
        
        public StarPointViewHolder(View root) {
            super(root);
            pointCenter = (ImageView) root.findViewById(R.id.point_center);
            pointText = (TextView) root.findViewById(R.id.point_text);
        }

        @Override
        public void onClick(View v) {
        }
    }
    
    @Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	View root = mInflater.inflate(R.layout.item_star_point, parent, false);
        return new StarPointViewHolder(root);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		StarPointViewHolder viewHolder = (StarPointViewHolder) holder;
		if(selectedPosition == position){
			viewHolder.pointCenter.setImageResource(R.drawable.ic_star_ponit_logo);
			viewHolder.pointCenter.animate().scaleX(2).scaleY(2).setInterpolator(new BounceInterpolator()).setDuration(800).start();
			// Reset right after the first matching bind, so a later rebind of that position, such
			// as after scrolling, does not replay the bounce.
			selectedPosition = -1;
		}
		viewHolder.pointText.setText(""+ String.valueOf(starValues.get(position)));
	}
	
	public void setTargetPositon(int positon) {
		// Values above 7 are ignored with no rebind. A value of 7 or a negative value is stored
		// but matches no index from 0 to 6, so nothing animates.
		if(positon <= 7){
    		this.selectedPosition = positon;
    		notifyDataSetChanged();
    	}
	}

	@Override
	public int getItemCount() {
		return 7;
	}
}
