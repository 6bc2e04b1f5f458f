/*
 * Drives a content-delivery proxy by sending commands as HTTP GET requests to its Interface.mfg
 * endpoint and reading the plain-text reply. The base URL comes from the tv.cdn.url setting, which
 * defaults to localhost at CdnPort. Each command goes through Get, which builds a new HTTP client
 * per request with 10-second connect and read timeouts. While that request runs, the client is
 * kept in a field so that forceCloseConn, called from another thread, can shut it down and end the
 * blocking call early. Two static helpers copy a bundled asset into the app's files directory and
 * optionally chmod it to 700.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;
import android.util.Log;

import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class CdnCtrl {

    private static final String TAG = "CdnCtrl";

    /**
     * Holds the client only while Get is waiting in execute, so forceCloseConn can reach it.
     */
    private DefaultHttpClient client;

    /**
     * Public and mutable, and read each time a request URL is built, so a change affects every
     * later call. The proxy's address is setting tv.cdn.url; this port makes its default.
     */
    public static int CdnPort = 8090;

    /**
     * Returns the body only on status 200; any other status or any exception gives null. This
     * includes a request aborted by forceCloseConn. The client's connections are shut down in
     * finally on every path.
     */
    private String Get(String strUrl) {
        String strRes = null;
        DefaultHttpClient httpClient = null;
        try {
            HttpParams httpParameters = new BasicHttpParams();
            // 设置连接超时和 Socket 超时
            HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
            HttpConnectionParams.setSoTimeout(httpParameters, 10000);
            HttpGet httpGet = new HttpGet(strUrl);
            httpClient = new DefaultHttpClient(httpParameters);
            // Set before the blocking execute so that a concurrent forceCloseConn can interrupt
            // the request.
            client = httpClient;
            HttpResponse httpResponse = httpClient.execute(httpGet);
            client = null;
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                strRes = EntityUtils.toString(httpResponse.getEntity());
            } else {
                Log.e(TAG, "Get(): state: " + httpResponse.getStatusLine().getStatusCode());
            }
        } catch (Exception e) {
            Log.e(TAG, "Http Get error");
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return strRes;
    }

    /**
     * Deletes any existing target, then copies the asset in 1 MB chunks to filesDir/filesPath.
     * Returns false if an IOException occurs and true otherwise. Missing parent directories are
     * created only when needChmod is false.
     */
    public static boolean copyAssetsFile(Context context, String assets_path,
            String filesPath, boolean needChmod) {

        boolean ret = false;

        String path = context.getFilesDir().getAbsolutePath();

        File file = new File(path + "/" + filesPath);
        if (file.exists()) {
            file.delete();
        }

        if (!needChmod) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        }

        InputStream in = null;
        BufferedOutputStream bfout = null;
        try {
            in = context.getAssets().open(assets_path);
            file.createNewFile();
            bfout = new BufferedOutputStream(
                    new FileOutputStream(file), 1024 * 1024);

            byte[] buffer = new byte[1024 * 1024];
            int num = in.read(buffer, 0, 1024 * 1024);

            // read returns -1 at end of stream, which ends the loop.
            while (num > 0) {
                bfout.write(buffer, 0, num);
                num = in.read(buffer, 0, 1024 * 1024);
            }

            bfout.flush();
            in.close();
            bfout.close();
        } catch (IOException e) {
            Log.i(TAG, path + "/" + assets_path + " file error:"
                    + e.getMessage());
            e.printStackTrace();
            return ret;
        } finally {
            closeQuietly(in);
            closeQuietly(bfout);
        }

        // Permissions are changed only after a copy that completed without an exception.
        if (needChmod) {
            setFileAccess(file);
        }

        return true;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs chmod 700 as a separate process without waiting for it or checking its exit status. A
     * file that does not exist is skipped.
     */
    public static void setFileAccess(File file) {

        if (file.exists()) {
            try {
                String command = "chmod 700 " + file.getAbsolutePath();
                Runtime runtime = Runtime.getRuntime();
                runtime.exec(command);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Succeeds only when the reply body is exactly "0"; a null from Get, caused by an error or a
     * non-200 status, counts as failure.
     */
    public boolean Close() {

        Log.d(TAG, "Close() start");

        boolean bRes = false;
        String strRequest = ServerUrl.get("tv.cdn.url", "http://127.0.0.1:" + CdnPort)
                + "/Interface.mfg?Cmd=Close";

        Log.d(TAG, "[GEFO_JAVA] CdnCtrl.Close(): request = " + strRequest);

        String strResponse = Get(strRequest);

        if (strResponse != null && strResponse.equals("0")) {
            bRes = true;
            Log.d(TAG, "Close() Ok");
        } else {
            Log.d(TAG, "Close() Fail");
        }

        return bRes;
    }

    public String Open(String strUrl) {

        Log.d(TAG, "Open() start");

        String strRes = null;
        String strRequest = ServerUrl.get("tv.cdn.url", "http://127.0.0.1:" + CdnPort)
                + "/Interface.mfg?Cmd=Play&Url=" + strUrl;

        Log.d(TAG, "[GEFO_JAVA] CdnCtrl.Open(): request = " + strRequest);

        strRes = Get(strRequest);

        if (strRes != null && strRes.equalsIgnoreCase("error")) {
            strRes = null;
        }

        return strRes;
    }

    /**
     * Sends no position; the same exact "0" rule as Close decides success.
     */
    public boolean Seek() {

        Log.d(TAG, "Seek() start");

        boolean bRes = false;
        String strRequest = ServerUrl.get("tv.cdn.url", "http://127.0.0.1:" + CdnPort)
                + "/Interface.mfg?Cmd=Seek";

        Log.d(TAG, "[GEFO_JAVA] CdnCtrl.Seek(): request = " + strRequest);

        String strResponse = Get(strRequest);

        if (strResponse != null && strResponse.equals("0")) {
            bRes = true;
            Log.d(TAG, "Seek() Ok");
        } else {
            Log.d(TAG, "Seek() Fail");
        }

        return bRes;
    }

    /**
     * Reads the field once into a local, so a concurrent reset to null between the check and the
     * call cannot cause a NullPointerException. Shutting down the connection manager makes the
     * pending execute in Get throw, and Get then returns null.
     */
    public void forceCloseConn() {
        DefaultHttpClient c = client;
        if (c != null) {
            c.getConnectionManager().shutdown();
        }
    }
}
