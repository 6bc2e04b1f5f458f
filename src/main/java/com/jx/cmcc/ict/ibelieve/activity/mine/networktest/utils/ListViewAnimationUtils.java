/*
 * Plays a staggered slide animation over the rows of a ListView. One entry point slides the rows
 * up into place, and the other slides them down out of view. Each call builds a fresh
 * LayoutAnimationController, installs it on the list and starts it at once, with the caller's
 * listener attached to the translation inside the set.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.utils;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

public class ListViewAnimationUtils {

	public static void startListToUpShowAnima(ListView listView,
			Animation.AnimationListener animationListener) {
		listView.setLayoutAnimation(createShowAnimation(animationListener));
		listView.startLayoutAnimation();
	}

	public static void startListToRemoveAnima(ListView listView,
			Animation.AnimationListener animationListener) {
		listView.setLayoutAnimation(createRemoveAnimation(animationListener));
		listView.startLayoutAnimation();
	}

	private static LayoutAnimationController createShowAnimation(
			Animation.AnimationListener animationListener) {
		AnimationSet aniSet = new AnimationSet(true);
		// Y runs from 1.0 to 0.0 of the parent height, so each row starts one full list height
		// below its slot and rises into it over 1000 ms.
		TranslateAnimation transAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		transAnim.setDuration(1000);
		transAnim.setAnimationListener(animationListener);
		aniSet.addAnimation(transAnim);
		aniSet.setInterpolator(new AccelerateDecelerateInterpolator());
		LayoutAnimationController controller = new LayoutAnimationController(
				aniSet, 0.06f);
		return controller;
	}

	private static LayoutAnimationController createRemoveAnimation(
			Animation.AnimationListener animationListener) {
		AnimationSet aniSet = new AnimationSet(true);
		// This is the reverse of the show animation: Y runs from 0.0 to 1.0, so each row moves
		// down by one list height and leaves the view.
		TranslateAnimation transAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f);
		transAnim.setDuration(1000);
		transAnim.setAnimationListener(animationListener);
		aniSet.addAnimation(transAnim);
		aniSet.setInterpolator(new AccelerateDecelerateInterpolator());
		LayoutAnimationController controller = new LayoutAnimationController(
				aniSet, 0.06f);
		return controller;
	}
}
