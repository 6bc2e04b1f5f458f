/*
 * When a MediaPlayer finishes, seeks it back to the start so a later start() plays from the
 * beginning.
 */
package unnamed;

import android.media.MediaPlayer;

import com.jx.cmcc.ict.ibelieve.activity.mine.CaptureActivity;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{

	final CaptureActivity activity;
	
	public PlaybackCompletionListener(CaptureActivity pActivity)
	{
		activity = pActivity;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		mp.seekTo(0);
	}
}
