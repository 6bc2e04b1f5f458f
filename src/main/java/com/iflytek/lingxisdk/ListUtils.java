/*
 * Treats a null list and an empty list alike as empty.
 */
package com.iflytek.lingxisdk;

import java.util.List;

public class ListUtils {
	public static boolean isNullOrEmpty(List<?> lst) {
		if (lst == null || lst.isEmpty()) {
			return true;
		}

		return false;
	}
}
