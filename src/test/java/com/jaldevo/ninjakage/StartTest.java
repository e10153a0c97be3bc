/*
 * Checks launch from a fresh activity: the splash view with a visible banner, then the menu after
 * 1.1 s with 39 resources loaded and music playing. The second test checks that music follows
 * pause, resume and the player's music setting.
 */
package com.jaldevo.ninjakage;

import static org.junit.Assert.*;

import android.view.View;

import com.jaldevo.ninjakage.gamestate.GameState;
import com.jaldevo.ninjakage.scene.MenuGame;

import org.junit.Test;

public class StartTest extends KageTestCase {

	@Test
	public void startLoadsEverythingAndOpensTheMenuWithMusic() {
		// The activity is built here rather than through start(), so the splash state is visible
		// before any step.
		controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		assertEquals(GameState.SPLASHVIEW, activity.getState());
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		step(1.1f);
		assertEquals(GameState.MENUVIEW, activity.getState());
		assertEquals(39, activity.getKageResources().size());
		assertEquals(MenuGame.MenuState.TOUCHSCREEN, ((MenuGame) activity.getMenuScene()).getMenuState());
		assertTrue(music().isPlaying());
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
	}

	@Test
	public void pauseStopsTheMusicAndResumeBringsBackItsState() {
		start();
		controller.pause();
		assertFalse(music().isPlaying());
		controller.resume();
		assertTrue(music().isPlaying());
		// Turning music off must survive a pause and resume.
		activity.getMusic().setState(false);
		controller.pause().resume();
		assertFalse(music().isPlaying());
	}
}
