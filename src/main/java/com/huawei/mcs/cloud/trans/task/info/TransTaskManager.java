/*
 * Keeps one running network task object per transfer id in a shared static map and routes run,
 * pause and cancel requests for transfer nodes to it. runTask picks a helper from the node's type.
 * Each helper reruns the map entry for the id or, when the matching info center still holds the
 * id, builds and stores a new UploadTask, DownloadTask or DownloadUrlTask with the listener
 * registered through init. The map size is the running count the info centers read when deciding
 * how many waiting nodes to start, and the stop and remove calls pause or cancel a task and
 * usually drop it from the map.
 */
package com.huawei.mcs.cloud.trans.task.info;

import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.api.trans.McsTransNode$Type;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.cloud.trans.task.netTask.BaseTask;
import com.huawei.mcs.cloud.trans.task.netTask.DownloadTask;
import com.huawei.mcs.cloud.trans.task.netTask.DownloadUrlTask;
import com.huawei.mcs.cloud.trans.task.netTask.UploadTask;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TransTaskManager {
    public static final String KEY_BAK_TASK = "bakTask";
    public static final String KEY_FILE_TASK = "fileTask";
    public static final String KEY_URL_TASK = "urlTask";
    private static final String TAG = "TransTaskManager";
    /**
     * Listeners keyed by the KEY_ constants; init must have stored one for a key before a task of
     * that kind is built, because the lookup result is handed to the task unchecked.
     */
    private static Map<String, McsTransListener> callbackMap = new HashMap();
    private static Map<String, BaseTask> taskMap = new HashMap();

    public static boolean checkTotalTaskNum() {
        Logger.d(TAG, "transTask, checkTotalTaskNum, curRunningTaskNum = " + taskMap.size());
        // Returns true once the map is at or over the configured maximum, e.g. a limit of 3 with 3
        // entries gives true; the config value must parse as an int or Integer.valueOf throws
        // NumberFormatException.
        if (taskMap.size() >= Integer.valueOf(McsConfig.get("HiCloud_TransTask_MaxTotal")).intValue()) {
            return true;
        }
        return false;
    }

    public static int getCurRunningTaskNum() {
        return taskMap.size();
    }

    public static void init(String type, McsTransListener callback) {
        callbackMap.put(type, callback);
    }

    /**
     * Cancels the operation before dropping the entry, whereas removeTaskInMap only forgets the
     * entry and leaves any operation as it is.
     */
    public static void removeTask(McsTransNode transTask) {
        if (taskMap.containsKey(transTask.id)) {
            taskMap.get(transTask.id).cancelTask();
            taskMap.remove(transTask.id);
        }
    }

    public static void removeTaskInMap(McsTransNode transTask) {
        if (taskMap.containsKey(transTask.id)) {
            taskMap.remove(transTask.id);
        }
    }

    private static void runBackupTask(McsTransNode transNode) {
        // An entry already in the map is rerun as is, and the cast assumes it was stored for this
        // id as an UploadTask; a new task is built only if the backup info center still knows the
        // id, otherwise nothing runs.
        if (taskMap.containsKey(transNode.id)) {
            ((UploadTask) taskMap.get(transNode.id)).runTask();
        } else if (BakTaskInfoCenter.getInstance().isTaskExist(transNode.id)) {
            UploadTask task = new UploadTask(transNode, callbackMap.get(KEY_BAK_TASK));
            taskMap.put(transNode.id, task);
            task.runTask();
        } else {
            Logger.d(TAG, "transTask, runBackupTask, task not exist, id = " + transNode.id);
        }
    }

    private static void runDownloadTask(McsTransNode transNode) {
        if (taskMap.containsKey(transNode.id)) {
            ((DownloadTask) taskMap.get(transNode.id)).runTask();
        } else if (FileTaskInfoCenter.getInstance().isTaskExist(transNode.id)) {
            DownloadTask task = new DownloadTask(transNode, callbackMap.get(KEY_FILE_TASK));
            taskMap.put(transNode.id, task);
            task.runTask();
        } else {
            Logger.d(TAG, "transTask, runDownloadTask, task not exist, id = " + transNode.id);
        }
    }

    private static void runDownloadUrlTask(McsTransNode transNode) {
        if (taskMap.containsKey(transNode.id)) {
            ((DownloadUrlTask) taskMap.get(transNode.id)).runTask();
        } else if (UrlTaskInfoCenter.getInstance().isTaskExist(transNode.id)) {
            DownloadUrlTask task = new DownloadUrlTask(transNode, callbackMap.get(KEY_URL_TASK));
            taskMap.put(transNode.id, task);
            task.runTask();
        } else {
            Logger.d(TAG, "transTask, runRestoreTask, task not exist, id = " + transNode.id);
        }
    }

    private static void runRestoreTask(McsTransNode transNode) {
        if (taskMap.containsKey(transNode.id)) {
            ((DownloadTask) taskMap.get(transNode.id)).runTask();
        } else if (BakTaskInfoCenter.getInstance().isTaskExist(transNode.id)) {
            // Restore downloads use the backup listener and the backup info center, as
            // runBackupTask does, not the file ones used by runDownloadTask.
            DownloadTask task = new DownloadTask(transNode, callbackMap.get(KEY_BAK_TASK));
            taskMap.put(transNode.id, task);
            task.runTask();
        } else {
            Logger.d(TAG, "transTask, runRestoreTask, task not exist, id = " + transNode.id);
        }
    }

    public static void runTask(McsTransNode transNode) {
        // upload and shoot both go through runUploadTask; any other type is ignored without
        // logging.
        switch (transNode.type) {
            case backup:
                runBackupTask(transNode);
                return;
            case download:
                runDownloadTask(transNode);
                return;
            case downloadURL:
                runDownloadUrlTask(transNode);
                return;
            case restore:
                runRestoreTask(transNode);
                return;
            case upload:
            case shoot:
                runUploadTask(transNode);
                return;
            default:
                return;
        }
    }

    private static void runUploadTask(McsTransNode transNode) {
        if (taskMap.containsKey(transNode.id)) {
            ((UploadTask) taskMap.get(transNode.id)).runTask();
        } else if (FileTaskInfoCenter.getInstance().isTaskExist(transNode.id)) {
            UploadTask task = new UploadTask(transNode, callbackMap.get(KEY_FILE_TASK));
            taskMap.put(transNode.id, task);
            task.runTask();
        } else {
            Logger.d(TAG, "transTask, runUploadTask, task not exist, id = " + transNode.id);
        }
    }

    public static void stopTask(McsTransNode$Type transType) {
        Iterator<String> it = taskMap.keySet().iterator();
        List<String> transIDs = new ArrayList();
        while (it.hasNext()) {
            String id = it.next();
            BaseTask transTask = taskMap.get(id);
            // Only tasks whose node type matches are paused; ids are collected and removed after
            // the loop because removing from the HashMap while iterating its key set would throw
            // ConcurrentModificationException.
            if (transType == transTask.taskInfo.type) {
                transIDs.add(id);
                transTask.pauseTask();
            }
        }
        for (String id : transIDs) {
            taskMap.remove(id);
        }
    }

    public static void stopTask(McsTransNode transTask) {
        if (taskMap.containsKey(transTask.id)) {
            taskMap.get(transTask.id).pauseTask();
            taskMap.remove(transTask.id);
        }
    }

    /**
     * Pauses but keeps the entry, so a later runTask for the same id reruns this same task object
     * instead of building a new one.
     */
    public static void stopTaskWithoutRemove(McsTransNode transTask) {
        if (taskMap.containsKey(transTask.id)) {
            taskMap.get(transTask.id).pauseTask();
        }
    }
}
