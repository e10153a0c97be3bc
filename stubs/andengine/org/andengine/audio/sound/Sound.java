// Stand-in for AndEngine: sound counting plays.
package org.andengine.audio.sound;
public class Sound {
	int plays;
	Sound() {}
	public void play() { plays++; }
	public int getPlayCount() { return plays; }
	public void stop() {}
}
