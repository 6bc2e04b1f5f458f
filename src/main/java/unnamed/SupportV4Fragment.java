package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cmcc.ueprob.test.R;

/**
 * 支持V4包的Fragment
 */

public class SupportV4Fragment extends Fragment {
	private int index;
	
	public SupportV4Fragment() {}
	
	/**
	 * The index is stored both in the arguments under "index" and in the field. onCreateView reads
	 * only the field.
	 */
	public static SupportV4Fragment newInstance(int i) {
		SupportV4Fragment f = new SupportV4Fragment();
		Bundle args = new Bundle();
		args.putInt("index", i);
		
		f.setArguments(args);
		f.index = i;
	
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null root means the container's layout params are not applied.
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
