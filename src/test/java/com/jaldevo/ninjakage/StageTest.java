/*
 * Covers stage flow and health inside a running game. Reaching the stage end saves the next map
 * and loads a new game scene. Beating the last boss shows the win screen with an interstitial ad
 * and resets the saved map. Hits cost health under brief protection, and losing all health costs a
 * life and restarts the stage. Running out of lives shows game over and refills the save.
 */
package com.jaldevo.ninjakage;

import static org.junit.Assert.*;

import com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter.Boss6;
import com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter.Kage;
import com.jaldevo.ninjakage.constants.GameConstants;
import com.jaldevo.ninjakage.gamestate.GameState;
import com.jaldevo.ninjakage.scene.GameScene;
import com.jaldevo.playstate.PlayState;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;

public class StageTest extends KageTestCase {

	@Test
	public void reachingTheFinishSavesAndStartsTheNextStage() {
		GameScene first = play(0);
		// Placing the player at (3080, 352) reaches the finish, so the next step starts loading
		// the following stage.
		place(kage(), 3080, 352);
		step(0.1f);
		assertEquals(GameState.LOADINGVIEW, activity.getState());
		// The next map is already saved while the loading view shows, before the new scene exists.
		assertEquals(GameConstants.stages[1], saved().getMap());
		assertFalse(PlayState.PLAY.isActive());
		step(0.6f);
		assertNotSame(first, activity.getGameScene());
		assertEquals(GameState.GAMEVIEW, activity.getState());
		assertEquals(1, (int) field(activity.getGameScene(), "stage"));
	}

	@Test
	public void defeatingTheLastBossWinsAndTouchReturnsToTheMenu() {
		play(3);
		Boss6 boss = enemy(0);
		// Fifty-four die() calls defeat the boss. The win view appears between 2.9 s and 3.1 s
		// afterwards.
		for (int i = 0; i < 54; i++) {
			boss.die();
		}
		step(2.9f);
		assertEquals(GameState.GAMEVIEW, activity.getState());
		step(0.2f);
		assertEquals(GameState.FINISHVIEW, activity.getState());
		// Winning resets the saved map to GameConstants.stages[0].
		assertEquals(GameConstants.stages[0], saved().getMap());
		assertTrue(activity.mInterstitialAd.isShowing());
		assertEquals("You win!", ((Text) activity.getFinishScene().getScene().getChildByIndex(0)).getText());
		touch(400, 240, TouchEvent.ACTION_UP);
		assertEquals(GameState.MENUVIEW, activity.getState());
		assertTrue(music().isPlaying());
	}

	@Test
	public void hitsCostHealthWithProtectionThenALifeAndTheStart() {
		GameScene game = play(0);
		Kage kage = kage();
		// A 2-point hit takes health from 20 to 18 and grants protection, so the next hit is
		// ignored. After 1.6 s the protection is gone, and a plain die() costs 1.
		kage.die(2);
		assertEquals(18, saved().getHealth());
		assertTrue(kage.isProtected());
		kage.die();
		assertEquals(18, kage.health);
		step(1.6f);
		assertFalse(kage.isProtected());
		kage.die();
		assertEquals(17, kage.health);
		step(1.6f);
		place(kage, 600, 352);
		step(0.1f);
		// Seventeen damage takes the last 17 health. A life is spent (5 to 4), health refills to
		// 20 and the player returns to x = 100.
		kage.die(17);
		step(0.1f);
		assertEquals(4, saved().getLife());
		assertEquals(20, saved().getHealth());
		assertEquals(100, kage.getMainSprite().getX(), 1);
		HUD control = game.getControl();
		// The lives text is the control HUD's last child.
		assertEquals("Lives: 4", ((Text) control.getChildByIndex(control.getChildCount() - 1)).getText());
	}

	@Test
	public void losingTheLastLifeEndsTheGameAndResetsTheSave() {
		// With one life saved, a 20-point hit ends the game. Lives and health go back to 5 and 20,
		// while the saved map stays GameConstants.stages[1].
		saved().saveLife(1);
		play(1);
		kage().die(20);
		step(0.1f);
		assertEquals(GameState.FINISHVIEW, activity.getState());
		assertEquals("Game over", ((Text) activity.getFinishScene().getScene().getChildByIndex(0)).getText());
		assertEquals(5, saved().getLife());
		assertEquals(20, saved().getHealth());
		assertEquals(GameConstants.stages[1], saved().getMap());
	}
}
