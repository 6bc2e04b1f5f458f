/*
 * Callbacks, keyed by task id, that DownloadWorker and DownloadManager2 fire on progress, success,
 * failure, pause and cancel.
 */
package unnamed;

public interface DownloadListener2 {
	
	public void onSuccess(String taskId);
	
	public void onFailure(String taskId, String msg);
	
    public void onProgress(String taskId, int progress, long downLoadedSize);
    
    public void onPause(String taskId);
    
    public void onCancel(String taskId);

}
