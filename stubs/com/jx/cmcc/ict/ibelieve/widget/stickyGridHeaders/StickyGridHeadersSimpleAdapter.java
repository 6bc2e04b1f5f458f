/*
 * Stand-in for the bundled sticky-header grid library (not served): the adapter contract (a header
 * id and header view per item); the screens show these adapters in a plain GridView.
 */
package com.jx.cmcc.ict.ibelieve.widget.stickyGridHeaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

	long getHeaderId(int position);

	View getHeaderView(int position, View convertView, ViewGroup parent);
}
