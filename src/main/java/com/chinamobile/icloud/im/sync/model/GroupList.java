package com.chinamobile.icloud.im.sync.model;

import java.util.ArrayList;

/**
 * The phone's contact groups.
 */
public class GroupList extends ArrayList<GroupKind> {
	private static final long serialVersionUID = 1L;
}
