/*
 * Limits the inherited contact chooser to numbers that either of two lazily created checkers
 * accepts.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import com.jx.cmcc.ict.ibelieve.util.ALLJXHD1;
import com.jx.cmcc.ict.ibelieve.util.ALLJXHD2;

/**
 * 选择手机通讯录
 */
public class AllJxContactListActivity extends JxContactListActivity {

	private ALLJXHD1 jxhd1Checker;
	private ALLJXHD2 jxhd2Checker;
	@Override
	protected boolean isValidNumber(String number) {
		// Both checkers are built on first use and reused; a number is valid if ALLJXHD1 accepts
		// it, otherwise if ALLJXHD2 does.
		if(jxhd1Checker == null)
			jxhd1Checker = new ALLJXHD1();
		if(jxhd2Checker == null)
			jxhd2Checker = new ALLJXHD2();
		return jxhd1Checker != null && jxhd1Checker.isInJxhd(number)
				|| jxhd2Checker != null && jxhd2Checker.isInJxhd(number);
	}
}
