/*
 * The game's views; GameScene asks the activity for FINISHVIEW when a game ends.
 */
package com.jaldevo.ninjakage.gamestate;

public enum GameState {
	SPLASHVIEW, LOADINGVIEW, MENUVIEW, GAMEVIEW, FINISHVIEW
}
