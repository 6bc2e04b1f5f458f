/*
 * Holds text-to-speech settings read from a Bundle and limits most of them to fixed allowed
 * values. applyParams first restores every default and then passes each bundle value through a
 * setter. A rejected value therefore leaves the default, not an earlier setting. Getters expose
 * the result, and VoiceCodeTable maps some string settings to integer codes. The audio callback is
 * set separately and applyParams does not touch it.
 */
package com.iflytek.lingxisdk;

import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * tts控制类
 *
 */
public final class TtsParams
{
    //TTS引擎类型
    private String engineType;
    //语音发音人
    private String role;
    // 语音发音人
    private String speaker;
    //播放语速
    private int speed;
    //播放音调
    private int pitch;
    //播放音量
    private int volume;
    //音频流类型
    private int streamType = AudioManager.STREAM_MUSIC;
    //云端引擎类型
    private String cloudEngineType;
    //开启缓存
    private boolean audioNeedCache;
    //缓存数量
    private int audioCacheCount;
    //开始播放百分比
    private int playBeginPercent = 50;
    // 云端音频数据回调函数
    private AudioCallback callback = null;

    /**
     * Kept only as "-1", "0", "1", "2" or "3"; anything else becomes "-1".
     */
    private String numberReadMethod; //数字朗读的设置
    //云合成延时
    private int cloudTtsDelay;
    //中文朗读模式
    private String chineseNumberMethod;
    // 在线播发模式
    private String voiceMode;

    // 通过传入的参数，来动态调整合成设置
    public void applyParams(final Bundle aiViewParams)
    {
        // Resetting first means that a key missing from the bundle, or a rejected value, yields
        // the default and not the value from an earlier call.
        resetDefaults();
        // A null bundle leaves all defaults in place.
        if (aiViewParams != null)
        {
            setEngineType(aiViewParams.getString("tts_engine_type"));
            setCloudEngineType(aiViewParams.getString("cloud_tts_engine_type"));
            // Keys that are absent give the default passed here; getString gives null instead, and
            // each string setter maps null to its default.
            setAudioNeedCache(aiViewParams.getBoolean("audio_need_cache", true));
            setAudioCacheCount(aiViewParams.getInt("audio_cache_count", 1));
            setCloudTtsDelay(aiViewParams.getInt("cloud_tts_delay", 0));
            setNumberReadMethod(aiViewParams.getString("cloud_tts_method_of_read_number"));
            // The same role key feeds both role and speaker, which allow different names. Role
            // "vixx" is kept while the speaker falls back to "xiaoyan"; "xiaoyan" sets both;
            // "xuduo" sets the speaker but the role becomes "vimrjia".
            setRole(aiViewParams.getString("role"));
            setSpeaker(aiViewParams.getString("role"));
            setVoiceMode(aiViewParams.getString("voice_mode"));
            setChineseNumberMethod(aiViewParams.getString("method_of_read_chinese_number_1"));
            setPlayBeginPercent(aiViewParams.getInt("percent_of_begin_to_play", 50));
            // Out-of-range speed, pitch or volume keep the reset value: speed 150 stays 50, and
            // volume -1 stays 100.
            setSpeed(aiViewParams.getInt("speed", 50));
            setPitch(aiViewParams.getInt("pitch", 50));
            setVolume(aiViewParams.getInt("volume", 100));
            // Negative stream values also end as STREAM_MUSIC.
            setStreamType(aiViewParams.getInt("stream", AudioManager.STREAM_MUSIC));
        }
    }

    // 还原默认参数设置
    private void resetDefaults()
    {
        // These are the same values the setters fall back to when they reject input.
        engineType = "local";
        cloudEngineType = "vivi21";
        audioNeedCache = true;
        audioCacheCount = 1;
        numberReadMethod = "-1";
        cloudTtsDelay = 0;
        streamType = AudioManager.STREAM_MUSIC;
        speaker = "xiaoyan";
        chineseNumberMethod = "yao";
        playBeginPercent = 50;
        role = "vimrjia";
        speed = 50;
        pitch = 50;
        volume = 100;
        voiceMode = "none";
    }

    private void setEngineType(final String ttsEngineType)
    {
        // Only "local" and "cloud" are kept; null, empty or other text gives "local".
        if (TextUtils.isEmpty(ttsEngineType)
                ||
                !("local".equals(ttsEngineType)
                        || "cloud".equals(ttsEngineType))
               )
        {
            engineType = "local";
        } else
        {
            engineType = ttsEngineType;
        }
    }

    private void setCloudEngineType(String cloudTTSEngineType)
    {
        // Only "intp65", "intp65_en" and "vivi21" are kept; anything else gives "vivi21".
        if (TextUtils.isEmpty(cloudTTSEngineType)
                ||
                !("intp65".equals(cloudTTSEngineType)
                        || "intp65_en".equals(cloudTTSEngineType)
                        || "vivi21".equals(cloudTTSEngineType))
               )
        {
            cloudEngineType = "vivi21";
        } else
        {
            cloudEngineType = cloudTTSEngineType;
        }
    }

    private void setAudioNeedCache(boolean needCache)
    {
        // Any boolean is accepted unchanged.
        audioNeedCache = needCache;
    }

    private void setAudioCacheCount(int count)
    {
        // Negative counts are ignored and leave the current value; 0 is accepted. setCloudTtsDelay
        // follows the same rule.
        if (count >= 0)
        {
            audioCacheCount = count;
        }
    }

    private void setNumberReadMethod(final String methodOfReadNumber)
    {
        if (TextUtils.isEmpty(methodOfReadNumber)
                ||
                !("-1".equals(methodOfReadNumber)
                        || "1".equals(methodOfReadNumber)
                        || "0".equals(methodOfReadNumber)
                        || "2".equals(methodOfReadNumber)
                        || "3".equals(methodOfReadNumber))
               )

        {
            numberReadMethod = "-1";
        } else
        {
            numberReadMethod = methodOfReadNumber;
        }
    }

    private void setChineseNumberMethod(final String methodOfReadNumber1)
    {
        if (TextUtils.isEmpty(methodOfReadNumber1)
                ||
                !("yao".equals(methodOfReadNumber1)
                        || "yi".equals(methodOfReadNumber1))
               )
        {
            chineseNumberMethod = "yao";
        } else
        {
            chineseNumberMethod = methodOfReadNumber1;
        }
    }

    private void setCloudTtsDelay(int delay)
    {
        if (delay >= 0)
        {
            cloudTtsDelay = delay;
        }
    }

    private void setPlayBeginPercent(int percent)
    {
        // Accepts 0 to 100 inclusive; outside that range the current value stays.
        if (percent >= 0 && percent <= 100)
        {
            playBeginPercent = percent;
        }
    }

    /**
     * 设置发音人
     *
     * @param role
     */
    public void setRole(String role)
    {
        // && binds tighter than ||, so the test reads: empty, or (not listed and not starting with
        // "vi"). "catherine" and "vixyz" are kept; "abc" and null become "vimrjia". Because
        // setRole is public, a later call replaces the role without a reset.
        if (TextUtils.isEmpty(role)
                ||
                !("catherine".equals(role)
                        || "henry".equals(role)
                        || "xiaoyan".equals(role)
                        || "xiaoyu".equals(role))
                &&
                !role.startsWith("vi")
               )
        {
            this.role = "vimrjia";
        } else
        {
            this.role = role;
        }
    }

    private void setSpeaker(String speaker)
    {
        // Only "xiaoyan" and "xuduo" are kept; anything else gives "xiaoyan".
        if (TextUtils.isEmpty(speaker)
                ||
                !("xiaoyan".equals(speaker)
                        || "xuduo".equals(speaker))
               )
        {
            this.speaker = "xiaoyan";
        } else
        {
            this.speaker = speaker;
        }
    }

    private void setVoiceMode(String voiceMode)
    {
        // Only the eight listed effect names are kept; anything else gives "none".
        if (TextUtils.isEmpty(voiceMode)
                ||
                !("none".equals(voiceMode)
                        || "wander".equals(voiceMode)
                        || "underwater".equals(voiceMode)
                        || "robert".equals(voiceMode)
                        || "reverb".equals(voiceMode)
                        || "echo".equals(voiceMode)
                        || "eccentric".equals(voiceMode)
                        || "chorus".equals(voiceMode)
                )
                )
        {
            this.voiceMode = "none";
        } else
        {
            this.voiceMode = voiceMode;
        }
    }

    /**
     * 设置语速
     *
     * @param speed
     */
    private void setSpeed(int speed)
    {
        if (speed >= 0 && speed <= 100)
        {
            this.speed = speed;
        }
    }

    /**
     * 设置音调
     *
     * @param pitch
     */
    private void setPitch(int pitch)
    {
        if (pitch >= 0 && pitch <= 100)
        {
            this.pitch = pitch;
        }
    }

    /**
     * 设置音量
     *
     * @param volume
     */
    private void setVolume(int volume)
    {
        if (volume >= 0 && volume <= 100)
        {
            this.volume = volume;
        }
    }

    private void setStreamType(int type)
    {
        // Any value of 0 or above is kept as given, without checking it against AudioManager's
        // stream constants.
        if (type >= 0)
        {
            this.streamType = type;
        } else
        {
            this.streamType = AudioManager.STREAM_MUSIC;
        }
    }

    public int getCloudTtsDelay()
    {
        return cloudTtsDelay;
    }

    public String getNumberReadMethod()
    {
        return numberReadMethod;
    }

    public int getPlayBeginPercent()
    {
        return playBeginPercent;
    }

    public String getRole()
    {
        return role;
    }

    public String getSpeaker()
    {
        return speaker;
    }

    public int getSpeed()
    {
        return speed;
    }

    public int getPitch()
    {
        return pitch;
    }

    public int getVolume()
    {
        return volume;
    }

    public int getStreamType()
    {
        return streamType;
    }

    public String getEngineType()
    {
        return engineType;
    }

    public String getCloudEngineType()
    {
        return cloudEngineType;
    }

    public AudioCallback getCallback()
    {
        return callback;
    }

    /**
     * The callback is the only setting that a later applyParams does not reset.
     */
    public void setCallback(AudioCallback callback)
    {
        this.callback = callback;
    }

    /**
     * One table maps reading-mode, speaker and effect names to integer codes. Because these are
     * separate settings, equal codes such as "yao" and "none" both being 0 do not collide.
     */
    public static class VoiceCodeTable
    {
        private static final HashMap<String, Integer> voiceCodes = new HashMap<String, Integer>();

        static
        {
            //对应中文朗读方式
            voiceCodes.put("yao", 0);
            voiceCodes.put("yi", 1);
            //对应在线发音人身份
            voiceCodes.put("xiaoyan", 3);
            voiceCodes.put("xuduo", 52);
            //对应合成效果
            voiceCodes.put("none", 0);
            voiceCodes.put("wander", 1);
            voiceCodes.put("echo", 2);
            voiceCodes.put("robert", 3);
            voiceCodes.put("chorus", 4);
            voiceCodes.put("underwater", 5);
            voiceCodes.put("reverb", 6);
            voiceCodes.put("eccentric", 7);
        }

        public static Integer getVoiceCode(String key)
        {
            // Returns null for names that are not listed, such as role names like "vimrjia";
            // unboxing that result into an int throws NullPointerException.
            return voiceCodes.get(key);
        }
    }

}
