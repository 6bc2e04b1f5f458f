/*
 * Installs itself as the process-wide default uncaught-exception handler and, when a thread
 * crashes, records the crash, shows a toast from a separate thread, then ends the process.
 * getInstance and init(context) must run first, since the crash path reads the stored context. On
 * a crash, handleException runs collectDeviceInfo and then saveCrashLog. Those two calls fill two
 * shared maps: deviceInfo, which becomes the text of a log file on external storage, and
 * crashParams, which is uploaded over HTTP when debugMode is set. Both maps live in the singleton
 * and keep their entries across calls, with repeated keys overwritten.
 */
package com.jx.cmcc.ict.ibelieve.util.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.network.HttpThreadRequest;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Set by setIsNeedUpload. When true, saveCrashLog uploads crashParams, and the pause before
     * the process is killed grows from 1000 ms to 5000 ms.
     */
    private static boolean debugMode = false;
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static CrashHandler instance = new CrashHandler();

    /**
     * Null until init runs. collectDeviceInfo and saveCrashLog both dereference it.
     */
    Context context;
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 保存设备的信息
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    /**
     * 待上传的异常信息
     */
    private Map<String, Object> crashParams = new HashMap<String, Object>();

    /**
     * 用于格式化日期,作为日志文件名的一部分
     */
    private SimpleDateFormat fileDateFormat = new SimpleDateFormat(
            "yyyyMMdd_HH-mm-ss");

    /**
     * 用于格式化日期,作为上传日志文件数据的一部分
     */
    private SimpleDateFormat uploadDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 设置是否上传异常日志
     */
    public static void setIsNeedUpload(boolean debug) {
        debugMode = debug;
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        // The previous default handler is kept before being replaced, so uncaughtException can
        // still hand crashes to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A thread ended by Thread.stop() (ThreadDeath) has not crashed: as the JVM's own handling
        // does, it passes quietly.
        if (ex instanceof ThreadDeath) {
            return;
        }
        // handleException returns false only for a null throwable, so only that case reaches the
        // saved default handler. Every other crash takes the sleep-and-kill branch.
        if (!handleException(ex) && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The pause gives the toast thread and any upload time to run before the process
                // is killed.
                Thread.sleep(debugMode ? 5000 : 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,搜集错误信息,发送回统计平台.
     *
     * @return true:如果处理了该异常信息;否则返回false.
     */
    public boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        // 使用 Toast来显示异常信息
        new CrashToastThread(this).start();

        // 收集设备参数信息
        collectDeviceInfo(context);

        // 保存日志文件
        saveCrashLog(ex);

        return true;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // versionCode is an int, and appending "" turns it into text, so 12 becomes "12". If
            // the package lookup fails, the version keys are left out but the Build fields are
            // still collected.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
                crashParams.put("versionName", versionName);
                crashParams.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Every declared field of Build is read by reflection. For static fields the argument to
        // get is ignored. Each name and its toString value go into deviceInfo, but only CPU_ABI
        // and FINGERPRINT are copied into crashParams, under the keys cpuAbi and fingerPrint.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get("").toString());
                Log.d("CrashTrace", field.getName() + ":" + field.get(""));

                switch (field.getName()) {
                    case "CPU_ABI":
                        crashParams.put("cpuAbi", field.get(""));
                        break;
                    case "FINGERPRINT":
                        crashParams.put("fingerPrint", field.get(""));
                        break;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @return 返回文件名称
     */
    private String saveCrashLog(Throwable ex) {

        // exceptionClass names the class of the direct cause, not of ex itself. A throwable with
        // no cause is sent as "not found".
        if (ex.getCause()!=null) {
            Log.d("CrashTrace", "cause" + ex.getCause().getClass().getName());
            crashParams.put("exceptionClass", ex.getCause().getClass().getName());
        } else {
            crashParams.put("exceptionClass", "not found");
        }

        StringBuffer sb = new StringBuffer();
        // Device info is written one key=value per line with CRLF endings. HashMap iteration order
        // sets the order of the lines.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\r\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        // The main trace goes into the buffer, and the second call also prints it to standard
        // error. The loop below then appends each nested cause's own trace, each followed by CRLF.
        ex.printStackTrace(pw);
        ex.printStackTrace();

        // 依次写入各层 cause 的调用栈
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            pw.append("\r\n");
            cause = cause.getCause();
        }

        pw.close();
        String result = writer.toString();

        crashParams.put("exceptionInfo", result);

        sb.append(result);

        // File names use the yyyyMMdd_HH-mm-ss pattern, which has no colons. The upload time uses
        // the compact yyyyMMddHHmmss form and is formatted from a second Date.
        String time = fileDateFormat.format(new Date());
        String fileName = "CrashLog-" + time + ".log";
        // These two entries are added after the log text was built, so they do not appear in this
        // file. They stay in deviceInfo for any later crash.
        deviceInfo.put("System", "Android");
        deviceInfo.put("exceptionTime", time);

        // 系统的时间设定
        String uploadTime = uploadDateFormat.format(new Date());
        SharePreferenceUtil prefs = new SharePreferenceUtil(context);
        crashParams.put("cellphone", prefs.getTelephone());
        crashParams.put("systemOS", "Android");
        crashParams.put("exceptionTime", uploadTime);

        // Only in debugMode are crashParams wrapped in a message map with msgType and createTime
        // and handed to HttpThreadRequest with the value 3000.
        if (debugMode) {
            Map<String, Object> crashMap = new HashMap<>();

            crashMap.put("msgType", "uploadExceptionLog");
            crashMap.put("createTime", DateUtil.getCreateTime());
            crashMap.put("content", crashParams);

            HttpThreadRequest poster = new HttpThreadRequest(context, crashMap, 3000);
            poster.runOne();
            poster.setLoadDataComplete(new CrashUploadCallback(this));
        }

        // The file is written only when external storage is mounted, and mkdir creates just one
        // directory level. The method returns the file name on success and null when storage is
        // absent or writing throws. handleException ignores the return value.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File dir = new File(Environment.getExternalStorageDirectory() + "/demo_crashInfos");
                Log.v("CrashTrace", dir.toString());
                if (!dir.exists())
                    dir.mkdir();
                FileOutputStream fos = new FileOutputStream(dir + "/" + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
                return fileName;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
