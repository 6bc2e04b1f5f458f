/*
 * Error kinds passed to a parse listener's haveError; only a URL error is defined.
 */
package com.zalritix.istouch.framework.parser;

public enum ParseError {
	ERROR_URL;
}
