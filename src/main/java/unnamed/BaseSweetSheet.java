/*
 * Show and dismiss logic shared by bottom sheets drawn over a parent ViewGroup. attach stores the
 * parent, creates the background ImageView and asks the subclass for its content view, and must
 * run before show or dismiss. show fades the background in over 400 ms, but only while the state
 * is DISMISS. dismiss fades it out and slides the content down by its own height over 600 ms, and
 * the two dismiss listeners then remove both views and set the state. A tap on the background
 * calls dismiss.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import java.util.List;

public abstract class BaseSweetSheet implements View.OnClickListener {
    protected ViewGroup parent;
    protected View contentView;
    protected SheetItemClickListener itemClickListener;
    ImageView background;
    private BackgroundInitializer backgroundInitializer;
    /**
     * Starts at DISMISS; the subclass listeners and DismissContentListener move it through the
     * other states.
     */
    protected SheetState state = SheetState.DISMISS;
    /**
     * Applied to the background on each show, so a change takes effect from the next show.
     */
    private boolean clickable = true;

    protected abstract View createContentView();

    protected void attach(ViewGroup parent) {
        this.parent = parent;
        this.background = new ImageView(this.parent.getContext());
        // The subclass builds its views here and may read parent, so parent has to be set first.
        this.contentView = createContentView();
        this.background.setOnClickListener(this);
    }

    protected void show() {
        if (getState() == SheetState.DISMISS) {
            this.background.setClickable(this.clickable);
            animateIn();
        }
    }

    protected void animateIn() {
        // Undoes the offset left by the previous dismiss, which moved the content down by its
        // height.
        ViewPropertyHelper.setTranslationY(this.contentView, 0.0f);
        // setBackgroundInitializer must have been called before show, since there is no null check
        // here.
        this.backgroundInitializer.initBackground(this.parent, this.background);
        android.view.ViewGroup.LayoutParams matchParent = new android.view.ViewGroup.LayoutParams(-1, -1);
        // Adding a view that already has a parent throws, so a background left attached is removed
        // first.
        if (this.background.getParent() != null) {
            this.parent.removeView(this.background);
        }
        this.parent.addView(this.background, matchParent);
        // Starting from fully transparent stops the background flashing at full opacity before the
        // fade begins.
        ViewPropertyHelper.setAlpha(this.background, 0.0f);
        ObjectAnimator2 bgAnim = ObjectAnimator2.ofFloat(this.background, "alpha", new float[]{0.0f, 1.0f});
        bgAnim.setDuration(400L);
        bgAnim.start();
    }

    protected void fadeOutBackground() {
        ObjectAnimator2 fadeOutAnimator2 = ObjectAnimator2.ofFloat(this.background, "alpha", new float[]{1.0f, 0.0f});
        fadeOutAnimator2.setDuration(400L);
        fadeOutAnimator2.start();
        fadeOutAnimator2.addListener(new DismissBackgroundListener(this));
    }

    protected void dismiss() {
        if (getState() != SheetState.DISMISS) {
            // Disables background taps so that repeated taps during the fade cannot restart the
            // dismiss.
            this.background.setClickable(false);
            fadeOutBackground();
            // Slides from 0 to one content height lower; a 600 px tall content view ends 600 px
            // down.
            ObjectAnimator2 translationAnimator2 = ObjectAnimator2.ofFloat(this.contentView, "translationY", new float[]{0.0f, (float) this.contentView.getHeight()});
            translationAnimator2.setDuration(600L);
            translationAnimator2.setInterpolator(new DecelerateInterpolator());
            translationAnimator2.addListener(new DismissContentListener(this));
            translationAnimator2.start();
        }
    }

    protected abstract void setItems(List<Object> objArr);

    protected void setBackgroundInitializer(BackgroundInitializer initializer) {
        this.backgroundInitializer = initializer;
    }

    protected void setItemClickListener(SheetItemClickListener listener) {
        this.itemClickListener = listener;
    }

    protected SheetState getState() {
        return this.state;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void setClickableOnDismiss(boolean clickable) {
        this.clickable = clickable;
    }
}
