package com.jaldevo.playstate;

/**
 * The play state the game is in; at most one is active, none while no stage is played.
 */
public enum PlayState {
	PLAY;

	private static PlayState current;

	public boolean isActive() {
		return current == this;
	}

	public static void setActive(PlayState state) {
		current = state;
	}
}
