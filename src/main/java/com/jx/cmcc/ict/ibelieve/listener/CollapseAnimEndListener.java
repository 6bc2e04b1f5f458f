/*
 * Runs when the height-collapse animation ends. It reports the dismissal to the owner's callback
 * with the owner's view and item, then restores the view to full opacity, no offset and its
 * starting height.
 */
package com.jx.cmcc.ict.ibelieve.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

class CollapseAnimEndListener extends AnimatorListenerAdapter {
    final SwipeDismissTouchListener owner;
    final ViewGroup.LayoutParams params;
    final int startHeight;

    CollapseAnimEndListener(SwipeDismissTouchListener owner,
                            ViewGroup.LayoutParams params, int startHeight) {
        super();
        this.owner = owner;
        this.params = params;
        this.startHeight = startHeight;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The callback runs first, so it still sees the view collapsed, transparent and shifted.
        this.owner.callback.onDismiss(this.owner.view, this.owner.item);
        this.owner.view.setAlpha(1.0f);
        this.owner.view.setTranslationX(0.0f);
        this.params.height = this.startHeight;
        this.owner.view.setLayoutParams(this.params);
    }
}
