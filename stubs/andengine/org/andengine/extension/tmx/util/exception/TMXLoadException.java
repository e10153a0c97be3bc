// Stand-in for AndEngine: TMX load failure.
package org.andengine.extension.tmx.util.exception;
public class TMXLoadException extends Exception {
	public TMXLoadException(String m, Throwable t) { super(m, t); }
	public TMXLoadException(Throwable t) { super(t); }
}
