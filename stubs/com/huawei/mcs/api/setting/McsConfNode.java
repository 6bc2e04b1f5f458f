/* Stand-in for the cloud-storage SDK core (not served): settings an operation read or wrote, by name. */
package com.huawei.mcs.api.setting;

import java.util.Map;

public class McsConfNode {
	public Map<String, String> values;
}
