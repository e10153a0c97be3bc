/*
 * Holds one compile-time flag, DEBUG, fixed at false.
 */
package com.jaldevo.debug;

public final class GameDebug {
	public static final boolean DEBUG=false;
}
