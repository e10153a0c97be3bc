/*
 * Base class for the Robolectric game tests. It clears saved state before each test, starts
 * MainActivity as a device would, then advances the engine in 60 Hz frames, idling the main looper
 * so posted work runs. Helpers reach private fields by name, place characters through their
 * physics bodies, send touches, and walk from the menu into a chosen stage.
 */
package com.jaldevo.ninjakage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaldevo.ninjakage.SavedGame.SavedGame;
import com.jaldevo.ninjakage.constants.GameConstants;
import com.jaldevo.ninjakage.scene.GameScene;
import com.jaldevo.playstate.PlayState;

import com.badlogic.gdx.physics.box2d.Body;
import com.jaldevo.ninjakage.character.twodirectioncharacter.TwoDirectionCharacter;
import com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter.Enemy;
import com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter.Kage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.Sprite;

import org.andengine.input.touch.TouchEvent;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the game as the device does and plays it frame by frame. */
@RunWith(RobolectricTestRunner.class)
public abstract class KageTestCase {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void forgetLastRun() throws Exception {
		// Clearing the static SavedGame instance makes saved() build a fresh one, so saved stages
		// and weapon levels do not carry across tests.
		Field instance = SavedGame.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		PlayState.setActive(null);
	}

	protected SavedGame saved() {
		return SavedGame.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Starts the app and waits on the splash until the menu shows. */
	protected void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// 1.1 seconds covers the splash's one-second timer.
		step(1.1f);
	}

	protected void step(float seconds) {
		shadowOf(Looper.getMainLooper()).idle();
		// The frame count is seconds times 60, rounded: 0.5 gives 30 frames, 1/60 gives 1, and
		// 0.18 gives 11.
		for (int i = 0; i < Math.round(seconds * 60); i++) {
			// Each frame lasts 16,666,666 nanoseconds, which is 10^9 / 60 in integer division.
			activity.getEngine().onUpdate(1000000000L / 60);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected void touch(float x, float y, int action) {
		activity.getEngine().onTouchEvent(TouchEvent.obtain(x, y, action, 0, null));
	}

	protected void tap(float x, float y) {
		touch(x, y, TouchEvent.ACTION_DOWN);
		step(0.1f);
		touch(x, y, TouchEvent.ACTION_UP);
		step(0.1f);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		// Searches from the runtime class up through its superclasses, so the nearest declaration
		// wins; a field found nowhere fails the test.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	protected Music music() {
		return field(activity.getMusic(), "current");
	}

	protected int explosionSounds() {
		Hashtable<String, Sound> sounds = field(activity.getMusic(), "sounds");
		// Returns zero when the explosion sound was never loaded into the table.
		return sounds.containsKey("explosion.ogg") ? sounds.get("explosion.ogg").getPlayCount() : 0;
	}

	protected Kage kage() {
		return field(activity.getGameScene(), "kage");
	}

	@SuppressWarnings("unchecked")
	protected <T extends Enemy> T enemy(int index) {
		ArrayList<Enemy> enemies = field(activity.getGameScene(), "enemies");
		return (T) enemies.get(index);
	}

	/** Puts a character's sprite's top left at x,y. */
	protected static void place(TwoDirectionCharacter character, float x, float y) {
		Body body = field(character, "body");
		Sprite sprite = character.getMainSprite();
		// Box2D positions are in meters at 32 pixels each and are measured at the sprite's center:
		// a 64-pixel-wide sprite placed at x 480 gets x (480 + 32) / 32 = 16.
		body.setTransform((x + sprite.getWidth() / 2) / 32f, (y + sprite.getHeight() / 2) / 32f, 0);
	}

	/** From the menu's title, Play, into the given stage. */
	protected GameScene play(int stage) {
		// The stage is saved before start so the loading scene picks it up. The two taps hit the
		// title and then Play, and 0.6 seconds outlasts the loading timer.
		saved().saveMap(GameConstants.stages[stage]);
		start();
		tap(400, 240);
		tap(400, 252);
		step(0.6f);
		return (GameScene) activity.getGameScene();
	}
}
