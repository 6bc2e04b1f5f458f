/*
 * Holds a time period title and the flow amount accumulated over it.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.UnClearFlowActivity;

public class UnClearFlowInfo {
	public String title; // 累计时间段
	public String amount; // 累计流量
	
	final UnClearFlowActivity activity;
	
	public UnClearFlowInfo(UnClearFlowActivity paramUnClearFlowActivity) {
	    this.activity = paramUnClearFlowActivity;
	}
}
