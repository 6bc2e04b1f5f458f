/*
 * Receives a FlowTagLayout's current selection as a list of integers.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view;

import java.util.List;

public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);

}
