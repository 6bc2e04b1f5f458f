/*
 * Fills the SMS package screen built by BaseTaocanDetailActivity: initTexts sets the SMS unit and
 * title, and getRecords puts fixed totals and two SMS packages into the inherited taocan model,
 * deriving each remaining count and percentage through Util before sorting the packages by used
 * percentage.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.comm;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

/**
 * 短信详情
 */
public class SMSTaocanDetailActivity extends BaseTaocanDetailActivity {
	
	@Override
	protected void initTexts() {
		// Calling the base first lets the unit and title assigned below replace any values it
		// sets.
		super.initTexts();
		unit = StringUtils.getString(R.string.comm_unit_SMS);
		title = StringUtils.getString(R.string.comm_SMS_taocan_title);
	}
	
	@Override
	protected void getRecords() {
		taocan.totalCount = "500";
		taocan.totalUsed = "345";
		taocan.totalLeft = Util.getLeftCountInt(taocan.totalUsed, taocan.totalCount);
		
		ProductModel product = new ProductModel();
		product.name = "动感地带-短信包300条";
		product.total = "300";
		product.used = "300";
		product.left = Util.getLeftCountInt(product.used, product.total);
		product.usedPercent = Util.getUsedPercent(product.used, product.total);

		taocan.products.add(product);
		
		product = new ProductModel();
		product.name = "4G公务套餐170-短信包200条";
		product.total = "200";
		product.used = "45";
		product.left = Util.getLeftCountInt(product.used, product.total);
		product.usedPercent = Util.getUsedPercent(product.used, product.total);
		
		taocan.products.add(product);
		
		sortByUsedPercent(taocan.products);
	}


}
