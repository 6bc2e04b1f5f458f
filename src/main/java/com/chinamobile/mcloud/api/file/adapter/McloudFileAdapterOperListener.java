/*
 * Forwards Mcs file events to the Mcloud listener stored for this adapter instance, converting the
 * operation, event, parameters and nodes to Mcloud types. It then calls recycle and returns the
 * listener's result.
 */
package com.chinamobile.mcloud.api.file.adapter;

import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterEnum;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseOperation;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.file.McsFileListener;
import com.huawei.mcs.api.file.McsFileNode;

final class McloudFileAdapterOperListener implements McsFileListener
{
    
    @Override
    public int onMcsFileEvent(Object sender,
                              McsOperation operation,
                              McsEvent event,
                              McsParam param,
                              McsFileNode[] nodes)
    {
        // Keyed by this adapter object; with no listener stored for it, the call below throws
        // NullPointerException.
        McloudFileListener listener = (McloudFileListener) McloudBaseAdapterOper.listenerMap.get(this);
        int result = listener.onMcloudFileEvent(sender,
                                                (McloudBaseOperation) McloudBaseAdapterOper.operationMap.get(operation),
                                                McloudBaseAdapterEnum.event(event),
                                                new McloudParam(param),
                                                McloudFileAdapterData.fileNodes(nodes));
        // Runs only after the listener returns, so the map lookups above happen first.
        McloudBaseAdapterOper.recycle(this, operation);
        
        return result;
    }
}
