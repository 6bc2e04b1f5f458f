/*
 * Support-library Fragment made through getInstance, which stores the index both in the arguments
 * bundle and in a field. onCreateView reads only the field to label its text view.
 */
package cmcc.ueprob.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * 支持V4包的Fragment
 */

public class FragmentSupportApp extends Fragment {
	private int index;
	
	public FragmentSupportApp() {}
	
	public static FragmentSupportApp getInstance(int i) {
		FragmentSupportApp f = new FragmentSupportApp();
		Bundle args = new Bundle();
		args.putInt("index", i);
		
		f.setArguments(args);
		// onCreateView reads this field and not the bundle, so an instance built with the
		// no-argument constructor alone shows 0.
		f.index = i;
	
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// For index 3 the label becomes "3supportV4Fragment".
		View view = inflater.inflate(R.layout.support_fragment, null);
		((TextView)view.findViewById(R.id.support_fragment_text)).setText(index+"supportV4Fragment");
		
		return view;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
}
