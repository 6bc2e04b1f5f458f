package com.jx.cmcc.ict.ibelieve.util.comparator;

import com.jx.cmcc.ict.ibelieve.model.communicate.SortModel;

import java.util.Comparator;

/**
 * Orders places by their first letter, A to Z, with "#" (names that start with no letter) last.
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		boolean other1 = "#".equals(o1.getSortLetters());
		boolean other2 = "#".equals(o2.getSortLetters());
		if (other1 != other2) {
			return other1 ? 1 : -1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
