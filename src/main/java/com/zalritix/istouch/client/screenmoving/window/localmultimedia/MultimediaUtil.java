/*
 * Static helpers for the media screens. They build watched-history records from programme data and
 * either store them in the local WatchedRecord database or send them through HttpGetSetWatched.
 * They also format sizes, durations and file times for display, and produce image and video
 * thumbnails from files or from MediaStore row ids. Watched records always pair a WatchedData with
 * a nested TitleData whose actor list, and in the on-demand paths the director list, is joined
 * with "|". The private animation methods load paired enter and exit animations from resources by
 * array index.
 */
package com.zalritix.istouch.client.screenmoving.window.localmultimedia;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.data.ChannelDetailData;
import com.zalritix.istouch.client.screenmoving.data.EpgDetailData;
import com.zalritix.istouch.client.screenmoving.data.VideoInfo;
import com.zalritix.istouch.client.screenmoving.data.WatchedData;
import com.zalritix.istouch.client.screenmoving.database.WatchedRecord;
import com.zalritix.istouch.client.screenmoving.network.HttpGetSetWatched;
import com.zalritix.istouch.client.screenmoving.network.HttpGetSetWatchedCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class MultimediaUtil {

    protected static final String TAG = MultimediaUtil.class.getSimpleName();
    /**
     * Matches runs of characters from U+4E00 to U+9FA5; _encode percent-encodes only these runs.
     */
    protected static final String DEF_ZH_PATTERN = "[\u4e00-\u9fa5]+";

    /**
     * 将点播节目添加至本地数据库的观看记录
     * 
     * @param context 应用程序全局信息类
     * @param epgDetailData 点播节目
     * @param cpCode CP code
     * @param detailsId 默认分辨率ID编号
     * @param position 当前播放位置
     */
    public static void _addWatchedToDb(Context context, EpgDetailData epgDetailData,
            String cpCode, int detailsId, int position) {
        Log.d(TAG, "_addWatchedToDb() start.");
        // Records without a movie name are dropped: nothing is written and no error is reported.
        if (epgDetailData.mMovieName != null && !"".equals(epgDetailData.mMovieName)) {
            WatchedData watchedData = new WatchedData();
            watchedData.mType = "add";
            watchedData.mOperType = "watched";
            watchedData.mEpgId = epgDetailData.mId;
            watchedData.mDetailsId = detailsId;
            watchedData.mObjectId = cpCode;
            // The int play position is stored as text, so 125000 becomes "125000".
            watchedData.mDatePoint = String.valueOf(position);
            WatchedData.TitleData titleData = new WatchedData.TitleData();
            titleData.mType = "hd";
            titleData.mPicurl = epgDetailData.mThumPath;
            titleData.mTitle = epgDetailData.mMovieName;
            titleData.mUrl = "";
            titleData.mObjectId = "";
            String actors = "";
            // Joins actors with "|" and no separator before the first, so ["A","B","C"] gives
            // "A|B|C" and an empty list gives "". A null list would throw NullPointerException.
            for (int i = 0; i < epgDetailData.mActorList.size(); i++) {
                if (i == 0) {
                    actors += epgDetailData.mActorList.get(i);
                } else {
                    actors += "|" + epgDetailData.mActorList.get(i);
                }
            }
            titleData.mActor = actors;
            String directors = "";
            for (int i = 0; i < epgDetailData.mDirectorList.size(); i++) {
                if (i == 0) {
                    directors += epgDetailData.mDirectorList.get(i);
                } else {
                    directors += "|" + epgDetailData.mDirectorList.get(i);
                }
            }
            titleData.mDirectors = directors;
            watchedData.mTitleData = titleData;
            // Each call uses a fresh WatchedRecord, and updateDataItem runs between open and
            // close.
            WatchedRecord watchedRecord = new WatchedRecord();
            watchedRecord.open(context);
            watchedRecord.updateDataItem(watchedData);
            watchedRecord.close();
        }
        Log.d(TAG, "_addWatchedToDb() end.");
    }

    /**
     * 根据指定的编码转换传入字符串中的中文部分
     * 
     * @param str 待转换的字符串
     * @param charset 编码名称
     * @return 转换后的字符串
     * @throws UnsupportedEncodingException 不支持的编码异常
     */
    public static String _encode(String str, String charset) throws UnsupportedEncodingException {
        Log.d(TAG, "_encode() start");
        String result = null;
        // When either argument is null nothing is encoded and the method returns null, logging
        // which one was missing.
        if (str != null && charset != null) {
            try {
                Pattern pattern = Pattern.compile(DEF_ZH_PATTERN, 0);
                Matcher matcher = pattern.matcher(str);
                StringBuffer buf = new StringBuffer();
                // Each match is replaced by its URLEncoder form and appendTail copies the rest, so
                // with UTF-8 "a中b" becomes "a%E4%B8%ADb" while other characters pass through
                // unchanged. The encoded text holds only %, letters and digits, so
                // appendReplacement's special handling of $ and \ never applies. An unknown
                // charset throws UnsupportedEncodingException to the caller.
                while (matcher.find()) {
                    matcher.appendReplacement(buf, URLEncoder.encode(matcher.group(0), charset));
                }
                matcher.appendTail(buf);
                result = buf.toString();
            } catch (PatternSyntaxException e) {
                e.printStackTrace();
            }
        } else {
            if (str == null) {
                Log.e(TAG, "_encode(): str is null");
            }
            if (charset == null) {
                Log.e(TAG, "_encode(): charset is null");
            }
        }
        Log.d(TAG, "_encode() end");
        return result;
    }

    /**
     * 获得音频文件大小
     * 
     * @param size 文件字节数
     * @return 音频文件的大小（以MB为单位）
     */
    public static String _getAudioSize(int size) {
        Log.d(TAG, "_getAudioSize() start");
        // Bytes are divided by 1024 twice in float, then BigDecimal rounds to one decimal with
        // rounding mode 4 (half up). For example, 1572864 bytes gives 1.5 and the result "1.5M".
        BigDecimal bigDecimal = new BigDecimal(size / 1024f / 1024f);
        float f = bigDecimal.setScale(1, 4).floatValue();
        Log.d(TAG, "_getAudioSize() end");
        return String.valueOf(f) + "M";
    }

    /**
     * 根据指定的图像路径获取缩略图：
     * 1. 第一次解码只读取宽度和高度，第二次按比例压缩解码，最后生成所需大小的缩略图。
     * 2. 缩略图大小与默认加载图片相同，使用ThumbnailUtils生成。
     * 
     * @param context 当前应用程序全局信息
     * @param imagePath 图像的路径
     * @return 生成的缩略图，内存不足时为null
     */
    public static Bitmap _getThumbnail(Context context, String imagePath) {
        Log.d(TAG, "_getThumbnail() start");
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass with inJustDecodeBounds only fills outWidth and outHeight; the bitmap it
        // returns is replaced below.
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        int h = options.outHeight;
        int w = options.outWidth;
        try {
            int beWidth;
            if (h > w) {
                beWidth = h;
            } else {
                beWidth = w;
            }
            // The larger side divided by 80 becomes the sample size, so a 1600x1200 image decodes
            // with inSampleSize 20. An image under 80 pixels on both sides gets 0 and falls back
            // to 1.
            if (beWidth / 80 > 0) {
                options.inSampleSize = beWidth / 80;
            } else {
                options.inSampleSize = 1;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            // The placeholder drawable is decoded only for its width and height, which set the
            // thumbnail size so thumbnails match the default loading picture.
            InputStream is = context.getResources().openRawResource(
                    R.drawable.sm_photolist_loadpic);
            Bitmap mBitmap = new BitmapDrawable(is).getBitmap();
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bitmap = ThumbnailUtils.extractThumbnail(bitmap,
                    mBitmap.getWidth(),
                    mBitmap.getHeight());
        } catch (OutOfMemoryError e) {
            // Running out of memory at any decode step yields null instead of propagating the
            // error.
            e.printStackTrace();
            bitmap = null;
        }
        Log.d(TAG, "_getThumbnail() end");
        return bitmap;
    }

    /**
     * 获取视频缩略图
     * 
     * @param videoPath 视频路径
     * @return 创建的视频缩略图
     */
    public static Bitmap _getVideoThum(String videoPath) {
        // The frame taken from the video is cropped and scaled by ThumbnailUtils to exactly 185 by
        // 154 pixels.
        return ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(videoPath, 1),
                185, 154);
    }

    /**
     * 获得视频时间（时、分、秒）
     * 
     * @param duration 视频持续时长（以毫秒为单位）
     * @return 视频时间
     */
    public static String _getVideoTime(int duration) {
        Log.d(TAG, "_getVideoTime() start");
        // Integer division drops milliseconds before the split into hours, minutes and seconds:
        // 3725000 ms gives 3725 s, then "01:02:05". Hours are not wrapped at 24, so 90000000 ms
        // prints "25:00:00".
        int second = duration / 1000;
        int hh = second / 3600;
        int mm = (second % 3600) / 60;
        int ss = second % 60;
        Log.d(TAG, "_getVideoTime() start");
        return String.format("%02d:%02d:%02d", hh, mm, ss);
    }

    /**
     * 获得视频上传时间
     * 
     * @param filePath 文件路径
     * @return 文件最后修改时间
     */
    public static String _getVideoUploadTime(String filePath) {
        Log.d(TAG, "_getVideoUploadTime() start");
        File avFile = new File(filePath);
        // File.lastModified returns 0 for a missing file, so an absent path formats as the epoch
        // in the default time zone.
        Date date = new Date(avFile.lastModified());
        // Uses the default locale and time zone with a 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String createTime = formatter.format(date);
        Log.d(TAG, "_getVideoUploadTime() end");
        return createTime;
    }

    /**
     * 将直播频道节目的观看记录同步至服务器
     * 
     * @param pgm 直播频道节目数据
     * @param detailsId 默认分辨率ID编号
     * @param userId 用户唯一标识
     * @param retTime 直播节目点播的时间点
     * @param currContext 当前程序全局信息
     */
    public static void _setChannelWateched(ChannelDetailData pgm, int detailsId, String userId,
            String retTime, Context currContext) {
        Log.d(TAG, "_setChannelWateched() start.");
        WatchedData watchedData = new WatchedData();
        watchedData.mType = "add";
        watchedData.mUserId = userId;
        watchedData.mOperType = "watched";
        // The object id and the EPG id both come from the channel programme id; unlike the
        // on-demand builders, no director string is set.
        watchedData.mObjectId = pgm.mId;
        watchedData.mDetailsId = detailsId;
        watchedData.mEpgId = pgm.mId;
        // retTime is passed through as the date point without conversion.
        watchedData.mDatePoint = retTime;
        WatchedData.TitleData titleData = new WatchedData.TitleData();
        titleData.mType = "hd";
        titleData.mPicurl = pgm.mThumPath;
        titleData.mTitle = pgm.mMovieName;
        titleData.mUrl = "";
        titleData.mObjectId = "";
        String actors = "";
        for (int i = 0; i < pgm.mActorList.size(); i++) {
            if (i == 0) {
                actors += pgm.mActorList.get(i);
            } else {
                actors += "|" + pgm.mActorList.get(i);
            }
        }
        titleData.mActor = actors;
        watchedData.mTitleData = titleData;
        HttpGetSetWatched httpRequest = new HttpGetSetWatched();
        // The callback only logs the result code or the error, so nothing is reported back to the
        // caller.
        httpRequest.start(new HttpGetSetWatchedCallback() {
            @Override
            public void onWatchedData(int code) {
                Log.d(TAG, "onWatchedData() watched = " + code);
            }

            @Override
            public void onError(Exception e) {
                Log.d(TAG, "onWatchedData() onError.", e);
            }
        }, watchedData, currContext);
        Log.d(TAG, "_setChannelWateched() end.");
    }

    /**
     * 将指定点播节目的观看记录同步至服务器
     * 
     * @param epgDetailData 点播节目
     * @param detailsId 默认分辨率ID编号
     * @param userId 用户唯一标识
     * @param position 当前点播节目的播放时间点
     * @param currContext 当前应用程序全局信息
     */
    public static void _setWateched(EpgDetailData epgDetailData, int detailsId, String userId,
            String position, Context currContext) {
        Log.d(TAG, "_setWateched() start. position" + position + "detailsId=" + detailsId);
        WatchedData watchedData = new WatchedData();
        // Here the record type, and below the title type from mDefinition, come from the programme
        // data rather than the fixed "add" and "hd" used by the other two builders.
        watchedData.mType = epgDetailData.mType;
        watchedData.mUserId = userId;
        watchedData.mOperType = "watched";
        watchedData.mObjectId = epgDetailData.mId;
        watchedData.mDetailsId = detailsId;
        watchedData.mEpgId = epgDetailData.mId;
        watchedData.mDatePoint = position;
        WatchedData.TitleData titleData = new WatchedData.TitleData();
        titleData.mType = epgDetailData.mDefinition;
        titleData.mPicurl = epgDetailData.mThumPath;
        titleData.mTitle = epgDetailData.mMovieName;
        titleData.mUrl = "";
        titleData.mObjectId = "";
        String actors = "";
        for (int i = 0; i < epgDetailData.mActorList.size(); i++) {
            if (i == 0) {
                actors += epgDetailData.mActorList.get(i);
            } else {
                actors += "|" + epgDetailData.mActorList.get(i);
            }
        }
        String directors = "";
        // Same "|" join as for actors, so ["X","Y"] gives "X|Y".
        for (int i2 = 0; i2 < epgDetailData.mDirectorList.size(); i2++) {
            if (i2 == 0) {
                directors += epgDetailData.mDirectorList.get(i2);
            } else {
                directors += "|" + epgDetailData.mDirectorList.get(i2);
            }
        }
        titleData.mActor = actors;
        titleData.mDirectors = directors;
        watchedData.mTitleData = titleData;
        HttpGetSetWatched httpRequest = new HttpGetSetWatched();
        httpRequest.start(new HttpGetSetWatchedCallback() {
            @Override
            public void onWatchedData(int watched) {
                Log.d(TAG, "onWatchedData() watched = " + watched);
            }

            @Override
            public void onError(Exception e) {
                Log.d(TAG, "onWatchedData() onError.", e);
            }
        }, watchedData, currContext);
        Log.d(TAG, "_setWateched() end.");
    }

    /**
     * 获取点播节目演员
     * 
     * @param epgDetailData 点播节目数据
     * @return 点播节目演员（显示的格式："演员1 演员2 演员3 ... 演员N "）
     */
    public static String getActor(EpgDetailData epgDetailData) {
        String ret = "";
        // Each name is followed by a space, including the last, so ["A","B"] gives "A B ". A null
        // or empty list gives "".
        if (epgDetailData.mActorList != null && epgDetailData.mActorList.size() > 0) {
            for (int i = 0; i < epgDetailData.mActorList.size(); i++) {
                ret = ret + epgDetailData.mActorList.get(i) + " ";
            }
        }
        return ret;
    }

    /**
     * 获取点播节目导演
     * 
     * @param epgDetailData 点播节目数据
     * @return 点播节目导演（显示的格式："导演1 导演2 导演3 ... 导演N "）
     */
    public static String getDirector(EpgDetailData epgDetailData) {
        String ret = "";
        // Same space-separated format as getActor, trailing space included.
        if (epgDetailData.mDirectorList != null && epgDetailData.mDirectorList.size() > 0) {
            for (int i = 0; i < epgDetailData.mDirectorList.size(); i++) {
                ret = ret + epgDetailData.mDirectorList.get(i) + " ";
            }
        }
        return ret;
    }

    /**
     * 获取图像缩略图
     * application包结尾路径:ContentResolver resolver =
     * getApplicationContext().getContentResolver()
     * Activity包结尾路径:ContentResolver resolver = getBaseContext().getContentResolver()
     * 
     * @param context 当前应用程序全局信息
     * @param resolver 应用程序内容接口
     * @param path 图像所在路径
     * @return 指定图像的缩略图
     */
    public static Bitmap getImageThumbnail(Context context, ContentResolver resolver, String path) {
        Bitmap bitmap = null;
        // The row lookup goes through the context's resolver, while the thumbnail below is fetched
        // through the resolver argument.
        ContentResolver testcr = context.getContentResolver();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};

        String whereClause = MediaStore.Images.Media.DATA + " = ?";

        // Matches external-storage images whose stored file path equals path exactly.
        Cursor cursor = testcr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, whereClause, new String[]{path}, null);

        int _id = 0;
        int image_id = 0;
        int dataColumn = 0;
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        // Walks every matching row and keeps the id of the last one.
        if (cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            do {
                // Get the field values
                image_id = cursor.getInt(idColumn);
                cursor.getString(dataColumn);
            } while (cursor.moveToNext());
        }
        cursor.close();
        _id = image_id;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel instead of four, halving thumbnail memory.
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // Requests the MINI_KIND thumbnail for the id found above.
        bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, _id,
                MediaStore.Images.Thumbnails.MINI_KIND, options);
        return bitmap;
    }

    /**
     * 获取图像缩略图
     * application包结尾路径: ContentResolver resolver =
     * getApplicationContext().getContentResolver()
     * Activity包结尾路径: ContentResolver resolver = getBaseContext().getContentResolver()
     * 
     * @param context 当前应用程序全局信息
     * @param path 图像所在路径
     * @return 指定图像的缩略图
     */
    public static Bitmap getImageThumbnail(Context context, String path) {
        Bitmap bitmap = null;
        // Unlike the three-argument overload, both the lookup and the thumbnail request here use
        // the context's resolver.
        ContentResolver testcr = context.getContentResolver();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};

        String whereClause = MediaStore.Images.Media.DATA + " = ?";

        Cursor cursor = testcr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, whereClause, new String[]{path}, null);

        int _id = 0;
        int image_id = 0;
        int dataColumn = 0;
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        // If several rows share the path, the id of the last one is used.
        if (cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            do {
                image_id = cursor.getInt(idColumn);// Get the field values
                cursor.getString(dataColumn);
            } while (cursor.moveToNext());
        }
        cursor.close();

        _id = image_id;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        bitmap = MediaStore.Images.Thumbnails
                .getThumbnail(testcr, _id, MediaStore.Images.Thumbnails.MINI_KIND, options);

        return bitmap;

    }

    /**
     * 获取媒体文件时长
     * 
     * @param path 媒体文件路径
     * @param context 当前应用程序全局信息
     * @return 媒体文件播放时长
     */
    public static int getMediaDuration(String path, Context context) {
        // Queries the external video table for the row whose file path equals path. It reads
        // column 0, which is DURATION by the order of the projection.
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        Cursor cursor = context.getContentResolver().query(uri,
                projection, selection, new String[]{path}, null);
        // Stays 0 when the cursor is null or no row matches, so callers cannot tell a missing file
        // from a zero-length one.
        int duration = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                duration = cursor.getInt(0);
            }
            cursor.close();
        }
        return duration;
    }

    /**
     * 构造VideoInfo数据
     * 
     * @param data 用于播放的媒体数据
     * @return 用于播放的媒体数据的各项信息
     */
    public static List<VideoInfo> getVideoInfoList(Object data) {
        List<VideoInfo> videoInfoList = new ArrayList<VideoInfo>();
        // Any argument that is not EpgDetailData yields an empty list rather than null.
        if (data instanceof EpgDetailData) {
            List<EpgDetailData.PlayerInfo> mPlayerList = ((EpgDetailData) data).mPlayerList;
            for (int i = 0; i < mPlayerList.size(); i++) {
                VideoInfo videoInfo = new VideoInfo();
                // Player entries with a null id are skipped; for the rest, the name and URL are
                // copied into the VideoInfo.
                if (mPlayerList.get(i).mId != null) {
                    videoInfo.setDisplayName(mPlayerList.get(i).mName);
                    videoInfo.setPath(mPlayerList.get(i).mUrl);
                    videoInfoList.add(videoInfo);
                }
            }
        }
        return videoInfoList;
    }

    /**
     * 获取视频缩略图
     * 
     * @param resolver 用于声音和视频管理接口
     * @param uri 视频URI地址
     * @return 视频缩略图
     */
    public static Bitmap getVideoThumbnail(ContentResolver resolver, Uri uri) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // ARGB_8888 keeps full colour and alpha, unlike the RGB_565 used for image thumbnails.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Only the _ID column is requested. The first row's id is parsed as a long and passed to
        // MediaStore.Video.Thumbnails.getThumbnail, and a non-numeric id would throw
        // NumberFormatException.
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Audio.Media._ID}, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        cursor.moveToFirst();
        String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
        if (filePath != null) {
            cursor.close();
            long videoId = Long.parseLong(filePath);
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, videoId, 3, options);
        }
        return bitmap;
    }

    /**
     * 获取视频缩略图（传递的第二个参数为字符串形式的视频URI）
     * 
     * @param resolver 用于声音和视频管理接口
     * @param uriOfString 字符串形式的视频URI（Uri.toString()）
     * @return 视频缩略图
     */
    public static Bitmap getVideoThumbnail(ContentResolver resolver, String uriOfString) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Uri.parse turns the string back into a Uri; from there the steps match the Uri overload.
        Cursor cursor = resolver.query(Uri.parse(uriOfString),
                new String[]{MediaStore.Audio.Media._ID}, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        cursor.moveToFirst();
        String videoId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
        if (videoId != null) {
            cursor.close();
            long videoIdNew = Long.parseLong(videoId);
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, videoIdNew, 3, options);
        }
        return bitmap;
    }

    /**
     * 种类 动画资源id
     */
    private Animation makeInAnimation(Context c, int resId) {

        // Only loads the resource, so for a given id this returns the same as makeOutAnimation.
        return AnimationUtils.loadAnimation(c, resId);
    }

    /**
     * 种类 动画资源id
     */
    private Animation makeOutAnimation(Context c, int resId) {

        // Only loads the resource, so for a given id this returns the same as makeInAnimation.
        return AnimationUtils.loadAnimation(c, resId);
    }

    /**
     * show in 动画
     */
    private Animation[] setAnimationIn(Context c) {
        // Index order matters: in[i] pairs with out[i] from setAnimationOut, so index 5 is slide
        // in and slide out.
        Animation[] in = {
                makeInAnimation(c, R.anim.zalritix_erase_translate_in),
                makeInAnimation(c, R.anim.zalritix_alpha_scale_translate_rotate_in),
                makeInAnimation(c, R.anim.zalritix_alpha_scale_translate_in),
                makeInAnimation(c, R.anim.zalritix_alpha_rotate_in),
                makeInAnimation(c, R.anim.zalritix_transition_in),
                makeInAnimation(c, R.anim.zalritix_slide_in)
        };
        return in;
    }

    /**
     * show out 动画
     */
    private Animation[] setAnimationOut(Context c) {

        // Kept in the same order as setAnimationIn so that one index picks a matching exit
        // animation.
        Animation[] out = {
                makeInAnimation(c, R.anim.zalritix_erase_translate_out),
                makeInAnimation(c, R.anim.zalritix_alpha_scale_translate_rotate_out),
                makeInAnimation(c, R.anim.zalritix_alpha_scale_translate_out),
                makeInAnimation(c, R.anim.zalritix_alpha_rotate_out),
                makeOutAnimation(c, R.anim.zalritix_transition_out),
                makeOutAnimation(c, R.anim.zalritix_slide_out)
        };

        return out;
    }
}
