/*
 * Receives clicks on FlowTagLayout items with the clicked view and position.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view;

import android.view.View;

public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);

}
