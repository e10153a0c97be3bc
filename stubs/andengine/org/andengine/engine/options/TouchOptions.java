// Stand-in for AndEngine: touch options.
package org.andengine.engine.options;
public class TouchOptions {
	public TouchOptions setNeedsMultiTouch(boolean b) { return this; }
}
