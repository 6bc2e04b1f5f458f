/*
 * Platform Fragment that inflates a layout and shows a text label built from its index. The resume
 * and pause overrides only call the superclass.
 */
package cmcc.ueprob.test;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

public class FragmentApp extends Fragment {
	/**
	 * Only the one-argument constructor sets this. The no-argument constructor leaves it 0, so a
	 * fragment the system recreates through that constructor shows index 0.
	 */
	private int index;
	
	public FragmentApp() {}
	public FragmentApp(int i) {
		index = i;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so container is unused and no layout parameters from a parent
		// apply.
		View view = View.inflate(getActivity(), R.layout.system_fragment, null);
		String indexStr = "这是第" + index + "系统的Fragment";
		((TextView)view.findViewById(R.id.system_fragment_text)).setText(indexStr);
		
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
