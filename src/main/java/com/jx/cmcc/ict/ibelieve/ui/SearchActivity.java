/*
 * Collects a search keyword, opens the nearby favour list with it, and then closes. The editor
 * action listener and the keyboard state listener are both built with this activity. performSearch
 * exposes the same search to code holding this activity.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.widget.KeyboardListenRelativeLayout;

import unnamed.KeyboardStateListener;
import unnamed.SearchEditorActionListener;

public class SearchActivity extends Activity implements OnClickListener {

	private EditText keywordInput;
	private Button searchButton;
	private KeyboardListenRelativeLayout keyboardLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_search);
		keyboardLayout = (KeyboardListenRelativeLayout) findViewById(R.id.main_layout);
		keywordInput = (EditText) findViewById(R.id.et_keyword);
		keywordInput.setOnEditorActionListener(new SearchEditorActionListener(
				this));
		keyboardLayout
				.setOnKeyboardStateChangedListener(new KeyboardStateListener(
						this));
		searchButton = (Button) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// The next screen is started before finish, so this screen leaves the back stack.
			doSearch();
			finish();
			break;
		}
	}

	/**
	 * The key is always sent. An empty keyword sets type "01" and any other keyword sets "02", so
	 * "tea" gives type "02". The flag is always "02".
	 */
	private void doSearch() {
		String keyword = keywordInput.getText().toString();
		Bundle bunble = new Bundle();
		bunble.putString("key", keyword);
		if ("".equals(keyword)) {
			bunble.putString("type", "01");
		} else {
			bunble.putString("type", "02");
		}
		bunble.putString("flag", "02");
		startActivity(new Intent().setClass(this, FavourNearActivity.class)
				.putExtras(bunble));
	}
	
	/**
	 * Unlike the button path, this does not finish the activity.
	 */
	public static void performSearch(SearchActivity activity) {
		activity.doSearch();
	}

}
