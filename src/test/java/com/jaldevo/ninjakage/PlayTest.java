/*
 * Plays through the real activity. Starting from the menu loads the saved stage behind a loading
 * view. The player then runs with the camera following, jumps and lands, and turns. The second
 * test covers the back-key dialog during play: "no" resumes the controls but leaves a scene pause
 * in place, and "yes" returns to the menu with music playing and no HUD.
 */
package com.jaldevo.ninjakage;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter.Kage;
import com.jaldevo.ninjakage.gamestate.GameState;
import com.jaldevo.ninjakage.scene.GameScene;
import com.jaldevo.playstate.PlayState;

import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PlayTest extends KageTestCase {

	@Test
	public void playLoadsTheSavedStageAndThePlayerRunsAndJumps() {
		// Saving demstage.tmx first makes play open that map, which the game scene records as
		// stage 1.
		saved().saveMap("demstage.tmx");
		start();
		tap(400, 240);
		tap(400, 252);
		assertEquals(GameState.LOADINGVIEW, activity.getState());
		// A 0.6 s step finishes loading and switches to the game view.
		step(0.6f);
		GameScene game = (GameScene) activity.getGameScene();
		assertEquals(GameState.GAMEVIEW, activity.getState());
		assertEquals(1, (int) field(game, "stage"));
		assertEquals(View.INVISIBLE, activity.adView.getVisibility());
		assertSame(game.getControl(), activity.getCamera().getHUD());
		assertTrue(PlayState.PLAY.isActive());
		Kage kage = kage();
		float x = kage.getMainSprite().getX();
		// Holding the touch at (150, 390) for 2 s must move the player more than 300 units to the
		// right.
		touch(150, 390, TouchEvent.ACTION_DOWN);
		step(2);
		touch(150, 390, TouchEvent.ACTION_UP);
		step(0.2f);
		assertTrue(kage.getMainSprite().getX() > x + 300);
		// The camera centres on the sprite, so xMin = x + half the sprite width − half the view
		// width. The expected 32 and 400 are those halves, checked to within 1 unit.
		assertEquals(kage.getMainSprite().getX() + 32 - 400, activity.getCamera().getXMin(), 1);
		float y = kage.getMainSprite().getY();
		tap(620, 410);
		// The tap at (620, 410) jumps: the sprite is at once more than 20 units higher (smaller
		// y), and 2 s later it is back within 1 unit of where it started.
		assertTrue(kage.getMainSprite().getY() < y - 20);
		step(2);
		assertEquals(y, kage.getMainSprite().getY(), 1);
		touch(30, 390, TouchEvent.ACTION_DOWN);
		step(0.5f);
		// Holding (30, 390) for half a second flips the sprite horizontally.
		assertTrue(kage.getMainSprite().isFlippedHorizontal());
	}

	@Test
	public void backAsksAndNoKeepsPlayingWhileYesReturnsToTheMenu() {
		GameScene game = play(0);
		// The scene is paused by hand first, so the test can show that "no" leaves it paused and
		// unpauses only the controls.
		game.getScene().setIgnoreUpdate(true);
		// Opening the dialog freezes the control HUD.
		activity.backpressed();
		assertTrue(game.getControl().isIgnoreUpdate());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		step(0);
		assertTrue(game.getScene().isIgnoreUpdate());
		assertFalse(game.getControl().isIgnoreUpdate());
		game.getScene().setIgnoreUpdate(false);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Back to menu ?", org.robolectric.Shadows.shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		step(0.1f);
		assertEquals(GameState.MENUVIEW, activity.getState());
		assertTrue(music().isPlaying());
		assertNull(activity.getCamera().getHUD());
	}
}
