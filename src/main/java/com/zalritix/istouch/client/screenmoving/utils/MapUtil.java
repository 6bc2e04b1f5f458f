/*
 * Turns network data objects (show dates, channels, programs and MiGu channels) into HashMap rows
 * keyed by fixed strings, so list code can read every row the same way. The "type" key marks
 * channel rows as "1" and MiGu channel rows as "2", while program rows copy the type from their
 * program data. It also loads bitmaps from the app's assets and records each one in a shared
 * static map of soft references, keyed by asset path.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalritix.istouch.client.screenmoving.entity.MiGuChannel;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncChannelList;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramList;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramListBoxUrl;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncShowDates;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class MapUtil {
    /**
     * Shared by every caller in the process. Soft references let the garbage collector reclaim
     * bitmaps when memory runs low, and a reclaimed entry's get() then returns null.
     */
    protected static Map<String,SoftReference<Bitmap>> bitmapSoft = new HashMap<String,SoftReference<Bitmap>>();
    private String channelid;
    private String contentid;
    private String imageUrl;
    private String state;
    /**
     * Opens the asset at the given path and decodes it. On an IOException the stack trace is
     * printed and null is returned. The stream is closed in finally on both paths, and a repeated
     * call for the same path replaces that path's cache entry.
     */
    public static Bitmap getBitmap(Context context, String file) {
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = context.getAssets().open(file);
            bitmap = BitmapFactory.decodeStream(is);
            bitmapSoft.put(file,new SoftReference<Bitmap>(bitmap));
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
  /**
   * Produces a two-key row, weekStr and dateStr, taken straight from the date data.
   */
  public static Map<String, Object> getDateMap ( HttpGetAsyncShowDates.ShowDatesData dateData )
    {
        Map<String, Object> child = new HashMap<String, Object> ();
        child.put ( "weekStr", dateData.mWeek );

        child.put ( "dateStr", dateData.mDate );

        return child;
    }
    /**
     * A channel row. Its "type" of "1" is what separates it from the "2" rows built for MiGu
     * channels.
     */
    public static Map<String, Object> getChannelMap ( HttpGetAsyncChannelList.ChannelData channelData )
    {
        Map<String, Object> child = new HashMap<String, Object> ();
        // 节目还是频道,1为频道
        child.put ( "type", "1" );
        child.put ( "uuid", channelData.mChannelUUID );

        child.put ( "channelId", channelData.mChannelID );

        child.put ( "channelLogo", channelData.mChannelLogo );
        child.put ( "channelName", channelData.mChannelName );

        return child;
    }
    /**
     * Same keys as getProgramMap except that there are no channelId, channel or type entries, and
     * programUrl comes from the box URL field.
     */
    public static Map<String, Object> getProgramMapBox ( HttpGetAsyncProgramListBoxUrl.ProgramDataBox programData )
    {
        Map<String, Object> child = new HashMap<String, Object> ();

        child.put ( "programId", programData.mProgramID );
        child.put ( "programName", programData.mProgramName );

        child.put ( "startTime", programData.mBeginTime );
        child.put ( "endTime", programData.mEndTime );
        child.put ( "urlType", programData.mUrlType );
        child.put ( "programUrl", programData.mProgramUrlBox );

        return child;
    }
    /**
     * Stores the whole ChannelData object under "channel", so readers must cast it back from
     * Object. The channelId here comes from the program data, not from channelData.
     */
    public static Map<String, Object> getProgramMap ( HttpGetAsyncProgramList.ProgramData programData, HttpGetAsyncChannelList.ChannelData channelData )
    {
        Map<String, Object> child = new HashMap<String, Object> ();

        child.put ( "programId", programData.mProgramID );
        child.put ( "programName", programData.mProgramName );

        child.put ( "startTime", programData.mBeginTime );
        child.put ( "endTime", programData.mEndTime );
        child.put ( "urlType", programData.mUrlType );
        child.put ( "programUrl", programData.mProgramUrl );
        child.put ( "channelId", programData.mChannelID );
        child.put ( "channel", channelData );

        child.put ( "type", programData.type );

        return child;
    }
    /**
     * MiGu rows put empty strings under "uuid" and "channelId", so readers get "" rather than
     * null. The MiGu ids go under lower-case "channelid" and "contentid"; HashMap keys are
     * case-sensitive, so "channelid" and "channelId" are separate entries.
     */
    public static Map<String, Object> getMiGuChannelMap(MiGuChannel mMiGuChannel) {
        Map<String, Object> child = new HashMap<String, Object> ();
        // 节目还是频道
        child.put ( "type", "2" );
        child.put ( "uuid", "" );
        child.put ( "channelId", "" );
        child.put("channelLogo",mMiGuChannel.getImageUrl());
        child.put("channelName",mMiGuChannel.getName());
        child.put("channelid",mMiGuChannel.getChannelid());
        child.put("contentid",mMiGuChannel.getContentid());
        child.put("state",mMiGuChannel.getState());
        child.put("programUrl",mMiGuChannel.getProgramUrl());
       return child;
    }
}
