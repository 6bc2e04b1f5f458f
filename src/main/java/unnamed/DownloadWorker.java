/*
 * Downloads one DownloadTask2 over HTTP on DownloadManager2's pool into a temporary .apk.download
 * file, showing progress in a notification keyed by the task's hash code. On success it renames
 * the file to .apk and starts the package installer. It reports each outcome to the owner's
 * listener and updates task.state as it goes. The volatile cancelled flag is set by cancelTask
 * from another thread and checked by the read loop, which then stops early.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.jx.cmcc.ict.ibelieve.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.Callable;

class DownloadWorker implements Callable<Object> {
	
	final DownloadManager2 owner;

	private DownloadTask2 task;

	private Date lastUpdate;

	private volatile boolean cancelled;

	private Notification notification;

	public DownloadWorker(DownloadManager2 owner, DownloadTask2 task) {
		this.owner = owner;
		this.task = task;
		// Because the clock starts at construction, the first progress refresh can appear only
		// once more than 800 ms have passed since the worker was created.
		this.lastUpdate = new Date();
	}

	@Override
	public Object call() {
	    // Background priority plus one less-favorable step keeps downloads below ordinary
	    // background work.
	    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_LESS_FAVORABLE); // 设置为略低于后台的优先级

		owner.createDownloadDirs();
		
		File localFile = new File(task.getDir(), task.name + ".apk.download");
		// A leftover partial file is deleted, so each run starts from byte zero instead of
		// resuming.
		if(localFile.exists()){
			localFile.delete();
		}
		
		notification = new Notification();
		notification.icon = R.drawable.default_icon;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = "开始下载";      
		notification.setLatestEventInfo(owner.context, task.name, "0%", null);
		owner.notificationManager.notify(task.hashCode(), notification);
		
		try {
			task.state = 1;
			
			long readSize = download(task.url, localFile);
			// On cancel the worker returns early: it removes the notification, resets the task,
			// drops it from taskInfos and fires onCancel. cancelTask has already removed the
			// future entry before setting the flag.
			if(cancelled){
				owner.notificationManager.cancel(task.hashCode());
				
				task.progress = 0;
				task.state = 0;
				
				owner.taskInfos.remove(task.id);

				if(owner.listener != null){
					owner.listener.onCancel(task.id);
				}
				return null;
			}
			// download returns 0 for any failed or incomplete transfer, so only a complete file is
			// renamed and installed.
			if (readSize > 0) {
				task.state = 2;

				File fUseful = new File(task.getDir(), task.name + ".apk");
				localFile.renameTo(fUseful);
				task.file = fUseful;
				
				if(owner.listener != null){
					owner.listener.onSuccess(task.id);
				}
				
				Uri uri = Uri.fromFile(task.file);
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
				PendingIntent pendingIntent = PendingIntent.getActivity(owner.context, 0, installIntent, 0);
				notification.icon = R.drawable.default_icon;
				notification.defaults = Notification.DEFAULT_SOUND;
				notification.setLatestEventInfo(owner.context, task.name, StringResources.getString(R.string.download_completed), pendingIntent);
				owner.notificationManager.notify(task.hashCode(), notification);				
				owner.notificationManager.cancel(task.hashCode());
				Thread.sleep(1000);
				owner.context.startActivity(installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

			} else {

				task.state = 3;

				if(owner.listener != null){
					task.state = 3;
					owner.listener.onFailure(task.id, "");
				}
				
				notification.setLatestEventInfo(owner.context, task.name, StringResources.getString(R.string.download_fail), null);
				owner.notificationManager.notify(task.hashCode(), notification);				
			}
		} catch (Exception ex) {
			task.state = 3;
			
			if(owner.listener != null){
				task.state = 3;
				owner.listener.onFailure(task.id, "");
			}
			
			notification.setLatestEventInfo(owner.context, task.name, "下载失败。", null);
			owner.notificationManager.notify(task.hashCode(), notification);				
		}
		
		
		// Reached after success or failure but not after a cancel, which returns earlier.
		owner.taskInfos.remove(task.id);
		owner.taskFutures.remove(task.id);

		return null;
	}
	
    /**
     * Downloads the file given in the url string
     * 
     * @param url
     * @param outfile
     * @return the number of downloaded bytes, 0 if the download failed or is incomplete
     */
    private long download(String url, File outfile)
    {
        HttpURLConnection httpUrlConnection = null;
        long downloadedBytes = 0;
        InputStream in = null;
        FileOutputStream out = null;

        try
        {
            URL u = new URL(url);
            httpUrlConnection = (HttpURLConnection) u.openConnection();
            httpUrlConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setConnectTimeout(10000);
            httpUrlConnection.setReadTimeout(10000);
            // getContentLength gives -1 when the server sends no length. In that case the loop
            // never reports progress, and the transfer counts as complete if it was not cancelled.
            int length = httpUrlConnection.getContentLength();
            // Only a 404 is turned into an error here, and other status codes go on to
            // getInputStream.
            if (httpUrlConnection.getResponseCode() == 404)
            {
                throw new Exception("fail!");
            }

            in = httpUrlConnection.getInputStream();
            out = new FileOutputStream(outfile, false);
            byte[] bytes = new byte[4096];
            
            int perCount = 0;
            int percents = 0;

            while (true)
            {
                int count = in.read(bytes);
                if (count <= 0)
                    break;
                // The cancel check comes after the read, so the chunk just read is dropped, not
                // written.
                if (cancelled)
                    break;
                
                out.write(bytes, 0, count);
                downloadedBytes += count;
                
                // This is entered on the first chunk and then whenever the whole percentage minus
                // one exceeds perCount. With length 1000, after the first entry perCount is 1, and
                // at 350 bytes 35 - 1 = 34 > 1, so perCount becomes 2 and percents 35. perCount
                // rises by only one per entry, so this runs on most chunks, and
                // shouldUpdateProgress limits how often notifications are sent.
                if (length > 0 && (perCount == 0 || (int) (100L * downloadedBytes / length) - 1 > perCount))
                {
                    perCount++;
                    percents = (int) (100L * downloadedBytes / length);
                    boolean upadte = shouldUpdateProgress();
                    if (upadte)
                    {
                    	notification.setLatestEventInfo(owner.context, task.name, StringResources.getString(R.string.downloadfile)+percents+"%", null);
                    	owner.notificationManager.notify(task.hashCode(), notification);

                    	if(owner.listener != null){
                    		owner.listener.onProgress(task.id, percents, downloadedBytes);
                    	}
                    }
                }
            }

            // Success needs the byte count to equal the declared length exactly, or an unknown
            // length with no cancel. Anything else returns 0. On success a final progress report
            // is sent, then the thread sleeps 500 ms.
            if (length == downloadedBytes || (length < 0 && !cancelled))
            {
            	notification.setLatestEventInfo(owner.context, task.name, StringResources.getString(R.string.downloadfile)+percents+"%", null);
            	owner.notificationManager.notify(task.hashCode(), notification);
            	if(owner.listener != null){
            		owner.listener.onProgress(task.id, percents, downloadedBytes);
            	}
            	Thread.sleep(500);
            }
            else
            {
                downloadedBytes = 0;
            }

            if (httpUrlConnection != null)
            {
                httpUrlConnection.disconnect();
            }
            if (in != null)
            {
                in.close();
            }
            if (out != null)
            {
                out.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            downloadedBytes = 0;
        }
        finally
        {
            closeQuietly(in);
            closeQuietly(out);
            if (httpUrlConnection != null)
            {
                httpUrlConnection.disconnect();
            }
        }
        return downloadedBytes;
    }

    private static void closeQuietly(Closeable c)
    {
        if (c == null)
            return;
        try
        {
            c.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}	

    /**
     * Indicates whether the download progress should be updated,
     * i.e. whether more than 800 ms have passed since the last update
     * 
     * @return true if the progress has to be updated
     */
    public boolean shouldUpdateProgress()
    {
        // lastUpdate moves only when true is returned, so calls that are skipped do not restart
        // the 800 ms window.
        Date now = new Date();
        long diff = now.getTime() - lastUpdate.getTime();
        if (diff > 800)
        {
            lastUpdate = now;
            return true;
        }

        return false;
    }
}
