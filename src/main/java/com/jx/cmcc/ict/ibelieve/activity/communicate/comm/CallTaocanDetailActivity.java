/*
 * Supplies the call-time category to the base detail screen. initTexts sets the call-time unit and
 * title, and getRecords fills the totals and two products with fixed amounts. The remaining
 * amounts and used percentages come from Util, computed from each used and total pair, and the
 * products are then sorted by usage.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.comm;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

public class CallTaocanDetailActivity extends BaseTaocanDetailActivity {

	@Override
	protected void initTexts() {
		// Calling super first clears both texts, so this override only has to assign its own
		// values.
		super.initTexts();
		this.unit = StringUtils.getString(R.string.comm_unit_call);
		this.title = StringUtils.getString(R.string.comm_call_taocan_title);

	}

	@Override
	protected void getRecords() {

		taocan.totalCount = "1500";
		taocan.totalUsed = "825";
		// The totals are kept as strings, and the remaining amount is derived from them, not
		// stored directly.
		taocan.totalLeft = Util.getLeftCountInt(taocan.totalUsed,
				taocan.totalCount);

		ProductModel m = new ProductModel();
		m.name = "我爱我家升级版15元统付";
		m.total = "500";
		m.used = "500";
		m.left = Util.getLeftCountInt(m.used, m.total);
		m.usedPercent = Util.getUsedPercent(m.used, m.total);
		m.scope = "本地";
		taocan.products.add(m);

		m = new ProductModel();
		m.name = "4G公务套餐170-语音产品";
		m.total = "1000";
		m.used = "825";
		m.left = Util.getLeftCountInt(m.used, m.total);
		m.usedPercent = Util.getUsedPercent(m.used, m.total);
		m.scope = "国内";
		taocan.products.add(m);

		// Sorting after both adds means the rows appear with the least-used product first,
		// whatever order they were added in.
		sortByUsedPercent(taocan.products);

	}

}
