/*
 * Plays stages frame by frame and checks how enemies behave through positions, health, private
 * fields and explosion play counts. Each test enters a stage with play, moves the player with
 * place and advances time with step. The boss tests also call die directly, and one reaches a
 * private fire method to test a fireball on its own.
 */
package com.jaldevo.ninjakage;

import static org.junit.Assert.*;

import com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter.Boss6;
import com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter.Kage;
import com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter.Quai1;
import com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter.Quai7;
import com.jaldevo.ninjakage.scene.GameScene;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

public class EnemyTest extends KageTestCase {

	@Test
	public void quai1WakesAt400StrikesOnlyAnUnprotectedPlayerAndDiesAtTheSecondHit() {
		play(0);
		Kage kage = kage();
		Quai1 quai1 = enemy(0);
		place(kage, 480, 352);
		// From x 480 the gap to the enemy at 900 is 420, beyond the 400 in the test's name, so the
		// enemy stays put; at 520 the gap is 380.
		step(0.5f);
		assertEquals(900, quai1.getMainSprite().getX(), 1);
		place(kage, 520, 352);
		// Waits up to four seconds for the first hit, which takes health from 20 to 19.
		for (int i = 0; i < 240 && kage.health == 20; i++) {
			step(1 / 60f);
		}
		assertEquals(19, kage.health);
		assertEquals(580, quai1.getMainSprite().getX(), 25);
		step(0.4f);
		// For a second after that hit, the enemy never enters ATTACKING.
		for (int i = 0; i < 60; i++) {
			step(1 / 60f);
			assertNotEquals(Quai1.ATTACKING, (int) field(quai1, "state"));
		}
		step(0.5f);
		kage.attack();
		step(0.3f);
		// The first strike leaves the enemy one point; the second, half a second later, kills it,
		// hides its sprite and plays one explosion.
		assertEquals(1, quai1.health);
		assertTrue(quai1.getMainSprite().isVisible());
		step(0.2f);
		kage.attack();
		step(0.1f);
		assertEquals(0, quai1.health);
		assertFalse(quai1.getMainSprite().isVisible());
		assertEquals(1, explosionSounds());

		// With the KIEM weapon at level 2, a single strike kills the next Quai1.
		saved().saveWeaponLevel("KIEM", 2);
		Quai1 other = enemy(1);
		place(kage, 1640, 352);
		step(0.1f);
		kage.attack();
		step(0.1f);
		assertEquals(0, other.health);
	}

	@Test
	public void quai1HitDuringItsAttackFightsOn() {
		play(0);
		Kage kage = kage();
		Quai1 quai1 = enemy(0);
		place(kage, 480, 352);
		step(0.5f);
		place(kage, 520, 352);
		for (int i = 0; i < 240 && (int) field(quai1, "state") != Quai1.ATTACKING; i++) {
			step(1 / 60f);
		}
		assertEquals(Quai1.ATTACKING, (int) field(quai1, "state"));
		// Striking during the enemy's attack takes a point, yet its blow still lands within two
		// seconds.
		kage.attack();
		step(1 / 60f);
		assertEquals(1, quai1.health);
		for (int i = 0; i < 120 && kage.health == 20; i++) {
			step(1 / 60f);
		}
		assertEquals(19, kage.health);
	}

	@Test
	public void quai7ShootsTwoSecondsAfterSeeingThePlayerAndSplitsWhenHit() throws Exception {
		play(0);
		Kage kage = kage();
		Quai7 quai7 = enemy(2);
		Sprite shot = field(field(quai7, "weapon"), "vksprite");
		place(kage, 2000, 352);
		// Timing counts from the moment state becomes 1: the shot is still hidden at 1.95 seconds
		// and shown at 2.05.
		while ((int) field(quai7, "state") != 1) {
			step(1 / 60f);
		}
		step(1.95f);
		assertFalse(shot.isVisible());
		step(0.1f);
		assertTrue(shot.isVisible());
		step(1.2f);
		// The shot costs two health and is hidden once it lands.
		assertEquals(18, kage.health);
		assertFalse(shot.isVisible());

		step(1.5f);
		place(kage, 2230, 352);
		step(0.1f);
		kage.attack();
		step(0.1f);
		assertEquals(2, quai7.health);
		assertEquals(0, quai7.getMainSprite().getAlpha(), 0);
		assertTrue(((Sprite) field(quai7, "bottombodysprite")).isVisible());
		Sprite flying = field(quai7.getWeapon(), "flysprite");
		assertTrue(flying.isVisible());
		// The flying piece survives two collisions, hides on the third, and reports no collision
		// after that.
		assertTrue(quai7.getWeapon().collide(flying));
		assertTrue(quai7.getWeapon().collide(flying));
		assertTrue(flying.isVisible());
		assertTrue(quai7.getWeapon().collide(flying));
		assertFalse(flying.isVisible());
		assertFalse(quai7.getWeapon().collide(flying));
	}

	@Test
	public void boss6ChangesFormThenTakesDamageAfter14HitsTurnsRedAndFails() {
		GameScene game = play(3);
		Boss6 boss = enemy(0);
		Hashtable<String, AnimatedSprite> sprites = field(boss, "sprites");
		step(0.1f);
		assertTrue(sprites.get("boss6bienhinh").isVisible());
		assertFalse(sprites.get("finalbossman").isVisible());
		step(2.5f);
		assertEquals(2, (int) field(boss, "state"));
		// The first 14 calls to die do no damage; after that, each pair of calls removes one
		// point.
		for (int i = 0; i < 14; i++) {
			boss.die();
		}
		assertEquals(20, boss.health);
		boss.die();
		boss.die();
		assertEquals(19, boss.health);
		step(0.05f);
		Text bossText = (Text) game.getControl().getChildByIndex(game.getControl().getChildCount() - 1);
		assertEquals("Boss: 19", bossText.getText());
		for (int i = 0; i < 8; i++) {
			boss.die();
			boss.die();
		}
		assertEquals(11, boss.health);
		// The drop from 11 to 10 sets faster and halves the running sprite's green.
		assertFalse((Boolean) field(boss, "faster"));
		boss.die();
		boss.die();
		assertTrue((Boolean) field(boss, "faster"));
		assertEquals(0.5f, sprites.get("boss6chay").getGreen(), 0);
		while (boss.health > 0) {
			boss.die();
		}
		assertTrue(boss.failed);
		int sounds = explosionSounds();
		step(0.5f);
		assertTrue(explosionSounds() > sounds);
	}

	@Test
	public void aFireBallExplodesWhereItCrossesTheGroundLine() throws Exception {
		play(3);
		Boss6 boss = enemy(0);
		Object ball = ((Object[]) field(boss, "cucluas"))[0];
		Method fire = ball.getClass().getDeclaredMethod("fire", float.class, float.class, float.class, float.class);
		fire.setAccessible(true);
		fire.invoke(ball, 300f, 200f, 300f, 480f);
		Sprite sprite = field(ball, "cucluasprite");
		step(0.18f);
		assertTrue(sprite.isVisible());
		step(0.1f);
		assertFalse(sprite.isVisible());
		// A ball fired from 300,200 toward 300,480 is hidden after about 0.28 seconds near y 416,
		// and six more explosions follow within half a second.
		assertEquals(416, sprite.getY(), 10);
		int sounds = explosionSounds();
		step(0.5f);
		assertEquals(sounds + 6, explosionSounds());
	}
}
