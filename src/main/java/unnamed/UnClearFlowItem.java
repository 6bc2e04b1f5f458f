/*
 * Holds one flow record; UnClearFlowAdapter shows its title, amount, date and status and
 * substitutes defaults for a null title, amount or status.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.UnClearFlowActivity;

public class UnClearFlowItem {
    public String title;
    public String amount;
    public String type;
    public String date;
    public String status;
    
	final UnClearFlowActivity activity;
    
    public UnClearFlowItem(UnClearFlowActivity paramUnClearFlowActivity) {
    	this.activity = paramUnClearFlowActivity;
	}
}
