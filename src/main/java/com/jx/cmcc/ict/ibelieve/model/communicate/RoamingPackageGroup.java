/*
 * Holds one month's domestic and overseas package records under a month label, reorders each list
 * by state, and compares groups by that label. sort() rebuilds each list in state order 0, 1, 2
 * and keeps the input order within each state. compareTo parses both labels with the yyyy年MM月
 * pattern so that a later month ranks before an earlier one.
 */
package com.jx.cmcc.ict.ibelieve.model.communicate;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 海外包的分组预存账单，每个月为一组
 */
public class RoamingPackageGroup implements Comparable {

	public String date = "";
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat adapter_sdf = new SimpleDateFormat("yyyy年MM月");
	public ArrayList<LocalPackage> localItemList = new ArrayList<LocalPackage>();
	public ArrayList<RoamingPackage> roamingItemList = new ArrayList<RoamingPackage>();

	/***
	 * 按状态排序：正常、未生效、已失效
	 */
	public void sort() {
		/* 国内包排序 */
		ArrayList<LocalPackage> localItemNo = new ArrayList<LocalPackage>();
		ArrayList<LocalPackage> localItemYQ = new ArrayList<LocalPackage>();
		ArrayList<LocalPackage> localItemSX = new ArrayList<LocalPackage>();

		ArrayList<RoamingPackage> roamingItemNo = new ArrayList<RoamingPackage>();
		ArrayList<RoamingPackage> roamingItemYQ = new ArrayList<RoamingPackage>();
		ArrayList<RoamingPackage> roamingItemSX = new ArrayList<RoamingPackage>();

		// A state other than 0, 1 or 2 matches no case, so that item is dropped from the rebuilt
		// list; a null state throws NullPointerException from the string switch.
		for (LocalPackage item : localItemList) {
			switch (item.state) {
			case "0": { // 正常
				localItemNo.add(item);
				break;
			}
			case "1": { // 未生效
				localItemSX.add(item);
				break;
			}
			case "2": { // 已失效
				localItemYQ.add(item);
				break;
			}
			}
		}

		// Clearing and refilling keeps the same list object, so anything holding localItemList
		// sees the new order.
		localItemList.clear();
		localItemList.addAll(localItemNo);
		localItemList.addAll(localItemSX);
		localItemList.addAll(localItemYQ);

		/* 海外包排序 */
		for (RoamingPackage item : roamingItemList) {
			switch (item.state) {
			case "0": { // 正常
				roamingItemNo.add(item);
				break;
			}
			case "1": { // 未生效
				roamingItemSX.add(item);
				break;
			}
			case "2": { // 已失效
				roamingItemYQ.add(item);
				break;
			}
			}
		}

		// The same state buckets and the same drop rule apply to the overseas list.
		roamingItemList.clear();
		roamingItemList.addAll(roamingItemNo);
		roamingItemList.addAll(roamingItemSX);
		roamingItemList.addAll(roamingItemYQ);
	}

	/**
	 * 按日期比较大小
	 */
	@Override
	public int compareTo(Object another) {
		// -1 stays the result when either label fails to parse.
		int i = -1;
		try {
			Date thisDate = adapter_sdf.parse(date);
			Date otherDate = adapter_sdf
					.parse(((RoamingPackageGroup) another).date);
			long thisTime = thisDate.getTime();
			long otherTime = otherDate.getTime();

			// The comparison is reversed: a later month gives -1, so an ascending sort by this
			// order lists the newest month first.
			if (thisTime > otherTime) {
				i = -1;
			} else if (thisTime < otherTime) {
				i = 1;
			} else {
				i = 0;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return i;
	}
}
