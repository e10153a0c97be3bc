/*
 * Drives the stage backgrounds on a bare scene in 0.05-second ticks and checks their moving parts
 * through the SpriteBatch quads under the background sprite. map starts the game so the activity's
 * maps are loaded, then sets a background sprite from the map's background tileset. Each test then
 * builds a background class over that sprite.
 */
package com.jaldevo.ninjakage;

import static org.junit.Assert.*;

import com.jaldevo.ninjakage.background.DemBackGround;
import com.jaldevo.ninjakage.background.GhostCityBackground;
import com.jaldevo.ninjakage.background.ThanhPhoBackGround;
import com.jaldevo.util.PipoUtils;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.extension.tmx.TMXTiledMap;
import org.junit.Test;

public class BackgroundTest extends KageTestCase {
	private Scene scene = new Scene();
	private SpriteBackground background;

	private TMXTiledMap map(String name) {
		start();
		TMXTiledMap map = activity.getKageResources().get(name);
		background = new SpriteBackground(new Sprite(0, 0,
				PipoUtils.getTextureRegion(map, "background"), activity.getVertexBufferObjectManager()));
		scene.setBackground(background);
		return map;
	}

	private ArrayList<SpriteBatch.Quad> quads(int child) {
		Sprite sprite = background.getSprite();
		// A negative index picks the last child batch.
		return ((SpriteBatch) sprite.getChildByIndex(child < 0 ? sprite.getChildCount() - 1 : child)).getQuads();
	}

	private void ticks(int n) {
		for (int i = 0; i < n; i++) {
			scene.onUpdate(0.05f);
		}
	}

	@Test
	public void eachStagePlaysOnItsBackground() {
		play(1);
		SpriteBackground shown = field(activity.getGameScene().getScene(), "bg");
		ArrayList<SpriteBatch.Quad> strips = ((SpriteBatch) shown.getSprite().getChildByIndex(0)).getQuads();
		float y = strips.get(0).y;
		// 0.5 seconds of game frames moves the first strip down by 5.
		step(0.5f);
		assertEquals(y + 5, ((SpriteBatch) shown.getSprite().getChildByIndex(0)).getQuads().get(0).y, 0.01f);
	}

	@Test
	public void gearsTurnAndStartOverAt360() {
		TMXTiledMap map = map("thanhpho2background.tmx");
		new ThanhPhoBackGround(scene, background, map, activity);
		// 35 ticks, or 1.75 seconds, leave some gears at 350, -350 and 340 degrees; one more tick
		// puts every gear at 0 or 180, with three of them at 0.
		ticks(35);
		ArrayList<Float> angles = new ArrayList<Float>();
		for (SpriteBatch.Quad quad : quads(-1)) {
			angles.add(quad.rotation);
		}
		assertTrue(angles.contains(350f) && angles.contains(-350f) && angles.contains(340f));
		ticks(1);
		int restarted = 0;
		for (SpriteBatch.Quad quad : quads(-1)) {
			assertTrue(quad.rotation == 0 || quad.rotation == 180);
			restarted += quad.rotation == 0 ? 1 : 0;
		}
		assertEquals(3, restarted);
	}

	@Test
	public void conveyorStripsRunDownAndWrapToTheTop() {
		TMXTiledMap map = map("dembackground.tmx");
		new DemBackGround(scene, background, map, activity);
		ticks(12);
		boolean wrapped = false;
		for (SpriteBatch.Quad quad : quads(0)) {
			// The strips in the column at x 380 stay between 60 and 180, and one sits exactly at
			// 60 after wrapping to the top.
			if (quad.x == 380) {
				assertTrue(quad.y >= 60 && quad.y < 180);
				wrapped |= quad.y == 60;
			}
		}
		assertTrue(wrapped);
		assertEquals(20 + 15, quads(0).size());
	}

	@Test
	public void smokeRisesFadesAndStartsAgain() {
		TMXTiledMap map = map("ghostcitybackground.tmx");
		new GhostCityBackground(scene, background, map, activity);
		IEntity first = background.getSprite().getChildByIndex(0);
		IEntity later = background.getSprite().getChildByIndex(2);
		scene.onUpdate(0.05f);
		float y = first.getY();
		ticks(79);
		// After 80 ticks in all, the first puff has risen 59.25 from where the first tick left it,
		// which is 0.75 per tick over 79 ticks, and has faded to half; the third child is still
		// invisible.
		assertEquals(y - 59.25f, first.getY(), 0.1f);
		assertEquals(0.5f, first.getAlpha(), 0.05f);
		assertEquals(0, later.getAlpha(), 0);
		ticks(82);
		assertEquals(y, first.getY(), 3);
		assertEquals(0.5f, later.getAlpha(), 0.05f);
	}
}
