/*
 * Contact picker that keeps only numbers accepted by ALLJXHD1 or ALLJXHD2.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import com.jx.cmcc.ict.ibelieve.util.ALLJXHD1;
import com.jx.cmcc.ict.ibelieve.util.ALLJXHD2;

public class SingleSelectAllJxContactListActivity extends SingleSelectJxContactListActivity {
	
	private ALLJXHD1 hdChecker1;
	private ALLJXHD2 hdChecker2;
	
	/**
	 * Both checkers are created on the first call and reused; a number passes if either one
	 * accepts it.
	 */
	@Override
	protected boolean isValidNumber(final String number) {
		if(hdChecker1 == null){
			hdChecker1 = new ALLJXHD1();
		}
		if(hdChecker2 == null){
			hdChecker2 = new ALLJXHD2();
		}
		return hdChecker1.isInJxhd(number) || hdChecker2.isInJxhd(number);
	}
}
