/*
 * Holds one account detail screen's header text and the list of entries that AccountDetailAdapter
 * shows as rows.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.SpecialAccountDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailData {
	public String title; // 标题
	public String summary; // 总金额
	public String status; // 总状态信息
	public List<AccountDetailItem> items; // 详细列表
	final SpecialAccountDetailActivity activity;
	public AccountDetailData(SpecialAccountDetailActivity paramSpecialAccountDetailActivity) {
	    this.activity = paramSpecialAccountDetailActivity;
		// The list starts empty rather than null, so the adapter shows zero rows until entries are
		// added.
		items = new ArrayList<AccountDetailItem>();
	}
}
