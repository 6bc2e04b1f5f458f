/*
 * Loads SDK resources packaged under assets/lingxi_res. Layouts and XML drawables are read through
 * AssetManager.openXmlResourceParser, whose path carries an "assets/" prefix, while PNG pictures
 * are opened through AssetManager.open relative to the assets root. Pictures are decoded once and
 * kept in a static cache keyed by name, and state-list drawables are assembled from up to four
 * cached pictures. The public getters are static synchronized, so they share one class-wide lock.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 便于读取assets下的lingxi资源
 */
public class ResourceUtils {
    /**
     * Pictures are decoded with DrawableDecoder when SDK_INT is above this value, and with
     * Drawable.createFromResourceStream otherwise; the field is public and mutable.
     */
    public static int sdkThreshold = 3;

    public static int spareLevelB = 4;

    public static int spareLevelC = 7;

    public static int spareLevelD = 8;

    /**
     * Maps picture names to decoded Drawables. The same object is handed to every caller of a
     * given name, and nothing here removes entries.
     */
    private static HashMap<String, Drawable> drawableCache =
            new HashMap<String, Drawable>();

    private static HashMap<String, Drawable> xmlDrawableCache =
            new HashMap<String, Drawable>();

    /**
     * The path is relative to the assets root, and the caller must close the stream.
     */
    private static InputStream openAsset(Context context, String file)
            throws IOException {
        AssetManager am = context.getAssets();
        InputStream input = null;
        input = am.open(file);
        return input;
    }

    /**
     * Description: 仅用于打开xml文件
     * 
     * @param context
     * @param file
     * @return
     * @throws IOException
     */
    public static XmlResourceParser openXmlResource(Context context, String file)
            throws IOException {
        // For example, file "bg" opens "assets/lingxi_res/xml/bg.xml"; a missing file throws
        // IOException to the caller.
        String filename = "assets/lingxi_res" + File.separator + "xml"
                + File.separator + file + ".xml";
        AssetManager am = context.getAssets();
        XmlResourceParser parser = null;
        parser = am.openXmlResourceParser(filename);
        return parser;
    }

    /**
     * Description: 加载Layout
     * 
     * @param context
     * @param file
     * @param root
     * @return
     */
    public static View inflateLayout(Context context, String file, ViewGroup root) {
        String filename = "assets/lingxi_res" + File.separator + "layout"
                + File.separator + file + ".xml";
        Log.d("com_jdoe.ResourceUtils", "filename = " + filename);
        XmlResourceParser parser = null;
        try {
            parser = context.getAssets().openXmlResourceParser(filename);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("com_jdoe.ResourceUtils", "cannot open layout " + filename, e);
            // A layout that cannot be opened yields null rather than an exception.
            return null;
        }//读取assets下的布局xml文件
        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (inflater != null) {
            try {
                // With a non-null root, the inflated tree is attached to it and root is returned;
                // the parser is closed in either branch.
                view = inflater.inflate(parser, root);
            } finally {
                parser.close();
            }
        } else {
            parser.close();
        }
        return view;
    }

    // --------------- for StateList
    private static Drawable createStateDrawable(Context context, String up,
            String press, String focus, String disable) throws Exception {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable picks the first state that matches, so disabled is added before
        // pressed and focused, with the empty default last; a null name skips that state.
        if (null != disable) {
            drawable.addState(new int[] { -android.R.attr.state_enabled },
                    getPicDrawable(context, disable));
        }
        if (null != press) {
            drawable.addState(new int[] { android.R.attr.state_pressed },
                    getPicDrawable(context, press));
        }
        if (null != focus) {
            drawable.addState(new int[] { android.R.attr.state_focused },
                    getPicDrawable(context, focus));
        }
        // StateListDrawable中，state_enabled这个状态需要一个空的状态集合，否则没有效果
        if (null != up) {
            drawable.addState(new int[] {}, getPicDrawable(context, up));
        }
        return drawable;

    }


    public static synchronized Drawable getStateListDrawable(Context context,
            String version, String[] stateArray) throws Exception {
        Drawable drawable = null;
        boolean ret = false;
        // stateArray maps in order to up, press, focus and disable. A shorter array leaves the
        // rest null and those states are skipped, while more than four entries throw
        // ArrayIndexOutOfBoundsException.
        String[] data = new String[4];
        for (int i = 0; i < stateArray.length; i++) {
            data[i] = stateArray[i];
        }

        if (!ret) {
            drawable = createStateDrawable(context, data[0],
                    data[1], data[2], data[3]);
        }

        return drawable;
    }

    // -------------- for empty

    public static synchronized Drawable getDefaultDrawable(Context context)
            throws Exception {
        // A new drawable is built on each call and is not cached.
        return createDefaultDrawable(context);
    }

    private static Drawable createDefaultDrawable(Context context)
            throws Exception {

        StateListDrawable drawable = new StateListDrawable();
        ColorDrawable disabledColor = new ColorDrawable(Color.WHITE);
        ColorDrawable pressedColor = new ColorDrawable(Color.LTGRAY);
        // White when disabled and light gray when pressed; other states have no drawable.
        drawable.addState(new int[] { -android.R.attr.state_enabled }, disabledColor);
        drawable.addState(new int[] { android.R.attr.state_pressed }, pressedColor);
        return drawable;
    }

    // ------------- for pic

    public static synchronized Drawable getPicDrawable(Context context,
            String file) throws Exception {
        Drawable drawable = drawableCache.get(file);
        // A null load result is also stored, but get returns null for it, so that name is loaded
        // again on the next call.
        if (null == drawable) {
            drawable = loadPicDrawable(context, file);
            drawableCache.put(file, drawable);
        }
        return drawable;
    }

    // ------------- for xml

    public static synchronized Drawable getXmlDrawable(Context context,
            String file) throws Exception {

        Drawable drawable = null;

        // XML drawables are not cached; each call parses the file again.
        drawable = loadXmlDrawable(context, file);
        return drawable;
    }

    private static Drawable loadPicDrawable(Context context, String file)
            throws Exception {
        Drawable drawable = null;
        if (TextUtils.isEmpty(file)) {
            // An empty name gives a transparent ColorDrawable instead of opening a file.
            drawable = new ColorDrawable(Color.TRANSPARENT);
            return drawable;
        }
        // For example, file "icon" opens "lingxi_res/pic/icon.png".
        String filename = "lingxi_res" + File.separator + "pic"
                + File.separator + file + ".png";
        InputStream is = openAsset(context, filename);
        TypedValue value = new TypedValue();
        // Marks the source as high density (240 dpi) for Drawable.createFromResourceStream.
        value.density = android.util.DisplayMetrics.DENSITY_HIGH;
        if (Build.VERSION.SDK_INT > sdkThreshold) {
            drawable =
                    DrawableDecoder.decodeDrawable(context, value, is, file,
                            null);
        } else {
            drawable =
                    Drawable.createFromResourceStream(context.getResources(),
                            value, is, file);
        }
        if (is != null) {
            // The stream is closed only after decoding has consumed it.
            is.close();
        }

        return drawable;
    }

    private static Drawable loadXmlDrawable(Context context, String file)
            throws Exception {
        Drawable drawable = null;

        XmlResourceParser parser = openXmlResource(context, file);
        drawable =
                Drawable
                        .createFromXml(context.getResources(), parser);

        // The parser is closed once the drawable has been built from it.
        if (parser != null) {
            parser.close();
        }

        return drawable;
    }
}
