/*
 * Shows a rating from 0 to 5 as five star images. setStar takes the rating as a string, sets the
 * first N stars to the full drawable and sets the rest to the empty one. The star views are found
 * by id in the inflated layout, either in the one-argument constructor or in onFinishInflate. Any
 * string other than "0" to "5" shows all stars empty, and a null string throws a
 * NullPointerException from the switch.
 */
package com.jx.cmcc.ict.ibelieve.widget.starPrivilege;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * A row of five star images inflated from view_rating_star. Both constructors inflate the
 * layout and store the context that setStar uses.
 */
public class RatingStarView extends LinearLayout {
    private LinearLayout container;
    private ImageView star0View;
    private ImageView star1View;
    private ImageView star2View;
    private ImageView star3View;
    private ImageView star4View;

    /**
     * Kept so setStar can load drawables from its resources.
     */
    private Context context;

    public RatingStarView(Context context) {
        // The delegated constructor has already inflated the layout into this view, so the star
        // ids resolve here.
        this(context, null);
        star0View = (ImageView) findViewById(R.id.img_star0);
        star1View = (ImageView) findViewById(R.id.img_star1);
        star2View = (ImageView) findViewById(R.id.img_star2);
        star3View = (ImageView) findViewById(R.id.img_star3);
        star4View = (ImageView) findViewById(R.id.img_star4);
    }

    /**
     * XML inflation uses this constructor and fills the star fields in onFinishInflate. When the
     * view is created in code through this constructor, the fields stay null and setStar would
     * throw a NullPointerException.
     */
    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // attachToRoot true adds the layout's children to this LinearLayout, which is why
        // findViewById on this view finds the stars.
        LayoutInflater.from(context).inflate(R.layout.view_rating_star, this, true);
    }

    /**
     * The star views are looked up here, which runs when this view is inflated from XML. If
     * the view is created in code, the one-argument constructor looks them up instead.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        star0View = (ImageView) findViewById(R.id.img_star0);
        star1View = (ImageView) findViewById(R.id.img_star1);
        star2View = (ImageView) findViewById(R.id.img_star2);
        star3View = (ImageView) findViewById(R.id.img_star3);
        star4View = (ImageView) findViewById(R.id.img_star4);
    }

    /**
     * Every case sets all five images, so no star keeps its look from an earlier call. For
     * example, "3" then "1" leaves only star0 full.
     */
    public void setStar(String star) {
        // Matching uses String.equals, so only the exact strings "0" to "5" match. " 3", "3.0" or
        // "6" reach default, and a null star throws a NullPointerException.
        switch (star) {
            case "0":
                // Each setImageDrawable call loads a new Drawable from resources, so one setStar
                // call performs five loads.
                star0View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                star1View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                star2View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                star3View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                star4View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                break;
            // Ratings fill from star0 upward: rating N makes star0 through star(N-1) full and
            // leaves the rest empty.
            case "1":
                star0View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_full));
                star1View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                star2View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                star3View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                star4View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                break;
            case "2":
                star0View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_full));
                star1View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_full));
                star2View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                star3View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                star4View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                break;
            case "3":
                star0View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_full));
                star1View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_full));
                star2View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_full));
                star3View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                star4View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                break;
            case "4":
                star0View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_full));
                star1View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_full));
                star2View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_full));
                star3View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_full));
                star4View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                break;
            case "5":
                star0View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_full));
                star1View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_full));
                star2View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_full));
                star3View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_full));
                star4View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_full));
                break;
            // Any unmatched value shows the same five empty stars as "0".
            default:
                star0View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                star1View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                star2View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                star3View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                star4View.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_empty));
                break;
        }
    }
}
