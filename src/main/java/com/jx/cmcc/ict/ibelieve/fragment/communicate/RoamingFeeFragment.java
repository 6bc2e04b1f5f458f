package com.jx.cmcc.ict.ibelieve.fragment.communicate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.roaming.RoamingFeeDetailActivity;
import com.jx.cmcc.ict.ibelieve.model.communicate.Country;
import com.jx.cmcc.ict.ibelieve.model.communicate.CountryCode;

import java.util.ArrayList;
import java.util.List;

/**
 * The fees tab of the travel tips: lists the destinations; tapping one opens its roaming fees.
 */
public class RoamingFeeFragment extends Fragment {

	private List<CountryCode> countries;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_roaming_fee, container,
				false);
		countries = new Country(getActivity()).getCountry();
		List<String> names = new ArrayList<String>();
		for (CountryCode country : countries) {
			names.add(country.name);
		}
		ListView listView = (ListView) view.findViewById(R.id.list);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						RoamingFeeDetailActivity.class);
				intent.putExtra("COUNTRY_NAME", countries.get(position).name);
				intent.putExtra("COUNTRY_CODE", countries.get(position).code);
				startActivity(intent);
			}
		});
		return view;
	}
}
