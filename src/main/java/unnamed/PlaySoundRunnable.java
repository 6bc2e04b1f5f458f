/*
 * Creates a media player for a fixed raw sound resource, stores it on the activity and starts
 * playback.
 */
package unnamed;

import android.media.MediaPlayer;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;

public class PlaySoundRunnable implements Runnable {

	final PreferentialShakeNewActivity activity;

	public PlaySoundRunnable(PreferentialShakeNewActivity preferentialShakeNewActivity) {
		this.activity = preferentialShakeNewActivity;
	}

	@Override
	public void run() {
		// Each run replaces the stored player with a new one, so the getter on the next line
		// returns the player just created.
		PreferentialShakeNewActivity.setSoundPlayer(activity, MediaPlayer.create(activity, 2131165186));
		PreferentialShakeNewActivity.getSoundPlayer(activity).start();
	}
}
