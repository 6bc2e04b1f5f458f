/*
 * Holds one entry of the account detail list; AccountDetailAdapter reads its title, amount, date
 * and description when it fills a row.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.SpecialAccountDetailActivity;

public class AccountDetailItem {
	public String title; // 标题
	public String amount; // 详细金额
	public String type; // 账户类型
	public String date; // 变更日期
	public String description; // 详细描述信息
	
	final SpecialAccountDetailActivity activity;

	public AccountDetailItem(SpecialAccountDetailActivity paramSpecialAccountDetailActivity) {
	    this.activity = paramSpecialAccountDetailActivity;
	}
}
