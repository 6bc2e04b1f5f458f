package com.jx.cmcc.ict.ibelieve.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the slide-out finishes, this starts the height collapse. onDismiss fires only after that
 * collapse ends.
 */
class SwipeAnimEndListener extends AnimatorListenerAdapter {
    final SwipeDismissTouchListener owner;

    SwipeAnimEndListener(SwipeDismissTouchListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.owner.animateCollapse();
    }
}
