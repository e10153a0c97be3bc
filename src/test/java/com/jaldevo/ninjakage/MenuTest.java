/*
 * Drives the title menu with the back key and taps: the exit dialog, the menu, the options page
 * with its music toggle, then back out and quit. Dialogs are read from Robolectric's
 * ShadowAlertDialog, which keeps the latest one shown.
 */
package com.jaldevo.ninjakage;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.os.Process;
import android.view.KeyEvent;

import com.jaldevo.ninjakage.scene.MenuGame;
import com.jaldevo.ninjakage.scene.MenuGame.MenuState;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class MenuTest extends KageTestCase {

	private MenuState menuState() {
		return ((MenuGame) activity.getMenuScene()).getMenuState();
	}

	/**
	 * Presses back and returns the latest dialog. After ShadowAlertDialog.reset() this is null if
	 * the press opened none.
	 */
	private AlertDialog back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void titleButtonsOptionsAndBack() {
		start();
		AlertDialog exit = back();
		assertEquals("Exit Game ?", org.robolectric.Shadows.shadowOf(exit).getMessage());
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(MenuState.TOUCHSCREEN, menuState());
		tap(600, 100);
		assertEquals(MenuState.VIEWMENU, menuState());
		tap(400, 330);
		assertEquals(MenuState.OPTION, menuState());
		assertNotNull(activity.getCamera().getHUD());
		// The same tap turns music off and then on again, so the second tap shows it flips the
		// state rather than only stopping it.
		tap(410, 280);
		assertFalse(activity.getMusic().getState());
		assertFalse(music().isPlaying());
		tap(410, 280);
		assertTrue(music().isPlaying());
		// The reset lets the null check prove that back on the options page opens no dialog and
		// only returns to the menu.
		ShadowAlertDialog.reset();
		assertNull(back());
		assertEquals(MenuState.VIEWMENU, menuState());
		assertNull(activity.getCamera().getHUD());
		back().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		step(0);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
