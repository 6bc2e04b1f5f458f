/* Stand-in for a missing part of the speech SDK: which page the translate screen shows. */
package com.iflytek.viafly.webapp.web;

public enum PageState {
	MAIN_PAGE, OUT_PAGE
}
