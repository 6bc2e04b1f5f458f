/*
 * Forwards configuration callbacks to a McloudConfListener. It first finds that listener and the
 * operation proxy in McloudBaseAdapterOper's shared maps, then converts the event and the node.
 */
package com.chinamobile.mcloud.api.setting.adapter;

import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterEnum;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseOperation;
import com.chinamobile.mcloud.api.setting.McloudConfListener;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.setting.McsConfListener;
import com.huawei.mcs.api.setting.McsConfNode;

final class McloudConfAdapterOperListener implements McsConfListener
{
    public int onMcsConfEvent(Object sender, McsOperation operation,
            McsEvent event, McsConfNode node)
    {
        // Keyed by this adapter instance; if no listener is found, the call below throws
        // NullPointerException.
        McloudConfListener listener = (McloudConfListener) McloudBaseAdapterOper.listenerMap.get(this);
        McloudBaseOperation operationProxy = (McloudBaseOperation) McloudBaseAdapterOper.operationMap.get(operation);
        
        // The listener's result is returned unchanged.
        return listener.onMcsConfEvent(sender, operationProxy,
                McloudBaseAdapterEnum.event(event), McloudConfAdapterData.confNode(node));
    }
}
