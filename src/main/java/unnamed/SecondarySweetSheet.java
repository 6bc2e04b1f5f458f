/*
 * Builds a bottom sheet whose content is inflated from content_view2 and drawn by a SweetView.
 * BaseSweetSheet.attach calls createContentView, and show adds the background, then the content at
 * full size, then starts the SweetView, whose callbacks go to SecondaryContentSheetListener. The
 * entrance animation is fixed in the constructor by a PopupAnimation value and is chosen in
 * playAnimation. A view given to setContentView before attach waits in contentView3 and is
 * inserted once the layout is inflated; after attach it replaces the children of contentLayout
 * straight away.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.view.bottomsheet.widget.CRImageView;
import com.jx.cmcc.ict.ibelieve.view.bottomsheet.widget.FreeGrowUpParentRelativeLayout;
import com.jx.cmcc.ict.ibelieve.view.bottomsheet.widget.SweetView;

import java.util.List;

@SuppressLint({"InflateParams"})
public class SecondarySweetSheet extends BaseSweetSheet {
    RelativeLayout contentLayout;
    FreeGrowUpParentRelativeLayout freeGrowLayout;
    // Kept for the sheet's listener to read; only the constructor sets it here.
    boolean animateImage;
    CRImageView imageView;
    private SweetView sweetView;
    // Set only for the DuangLayoutAnimation type, which is also the only branch of playAnimation
    // that reads it.
    private ViewGroup layoutAnimTarget;
    private int sheetColor;
    private int contentHeight;
    private PopupAnimation animationType;
    // Holds a view passed to setContentView before the layout exists; createContentView moves it
    // into contentLayout.
    private View contentView3;
    private CustomViewAnimation customAnimation;

    public SecondarySweetSheet(boolean animateImage, PopupAnimation type) {
        this.animateImage = animateImage;
        this.animationType = type;
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(this.parent.getContext()).inflate(R.layout.content_view2, null, false);
        this.sweetView = (SweetView) view.findViewById(R.id.sweet);
        this.sweetView.setSweetSheetColor(this.sheetColor);
        this.freeGrowLayout = (FreeGrowUpParentRelativeLayout) view.findViewById(R.id.freelayout);
        this.contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
        this.imageView = (CRImageView) view.findViewById(R.id.item_icon);
        // The views the listener may touch are looked up before the SweetView can report anything.
        this.sweetView.setAnimationListener(new SecondaryContentSheetListener(this));
        if (this.contentView3 != null) {
            // The pending view replaces whatever the layout file placed in contentLayout.
            this.contentLayout.removeAllViews();
            this.contentLayout.addView(this.contentView3);
        }
        if (this.animationType == PopupAnimation.DuangLayoutAnimation) {
            this.layoutAnimTarget = null;
            // A caller view that is a ViewGroup animates its own children; any other view, or
            // none, falls back to contentLayout.
            if (this.contentView3 instanceof ViewGroup) {
                this.layoutAnimTarget = (ViewGroup) this.contentView3;
            } else {
                this.layoutAnimTarget = this.contentLayout;
            }
            LayoutAnimationController controller = new LayoutAnimationController(AnimationUtils.loadAnimation(this.contentLayout.getContext(), R.anim.duang_item_layout_anim));
            // Each child starts 0.1 of the item animation's duration after the previous one, which
            // staggers the entrance.
            controller.setDelay(0.1f);
            this.layoutAnimTarget.setLayoutAnimation(controller);
        }
        // Zero or a negative value leaves the layout's own height in place.
        if (this.contentHeight > 0) {
            this.freeGrowLayout.setContentHeight(this.contentHeight);
        }
        return view;
    }

    @Override
    protected void setItems(List<Object> list) {
    }

    public RelativeLayout getContentLayout() {
        return this.contentLayout;
    }

    @Override
    protected void show() {
        super.show();
        android.view.ViewGroup.LayoutParams matchParent = new android.view.ViewGroup.LayoutParams(-1, -1);
        // A view that still has a parent cannot be added again, so content left attached from an
        // earlier show is removed first.
        if (this.contentView.getParent() != null) {
            this.parent.removeView(this.contentView);
        }
        this.parent.addView(this.contentView, matchParent);
        // Starts the SweetView animation, which drives the sheet's listener callbacks.
        this.sweetView.show();
    }

    public SecondarySweetSheet setContentView(View view) {
        // After attach the view goes straight into contentLayout; before it, the view waits in
        // contentView3.
        if (this.contentLayout != null) {
            this.contentLayout.removeAllViews();
            this.contentLayout.addView(view);
        } else {
            this.contentView3 = view;
        }
        return this;
    }

    // Supplies the animation that the Custom type plays.
    public SecondarySweetSheet setCustomViewAnimation(CustomViewAnimation animation) {
        this.customAnimation = animation;
        return this;
    }

    final void playAnimation() {
        switch (this.animationType) {
            case DuangLayoutAnimation:
                playLayoutAnimation();
                break;
            case DuangAnimation:
                playDuangAnimation();
                break;
            case AlphaAnimation:
                playAlphaAnimation();
                break;
            case Custom:
                // Custom requires setCustomViewAnimation first; otherwise playAnimation throws.
                if (this.customAnimation == null) {
                    throw new RuntimeException("you must invoke setCustomViewAnimation before ");
                }
                this.customAnimation.start();
                break;
            default:
                break;
        }
    }

    private void playAlphaAnimation() {
        // Fades contentLayout from transparent to opaque over 1200 ms, slowing towards the end.
        ObjectAnimator2 alphaAnim = ObjectAnimator2.ofFloat(getContentLayout(), "alpha", new float[]{0.0f, 1.0f});
        alphaAnim.setDuration(1200L);
        alphaAnim.setInterpolator(new DecelerateInterpolator());
        alphaAnim.start();
    }

    private void playDuangAnimation() {
        // A view animation loaded from a resource and played on contentLayout as a whole, not
        // child by child.
        getContentLayout().startAnimation(AnimationUtils.loadAnimation(this.contentLayout.getContext(), R.anim.duang_item_anim));
    }

    private void playLayoutAnimation() {
        // SecondarySheetAnimationListener turns child clipping off on freeGrowLayout while the
        // items animate and back on when they finish.
        this.layoutAnimTarget.setLayoutAnimationListener(new SecondarySheetAnimationListener(this));
        this.layoutAnimTarget.scheduleLayoutAnimation();
    }
}
