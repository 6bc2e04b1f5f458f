/*
 * Prepares preset folders for a queue of remote paths before a caller continues. A path is checked
 * only if it ends with "/" and does not start with "/". The trailing "/" is removed, and the
 * remainder must occur in the "hiCloud_Folder_Preset_ID" config entry and have no catalog id
 * stored in the local preset table. Then one MultiGetCatalogFileInfos request fetches its catalog,
 * and mcsCallback stores the first returned catalog against the path. Every path, checked or not,
 * ends in setNextPath, which advances the queue and, once it is empty, notifies the listeners.
 */
package com.huawei.mcs.cloud.file.operation;

import android.text.TextUtils;

import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.cloud.file.base.db.HiCloudSdkFolderPresetTableDb;
import com.huawei.mcs.cloud.file.data.CatalogInfo;
import com.huawei.mcs.cloud.file.data.multiGetCatalogFileInfos.MultiGetCatalogInfosReq;
import com.huawei.mcs.cloud.file.request.MultiGetCatalogFileInfos;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A single shared instance works through a queue of remote paths one at a time. It may look up a
 * catalog in the cloud for a path before moving on, and notifies every listener set since the
 * queue was last empty once it is empty again.
 */
public class SetFolderPreset implements McsResponse
{
    private static final String TAG = "SetFolderPreset";
    
    /**
     * Used as the path when a caller passes an empty string, so "" becomes this value plus "/" and
     * is checked like any other folder path.
     */
    private static String idndCatalogID = "00019700101000000001";
    
    /**
     * Created lazily inside the synchronized getInstance, so all callers share one queue and one
     * listener list.
     */
    private static SetFolderPreset instance = null;
    
    private MultiGetCatalogFileInfos multiGetCatalogFileInfos;
    
    /**
     * The head is the path being processed and is removed only after it finishes, so a non-empty
     * list means work is in progress.
     */
    private List<String> allRemotePath = new ArrayList<String>();
    
    /**
     * Holds the path after the trailing "/" is removed; mcsCallback stores the fetched catalog
     * under this value.
     */
    private String curRemotePath;
    
    private List<SetFolderPresetListener> mListeners = new ArrayList<SetFolderPresetListener>();
    
    private SetFolderPreset(){};
    
    public static synchronized SetFolderPreset getInstance(){
        if (instance == null){
            instance = new SetFolderPreset();
        }
        return instance;
    }
    
    /**
     * 单个文件夹配置
     * @param path
     */
    private void saveFolderPreset(String path)
    {
        
        Logger.d(TAG, "begin saveFolderPreset() path = " + path);
        curRemotePath = path;
        if ("".equals(curRemotePath)){
            curRemotePath = idndCatalogID + "/"; 
        }
        
        // 判断是否有前缀，有前缀就不配置，没有前缀并且以“/”结尾，去除后继续判断; 没有前缀不以"/"结尾不配置 
        if (!curRemotePath.startsWith("/") && curRemotePath.endsWith("/")) {
            
            // 去除最后一个字符"/"
            curRemotePath = curRemotePath.substring(0,curRemotePath.length()-1);
            // 判断McsConfig中有没有，有就继续判断是否在数据库中也有
            if (TextUtils.isEmpty(McsConfig.get("hiCloud_Folder_Preset_ID")) || !McsConfig.get("hiCloud_Folder_Preset_ID").contains(curRemotePath)) {
                
            }else {
                
                Logger.d(TAG, "in McsConfig.HICLOUD_FOLDER_PRESET_ID");
                
                // 数据库是否有cataloid
                String catalogId = HiCloudSdkFolderPresetTableDb.queryCatalogIdByPresetId(McsRuntime.getContext(), curRemotePath);
                
                Logger.d(TAG, "queryCatalogIdByPresetId from db, catalogId = " + catalogId);
                
                if (TextUtils.isEmpty(catalogId)){ 
                    
                    Logger.d(TAG, "TextUtils.isEmpty(catalogId) curRemotePath = " + curRemotePath);
                    
                    // 去云端访问
                    String account = McsConfig.get("user_account");
                    // The request asks for exactly one catalog, the stripped path, and no files.
                    String[] ctlgIDList = new String[]{curRemotePath};
                    String[] fileIDList = new String[]{};
                    MultiGetCatalogInfosReq postData = new MultiGetCatalogInfosReq();
                    postData.account = account;
                    postData.ctlgIDList = ctlgIDList;
                    postData.fileIDList = fileIDList;
                 
                    // Kept in a field so mcsCallback can match the response by identity before
                    // reading its output.
                    multiGetCatalogFileInfos = new MultiGetCatalogFileInfos(this, this);
                    multiGetCatalogFileInfos.input = postData;
                    multiGetCatalogFileInfos.send();
                    return;
                }
            }
        }

        setNextPath();
    
    }
    
    /**
     * Drops the finished head, then either handles the new head or, when nothing is left, notifies
     * the listeners. An already empty queue notifies straight away.
     */
    private void setNextPath(){
        
        if (allRemotePath.size() > 0){
            
            allRemotePath.remove(0);
            
            if (allRemotePath.size() == 0){
                
                // 回调success
                notifySuccess();
            }else
            {
                saveFolderPreset(allRemotePath.get(0));
            }
        }else
        {
            // 回调success
            notifySuccess();
        }
    }
    
    /**
     * Each waiting listener is told once; the list is emptied first, so a listener may queue again.
     */
    private void notifySuccess(){
        
        List<SetFolderPresetListener> listeners = new ArrayList<SetFolderPresetListener>(mListeners);
        mListeners.clear();
        for (SetFolderPresetListener listener : listeners){
            
            listener.setPresetSuccess();
        }
    }
    
    /**
     * Only a success for the current request stores anything, and only the first catalog. Any
     * other event, errors included, still advances the queue, so a failed lookup never stops the
     * listeners being notified.
     */
    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param)
    {
        Logger.d(TAG, "SetFolderPreset mcsCallback event:" + event);

        if (event == McsEvent.success)
        {
            if (request == multiGetCatalogFileInfos)
            {
                CatalogInfo[] infos = ((MultiGetCatalogFileInfos) request).output.multiGetCatalogInfosRes.catalogInfoList;
                if (infos != null && infos.length > 0)
                {
                    Logger.d(TAG, "infos.length = " + infos.length + ", infos[0] = "
                        + infos[0].catalogID);
                    HiCloudSdkFolderPresetTableDb.insertFolderPreset(McsRuntime.getContext(), infos[0], curRemotePath);
                }
            
            } 
        }
        
        setNextPath();
        
        return 0;
    }
    
    /**
     * Paths are appended to the shared queue, and processing starts from its head unless the queue
     * is already being worked through.
     */
    public void saveFolderPreset(String[] path,  SetFolderPresetListener listener){
        
        if (!mListeners.contains(listener)){
            mListeners.add(listener);
        }
        boolean idle = allRemotePath.isEmpty();
        
        if (path != null && path.length > 0){
            
            List<String> list = Arrays.asList(path);
            
            for (String item : list){
                
                allRemotePath.add(item);
            }
            if (idle){
                saveFolderPreset(allRemotePath.get(0));
            }
        }else if (idle)
        {
            setNextPath();
        }
    }
    
    /**
     * setPresetSuccess is called once per registration, after the queue empties, and may queue new
     * paths from inside the call.
     */
    public interface SetFolderPresetListener{
        
        public void setPresetSuccess();
    }

}
