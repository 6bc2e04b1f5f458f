/*
 * Plays the shake_match sound: run creates a new MediaPlayer, stores it on the activity through
 * its static setter and starts it through the getter, so the activity holds the latest player.
 */
package unnamed;

import android.media.MediaPlayer;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;

public class ShakeSoundTask implements Runnable {
	final PreferentialShakeNewActivity activity;

	public ShakeSoundTask(PreferentialShakeNewActivity preferentialShakeNewActivity) {
		activity = preferentialShakeNewActivity;
	}

	@Override
	public void run() {
		PreferentialShakeNewActivity.setSoundPlayer(activity, MediaPlayer.create(activity,
				R.raw.shake_match));
		PreferentialShakeNewActivity.getSoundPlayer(activity).start();
	}
}
