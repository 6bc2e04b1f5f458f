/*
 * Compound view that shows a prize. The constructor inflates view_prize_discription into itself
 * and keeps its text and icon views, and setPrize later fills them from a Prize, choosing the icon
 * by prizeType. Only the one-argument constructor exists, so the view can be created from code but
 * not inflated from XML.
 */
package com.jx.cmcc.ict.ibelieve.widget.treasurebox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.communicate.Prize;

public class PrizeDiscriptionView extends RelativeLayout {

    private View rootView;
    private Context context;
    private TextView descriptionText;
    private ImageView iconView;
    private Prize prize;

    public PrizeDiscriptionView(Context context) {
        super(context);
        this.context = context;
        // attachToRoot is true, so the inflated children become children of this view and the
        // returned rootView is this layout itself.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_prize_discription, this, true);
        descriptionText = (TextView)rootView.findViewById(R.id.tv_prize_discrip);
        iconView =(ImageView)rootView.findViewById(R.id.tv_prize_icon);
    }

    /**
     * prize and its prizeType must be non-null, since a switch on a null String throws
     * NullPointerException; any type other than coin, flowCoupon or tools leaves the icon from the
     * previous call unchanged.
     */
    public  void setPrize(Prize prize){
        this.prize = prize;
        if(descriptionText!=null){
            descriptionText.setText(prize.prizeDesc);
            switch (prize.prizeType){
                case "coin":
                    iconView.setImageResource(R.drawable.ic_coins_s);
                    break;
                case "flowCoupon":
                    iconView.setImageResource(R.drawable.ic_flow_s);
                    break;
                case  "tools":
                    iconView.setImageResource(R.drawable.ic_grow_s);
                    break;
            }

        }
    }
}
