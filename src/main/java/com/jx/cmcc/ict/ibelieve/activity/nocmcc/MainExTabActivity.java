/*
 * Main screen with bottom tabs. onCreate sets window flags so the layout can extend to the screen
 * edges while keeping the status bar. It creates four tab fragments and passes them to
 * FragmentTabAdapter together with the tab_content container id and the tabs_rg RadioGroup. The
 * list order is the order in which the fragments are handed to the adapter.
 */
package com.jx.cmcc.ict.ibelieve.activity.nocmcc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.adapter.FragmentTabAdapter;
import com.jx.cmcc.ict.ibelieve.fragment.life.LifeNewFragment;
import com.jx.cmcc.ict.ibelieve.fragment.mine.MineFragment;
import com.jx.cmcc.ict.ibelieve.fragment.nocmcc.TabExCommunicationFragment;
import com.jx.cmcc.ict.ibelieve.fragment.preferential.Preferential4Fragment;

import java.util.ArrayList;
import java.util.List;

public class MainExTabActivity extends AppCompatActivity {
	
	private RadioGroup tabGroup;
	private RadioButton communicateTab, lifeTab, spareTab, preferentialTab, mineTab;
	public FragmentTabAdapter tabAdapter;
	public List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_ex_comm_main);
		// These two flags let the window lay out into the full screen area and past its limits.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Clears FLAG_FULLSCREEN, so the status bar stays visible even though the layout may
		// extend under it.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		
		fragments.add(new TabExCommunicationFragment());
		fragments.add(new LifeNewFragment());
		fragments.add(new Preferential4Fragment());
		fragments.add(new MineFragment());

		tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);
		communicateTab = (RadioButton) findViewById(R.id.tab_rb_communicate);
		lifeTab = (RadioButton) findViewById(R.id.tab_rb_life);
		preferentialTab = (RadioButton) findViewById(R.id.tab_rb_preferential);
		mineTab = (RadioButton) findViewById(R.id.tab_rb_mine);
		
		// Created last, after the fragment list and the RadioGroup both exist, because the adapter
		// receives both.
		tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, tabGroup);
	}
	
	/**
	 * Converts dp to pixels with the current display density and truncates the result. For
	 * example, 10 dp at density 2.0 gives 20 px, and 3 dp at density 1.5 gives 4 px.
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
