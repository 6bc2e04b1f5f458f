/*
 * One row of a sectioned list: a data object tagged as ITEM or SECTION, plus a View that can be
 * attached later.
 */
package com.jx.cmcc.ict.ibelieve.model;

import android.view.View;

public class SectionListItem {
	
	public static final int ITEM = 0;
	public static final int SECTION = 1;
	
	/**
	 * Meant to hold ITEM or SECTION, but the constructor and setType accept any int unchecked.
	 */
	private int type;
	private Object dataObject;
	/**
	 * Null until setSectionView is called; the constructor does not set it.
	 */
	private View sectionView;
	
	public SectionListItem(Object dataObject, int type){
		this.dataObject = dataObject;
		this.type = type;
	}
	
	public Object getDataObject(){
		return this.dataObject;
	}
	
	public int getType(){
		return this.type;
	}
	
	public View getSectionView(){
		return this.sectionView;
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public void setSectionView(View view){
		this.sectionView = view;
	}
}
