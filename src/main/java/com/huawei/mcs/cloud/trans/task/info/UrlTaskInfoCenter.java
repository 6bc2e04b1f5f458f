/*
 * Decides which URL download nodes may start, as a singleton over the waiting queues inherited
 * from TransTaskInfoCenter, reading only the queue at index 5. getUrlTaskToRun combines the
 * overall running count from TransTaskManager with a count of running nodes in that queue and
 * returns waiting or pending nodes up to maxDownloadUrlTaskNum. getLowPriorityRunTask offers a
 * running node once that limit is reached.
 */
package com.huawei.mcs.cloud.trans.task.info;

import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.api.trans.McsTransNode$Type;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public class UrlTaskInfoCenter extends TransTaskInfoCenter {
    private static final String TAG = "UrlTaskInfoCenter";
    private static UrlTaskInfoCenter instance = new UrlTaskInfoCenter();
    /**
     * Per-queue cap; at 1, a single running node in the queue stops getUrlTaskToRun from returning
     * any more.
     */
    private static int maxDownloadUrlTaskNum = 1;

    private UrlTaskInfoCenter() {
    }

    private int getDownloadUrlTaskNum() {
        int downloadUrlTaskNum = 0;
        BlockingQueue<McsTransNode> downloadUrlTasks = waitingTasks.get(5);
        if (downloadUrlTasks == null || downloadUrlTasks.isEmpty()) {
            return 0;
        }
        Iterator<McsTransNode> it = downloadUrlTasks.iterator();
        while (it.hasNext()) {
            if (it.next().status == McsStatus.running) {
                downloadUrlTaskNum++;
            }
        }
        return downloadUrlTaskNum;
    }

    public static synchronized UrlTaskInfoCenter getInstance() {
        return instance;
    }

    /**
     * Returns the last running node found in queue order once the running count reaches the cap,
     * e.g. running A then B gives B; with fewer running nodes, or an empty or absent queue, it
     * returns null.
     */
    public McsTransNode getLowPriorityRunTask(McsTransNode$Type type) {
        List<McsTransNode> urlInTransTasks = new ArrayList();
        BlockingQueue<McsTransNode> restoreTasks = waitingTasks.get(5);
        if (restoreTasks == null || restoreTasks.isEmpty()) {
            return null;
        }
        Iterator<McsTransNode> it = restoreTasks.iterator();
        while (it.hasNext()) {
            McsTransNode restoreTask = it.next();
            if (restoreTask.status == McsStatus.running) {
                urlInTransTasks.add(restoreTask);
            }
        }
        if (urlInTransTasks.size() >= maxDownloadUrlTaskNum) {
            return urlInTransTasks.get(urlInTransTasks.size() - 1);
        }
        return null;
    }

    public synchronized List<McsTransNode> getUrlTaskToRun() {
        List<McsTransNode> result;
        result = new ArrayList();
        BlockingQueue<McsTransNode> downloadUrlTasks = waitingTasks.get(5);
        if (downloadUrlTasks != null && !downloadUrlTasks.isEmpty()) {
            // curTaskNum is read once and not raised as nodes are added, so only
            // curDownloadUrlTaskNum grows within the loop; with the cap at 1 and nothing running,
            // the first waiting or pending node is taken and the next pass ends the loop.
            int curTaskNum = TransTaskManager.getCurRunningTaskNum();
            int curDownloadUrlTaskNum = getDownloadUrlTaskNum();
            Iterator<McsTransNode> it = downloadUrlTasks.iterator();
            while (it.hasNext()) {
                McsTransNode downloadUrlTask = it.next();
                if (checkTotalTaskNum(curTaskNum)) {
                    Logger.i(TAG, "transTask, getUrlTaskToRun, curRunningTaskNum over MaxNum");
                    break;
                } else if (curDownloadUrlTaskNum >= maxDownloadUrlTaskNum) {
                    Logger.i(TAG, "transTask, getUrlTaskToRun, curDownloadUrlTaskNum over MaxNum, curDownloadUrlTaskNum = " + curDownloadUrlTaskNum);
                    break;
                } else if (downloadUrlTask.status == McsStatus.waitting || downloadUrlTask.status == McsStatus.pendding) {
                    result.add(downloadUrlTask);
                    curDownloadUrlTaskNum++;
                }
            }
        }
        return result;
    }
}
