/*
 * Wraps a list entry's data with a type, ITEM or SECTION, so a sectioned list can tell headers
 * from rows; sectionView stays null until setSectionView is called.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

import android.view.View;

public class SectionListItem {
	private Object dataObject;
	public static final int ITEM = 0;
	public static final int SECTION = 1;

	private View sectionView;
	private int type;

	public SectionListItem(Object dataObject, int type) {
		this.dataObject = dataObject;
		this.type = type;
	}

	public Object getDataObject() {
		return dataObject;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setSectionView(View view) {
		this.sectionView = view;
	}

	public View getSectionView() {
		return sectionView;
	}
}
