// Stand-in for AndEngine: audio options.
package org.andengine.engine.options;
public class AudioOptions {
	public AudioOptions setNeedsMusic(boolean b) { return this; }
	public AudioOptions setNeedsSound(boolean b) { return this; }
}
