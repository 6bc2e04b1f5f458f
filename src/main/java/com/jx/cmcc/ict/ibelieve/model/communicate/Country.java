/*
 * Builds the list of CountryCode entries from two string-array resources, pairing the name and the
 * code at the same index.
 */
package com.jx.cmcc.ict.ibelieve.model.communicate;

import android.content.Context;

import com.jx.cmcc.ict.ibelieve.R;

import java.util.ArrayList;
import java.util.List;

public class Country {
	public List<CountryCode> countrycode = new ArrayList<CountryCode>();
	
	public Country(Context context){
		String[] countryname = context.getResources().getStringArray(R.array.countryName);
		String[] countryct = context.getResources().getStringArray(R.array.countryCode);
		CountryCode tmpcc;
		// The loop is bounded by the name array, so the code array must have at least as many
		// entries or an ArrayIndexOutOfBoundsException is thrown.
		for (int i = 0; i < countryname.length; i++) {
			tmpcc = new CountryCode();
			tmpcc.code = countryct[i];
			tmpcc.name = countryname[i];

			countrycode.add(tmpcc);
		}
	}
	
	public List<CountryCode> getCountry() {
		return countrycode;
	}
	
}
