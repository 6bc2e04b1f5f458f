/*
 * Null-or-empty test for strings; a whitespace-only string counts as non-empty.
 */
package com.iflytek.lingxisdk;

public class StringUtils2
{	
	public static boolean isEmpty(String str)
	{
		 return str == null || str.length() == 0;		
	}
}
