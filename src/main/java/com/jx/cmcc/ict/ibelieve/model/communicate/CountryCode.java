/*
 * Holds one country's dialing code and display name, as filled in by Country from its resource
 * arrays.
 */
package com.jx.cmcc.ict.ibelieve.model.communicate;

public class CountryCode {

	public String code;
	public String name;
}
