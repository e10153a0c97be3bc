// Stand-in for AndEngine: music state, plays nothing.
package org.andengine.audio.music;
public class Music {
	boolean playing, released;
	Music() {}
	public void play() { if (released) throw new IllegalStateException("Music released"); playing = true; }
	public void resume() { play(); }
	public void pause() { playing = false; }
	public void stop() { playing = false; }
	public boolean isPlaying() { return playing; }
	/**
	 * Ignored; AndEngine passes looping to its MediaPlayer.
	 */
	public void setLooping(boolean b) {}
	public void seekTo(int ms) {}
	public void release() { playing = false; released = true; }
}
