package com.zalritix.istouch.client.screenmoving.window.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The players' video surface over a MediaPlayer. setVideoPath prepares a stream (playType is the
 * server's url type, "hls", "mp4", ..., kept for the log); start plays it once it is prepared.
 * The controlling screen hears start, pause, stop and completion through MediaControllListener.
 */
public class VideoView1 extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "VideoView1";

	/** What the screen hears of playback. */
	public interface MediaControllListener {
		void onStart();

		void onPause();

		void onStop();

		void onComplete();
	}

	private MediaPlayer mMediaPlayer;
	private MediaControllListener mListener;
	private MediaPlayer.OnErrorListener mErrorListener;
	private MediaPlayer.OnInfoListener mInfoListener;
	private MediaPlayer.OnBufferingUpdateListener mBufferingListener;
	private String mActivity;
	private boolean mPrepared = false;
	private boolean mStartWhenPrepared = false;

	public VideoView1(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public VideoView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/** The class name of the screen that shows this view (for the log). */
	public void setActivity(String activity) {
		mActivity = activity;
	}

	public void setMediaControllListener(MediaControllListener listener) {
		mListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		mErrorListener = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		mInfoListener = listener;
	}

	public void setOnBurrer(MediaPlayer.OnBufferingUpdateListener listener) {
		mBufferingListener = listener;
	}

	public void initMediaPlayer() {
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mPrepared = true;
				if (mStartWhenPrepared) {
					start();
				}
			}
		});
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mListener != null) {
					mListener.onComplete();
				}
			}
		});
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mPrepared = false;
				return mErrorListener != null && mErrorListener.onError(mp, what, extra);
			}
		});
		mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return mInfoListener != null && mInfoListener.onInfo(mp, what, extra);
			}
		});
		mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				if (mBufferingListener != null) {
					mBufferingListener.onBufferingUpdate(mp, percent);
				}
			}
		});
	}

	public void setVideoPath(String path, String playType) {
		Log.d(TAG, mActivity + " plays " + playType + " " + path);
		if (mMediaPlayer == null) {
			initMediaPlayer();
		}
		mPrepared = false;
		try {
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(path);
			if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
				mMediaPlayer.setDisplay(getHolder());
			}
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			Log.e(TAG, "setVideoPath: " + e);
			if (mErrorListener != null) {
				mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, -1);
			}
		}
	}

	public void start() {
		if (mMediaPlayer != null && mPrepared) {
			mStartWhenPrepared = false;
			mMediaPlayer.start();
			if (mListener != null) {
				mListener.onStart();
			}
		} else {
			mStartWhenPrepared = true;
		}
	}

	public void pause() {
		mStartWhenPrepared = false;
		if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			if (mListener != null) {
				mListener.onPause();
			}
		}
	}

	public boolean isPlaying() {
		return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
	}

	public void seekTo(int msec) {
		if (mMediaPlayer != null && mPrepared) {
			mMediaPlayer.seekTo(msec);
		}
	}

	public int getCurrentPosition() {
		return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return mMediaPlayer != null && mPrepared ? mMediaPlayer.getDuration() : 0;
	}

	public void onDestroy() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
			mPrepared = false;
			if (mListener != null) {
				mListener.onStop();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setDisplay(null);
		}
	}
}
