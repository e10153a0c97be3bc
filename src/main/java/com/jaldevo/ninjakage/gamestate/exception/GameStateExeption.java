/*
 * Checked exception carrying a message and a cause; the activity's setState can throw it, since
 * GameScene catches it there.
 */
package com.jaldevo.ninjakage.gamestate.exception;

public class GameStateExeption extends Exception {
	private static final long serialVersionUID = 1L;

	public GameStateExeption(String message, Throwable cause) {
		super(message, cause);
	}
}
