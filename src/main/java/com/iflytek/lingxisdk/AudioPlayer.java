/*
 * Plays 16-bit mono PCM audio through a streaming AudioTrack. The constructor builds the track
 * once through createTrack. play() then writes a byte array in slices while holding the lock.
 * stop() and pause() act on the track directly without the lock, and stop() sets the volatile
 * stopped flag so a play loop on another thread quits at its next check. release() takes the same
 * lock, so it waits for a running play loop before it stops and frees the track. After release the
 * track is null, and play() only logs and returns.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * 音频播放器
 */
public class AudioPlayer {

    /** 采样率 */
    private int sampleRate;
    /** 音频流类型 */
    private int streamType;
    /** 缓冲区大小 */
    private int bufferSize;
    /** 音频播放引擎 */
    private AudioTrack track;
    /** 是否停止 */
    private volatile boolean stopped;
    /** 锁 */
    private Object lock;
    /** 停止时是否写入静音数据 */
    private boolean silenceOnStop;

    /**
     * 音频播放器。
     * 
     * @param context
     * @param channel
     *            音频流类型
     * @param sampleRate
     *            采样率
     */
    public AudioPlayer(Context context, int channel, int sampleRate) {
        this.track = null;
        // This default is overwritten by createTrack with the channel argument before the track is
        // built.
        this.streamType = AudioManager.STREAM_MUSIC;
        this.stopped = false;
        this.lock = new Object();
        // When true, play() writes one buffer of zero bytes (silence in 16-bit PCM) after it
        // notices a stop, before leaving its loop.
        this.silenceOnStop = true;

        // A failed construction leaves track null instead of throwing, because createTrack catches
        // the IllegalArgumentException.
        this.createTrack(channel, sampleRate);
    }

    /**
     * 创建音频追踪器。
     * 
     * @param channel
     *            音频流类型
     * @param thesampleRate
     *            采样率
     * @throws IllegalArgumentException
     *             非法参数
     */
    private void createTrack(int channel, int thesampleRate)
            throws IllegalArgumentException {
        // A rate of 0 falls back to 16000 Hz. The stored rate also sets the slice size in play().
        if (thesampleRate == 0) {
            thesampleRate = 16000;
        }

        this.sampleRate = thesampleRate;
        this.streamType = channel;

        // 获取最小缓冲去
        this.bufferSize = android.media.AudioTrack.getMinBufferSize(
                thesampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT) * 4;

        // The first buffer request is four times the platform minimum; for example, a 1280-byte
        // minimum gives 5120. An existing track is released before a new one is built. On the
        // constructor path, track is still null here.
        if (this.track != null) {
            release();
        }

        // getMinBufferSize returns a negative error code for parameters the device does not
        // support, which makes the product 0 or less. In that case 1280 bytes is requested
        // instead.
        if (this.bufferSize <= 0) {
            this.bufferSize = 1280;
        }

        // 申请AudioTrack
        try {
            this.track = new AudioTrack(this.streamType, thesampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    this.bufferSize, AudioTrack.MODE_STREAM);
        } catch (IllegalArgumentException e) {

            Logger2.debug("SPEECH_AudioPlayer",
                    "AudioTrack create error buffer = " + this.bufferSize);
        }

        // If the enlarged buffer was rejected, the code retries with exactly the platform minimum.
        // A second failure is logged and leaves track null.
        if (this.track == null) {
            this.bufferSize = android.media.AudioTrack.getMinBufferSize(
                    thesampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

            // 重新申请AudioTrack
            try {
                this.track = new AudioTrack(this.streamType, thesampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, this.bufferSize, AudioTrack.MODE_STREAM);
            } catch (IllegalArgumentException e) {

                Logger2.debug("SPEECH_AudioPlayer",
                        "AudioTrack create error buffer = " + this.bufferSize);
            }
        }

        // Success is only logged. Callers learn of a failure later, when play() logs a null track.
        if (this.track != null) {
            Logger2.debug("SPEECH_AudioPlayer", "AudioTrack create ok buffer = "
                    + this.bufferSize);
        }
    }

    /**
     * 释放播放器。
     */
    public void release() {
        // Sharing the lock with play() makes release wait until a write loop has finished. stop()
        // is called only while the track is playing.
        synchronized (this.lock) {
            if (this.track != null) {
                if (this.track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    this.track.stop();
                }

                this.track.release();
                // With the field nulled, later calls to play(), pause() and stop() do nothing to a
                // track.
                this.track = null;
            }
        }
    }

    /**
     * 暂停播放。
     */
    public void pause() {
        // pause() leaves stopped unchanged, so a play loop in progress keeps its state.
        if (this.track != null
                && this.track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            this.track.pause();
        }
    }

    /**
     * 停止播放。
     */
    public void stop() {
        // The flag is set first and without the lock, so a play() loop holding the lock sees it at
        // its next slice check and breaks.
        this.stopped = true;

        if (this.track != null) {
            // Only a playing or paused track is touched. flush drops queued data that has not been
            // played, and stop then halts output.
            if (this.track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING
                    && this.track.getPlayState() != AudioTrack.PLAYSTATE_PAUSED) {
                return;
            }

            this.track.flush();
            this.track.stop();
        }
    }

    /**
     * 播放音频数据。
     * 
     * @param iSamples
     * @param data
     *            音频数据
     */
    public void play(int iSamples, byte[] data) {
        if (this.track == null) {
            Logger2.error("SPEECH_AudioPlayer", "play mAudio null");
            return;
        }

        if (this.track.getState() != AudioTrack.STATE_INITIALIZED) {
            Logger2.error("SPEECH_AudioPlayer", "play mAudio STATE_INITIALIZED");
            return;
        }

        // Clearing the flag here means an earlier stop() does not block this new playback. A
        // stop() arriving after this line still ends the loop.
        this.stopped = false;
        byte[] emptyBuf = new byte[this.bufferSize];

        synchronized (this.lock) {
            try {
                // The track is started only if it is not already playing and no stop has arrived
                // since the flag was cleared.
                if (this.track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING
                        && !this.stopped) {
                    Logger2.error("SPEECH_AudioPlayer",
                            " play mAudio not PLAYSTATE_PLAYING");
                    this.track.play();
                }

                for (int writeNum = 0; writeNum < data.length;) {

                    if (this.stopped) {
                        Logger2.error("SPEECH_AudioPlayer",
                                "play but Aisound is stopped.");
                        if (silenceOnStop) {
                            this.track.write(emptyBuf, 0, emptyBuf.length);
                        }
                        break;
                    }

                    // Each slice is sampleRate/8 bytes. At 16000 Hz that is 2000 bytes, or 1000
                    // mono 16-bit samples (1/16 second). The last slice is cut to what remains, so
                    // 4500 bytes go out as 2000, 2000 and 500.
                    int leftData = this.sampleRate / 8;
                    if (data.length - writeNum < leftData) {
                        leftData = data.length - writeNum;
                    }

                    if (this.stopped) {
                        Logger2.error("SPEECH_AudioPlayer",
                                "play but Aisound is stopped.");
                        if (silenceOnStop) {
                            this.track.write(emptyBuf, 0, emptyBuf.length);
                        }
                        break;
                    }

                    // In stream mode, write blocks until the bytes are queued. It returns a
                    // negative error code on failure.
                    int iRet = this.track.write(data, writeNum, leftData);

                    // A failed or zero write is only logged. writeNum still advances by leftData,
                    // so the loop always reaches the end of data.
                    if (iRet <= 0) {
                        Logger2.error("SPEECH_AudioPlayer",
                                " mAudio write data ret =" + iRet);
                    }

                    writeNum += leftData;
                }
            } catch (Exception e) {

                // Any exception ends the loop, and the lock is then released.
                Logger2.error("SPEECH_AudioPlayer", e.toString());
            }
        }
    }
}
