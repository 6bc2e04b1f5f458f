package com.chinamobile.mcloud.api.setting;

import java.util.Map;

/**
 * The facade's copy of the settings a settings operation read or wrote.
 */
public class McloudConfNode {
	public Map<String, String> values;
}
