/*
 * Tests three building blocks alone, without starting the game: the touch button's action
 * callback, the Bézier-curve entity modifier, and the saved game's defaults and round trip. The
 * callbacks write into the shared reported array and the assertions read it. JUnit makes a new
 * instance for each test method, so the array starts at zero in each test.
 */
package com.jaldevo.ninjakage;

import static org.junit.Assert.*;

import com.jaldevo.control.PipoButton;
import com.jaldevo.modifiers.PipoBiezeCurveModifierListener;
import com.jaldevo.modifiers.PipoBiezerCurveModifier;
import com.jaldevo.ninjakage.SavedGame.SavedGame;

import java.util.Hashtable;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseLinear;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PartsTest extends KageTestCase {
	/**
	 * Slots 0 and 1 hold the last reported point, and slot 2 counts button actions.
	 */
	private final float[] reported = new float[3];

	@Test
	public void pipoButtonReportsTheLocalTouchPointAndZeroAfterRelease() {
		Scene scene = new Scene();
		new PipoButton(100, 100, 50, 50, 0.1f, Robolectric.buildActivity(MainActivity.class).get(),
				new PipoButton.IButtonAction() {
					@Override
					public void action(Hashtable<String, Rectangle> rectangles,
							Hashtable<String, Sprite> sprites, float timereset, float x, float y) {
						reported[0] = x;
						reported[1] = y;
						reported[2]++;
					}
				}).attachTo(scene);
		// The touch at (120, 130) lies 20 and 30 inside a button placed at (100, 100). After the
		// 0.1 s update the action has therefore run once with (20, 30).
		scene.onSceneTouchEvent(TouchEvent.obtain(120, 130, TouchEvent.ACTION_DOWN, 0, null));
		scene.onUpdate(0.1f);
		assertArrayEquals(new float[] { 20, 30, 1 }, reported, 0);
		scene.onSceneTouchEvent(TouchEvent.obtain(120, 130, TouchEvent.ACTION_UP, 0, null));
		// Releasing and then a 0.25 s update adds two more action calls, and the last of them
		// reports (0, 0).
		scene.onUpdate(0.25f);
		assertArrayEquals(new float[] { 0, 0, 3 }, reported, 0);
	}

	@Test
	public void bezierModifierMovesThroughTheCurveAndReportsEachPoint() {
		Entity entity = new Entity();
		// The expected points fit a quadratic curve over one second from (0, 0) through control
		// (100, 200) to (200, 0). At t = 0.5, x = 0.5·100 + 0.25·200 = 100 and y = 0.5·200 = 100.
		entity.registerEntityModifier(new PipoBiezerCurveModifier(1, 0, 0, 100, 200, 200, 0,
				EaseLinear.getInstance(), new PipoBiezeCurveModifierListener() {
					@Override
					public void onDoing(IEntity pEntity, float x, float y) {
						reported[0] = x;
						reported[1] = y;
					}
				}));
		// Two half-second updates cover exactly the one-second duration, so the second update ends
		// the modifier at the end point.
		entity.onUpdate(0.5f);
		assertEquals(100, entity.getX(), 0.01f);
		assertEquals(100, entity.getY(), 0.01f);
		// The listener's y matches the entity's y, so it receives the point applied in that frame.
		assertEquals(100, reported[1], 0.01f);
		entity.onUpdate(0.5f);
		assertEquals(200, entity.getX(), 0.01f);
		assertEquals(0, entity.getY(), 0.01f);
	}

	@Test
	public void savedGameDefaultsAndRoundTrips() {
		// A fresh save starts with 20 health, 5 lives, KIEM as weapon and previous weapon at level
		// 1, and no throws. Each save call below is then read straight back.
		SavedGame saved = saved();
		assertEquals("thanhphostage.tmx", saved.getMap());
		assertEquals(20, saved.getHealth());
		assertEquals(5, saved.getLife());
		assertEquals("KIEM", saved.getWeapon());
		assertEquals("KIEM", saved.getPreWeapon());
		assertEquals(1, saved.getWeaponLevel("KIEM"));
		assertEquals(0, saved.getThrowNb());
		saved.saveMap("demstage.tmx");
		saved.saveHealth(7);
		saved.saveLife(2);
		saved.saveWeapon("X");
		saved.savePreWeapon("Y");
		// Levels are stored per weapon name, here under X.
		saved.saveWeaponLevel("X", 3);
		saved.saveThrowNb(4);
		assertEquals("demstage.tmx", saved.getMap());
		assertEquals(7, saved.getHealth());
		assertEquals(2, saved.getLife());
		assertEquals("X", saved.getWeapon());
		assertEquals("Y", saved.getPreWeapon());
		assertEquals(3, saved.getWeaponLevel("X"));
		assertEquals(4, saved.getThrowNb());
	}
}
