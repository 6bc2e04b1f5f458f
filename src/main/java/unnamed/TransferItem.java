/*
 * Holds one transfer record, a title and an amount, for TransferListAdapter to display.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.SpecialAccountTransferActivity;

public class TransferItem {
	public String title; // 转账时间
	public String amount; // 转账金额
	
	final SpecialAccountTransferActivity activity;
	
	public TransferItem(SpecialAccountTransferActivity paramSpecialAccountTransferActivity) {
	    this.activity = paramSpecialAccountTransferActivity;
	}
}
