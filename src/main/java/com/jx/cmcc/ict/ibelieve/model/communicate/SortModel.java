package com.jx.cmcc.ict.ibelieve.model.communicate;

/**
 * A country of the A-Z list: the country (name and dialing code) and the first letter it sorts by.
 */
public class SortModel {

	private CountryCode countryCode;
	private String sortLetters;

	public CountryCode getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(CountryCode countryCode) {
		this.countryCode = countryCode;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getName() {
		return countryCode.name;
	}

	public String getCode() {
		return countryCode.code;
	}
}
