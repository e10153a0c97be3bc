/*
 * Implements the player on top of TwoDirectionCharacter as a small state machine of STANDING,
 * MOVING and JUMPING, plus an attacking flag. Input calls from GameScene's buttons change the
 * body's velocity and the animation, and ground contact from GameScene's contact listener arrives
 * through receiveSignal and ends a jump. An attack runs strike on each animation frame against the
 * enemies list that GameScene assigns. Health and lives are read from SavedGame in initProperties
 * and written back in die.
 */
package com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter;

import com.jaldevo.ninjakage.SavedGame.SavedGame;
import com.jaldevo.ninjakage.character.UserData;
import com.jaldevo.ninjakage.character.twodirectioncharacter.TwoDirectionCharacter;

import java.util.ArrayList;
import java.util.HashSet;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The player. Runs, jumps from the ground and strikes with the sword the enemies and enemy weapons
 * in front of it; a hit takes health and protects it for a while, and at no health a life is lost
 * and it starts the stage again. Health and lives are saved as they change.
 */
public class Kage extends TwoDirectionCharacter {
	public static final int STANDING = 0;
	public static final int MOVING = 1;
	public static final int JUMPING = 2;

	/**
	 * Eight frames of 80 ms each, so one run cycle lasts 640 ms.
	 */
	private static final long[] RUNDURATION = new long[] { 80, 80, 80, 80, 80, 80, 80, 80 };
	/**
	 * Three attack frames of 60 ms each, so a swing lasts 180 ms.
	 */
	private static final long[] ATTACKDURATION = new long[] { 60, 60, 60 };
	/**
	 * Horizontal speed in metres per second.
	 */
	private static final float VELOCITY = 6f;
	/**
	 * Jump height in metres, from which the take-off speed is derived.
	 */
	private static final float JUMPHIGH = 4f;
	/**
	 * Seconds of protection after a hit; the 0.1 s blink timer counts it down in about 15 ticks.
	 */
	private static final float PROTECTTIME = 1.5f;
	/**
	 * Width in pixels of the strike zone in front of the sprite's centre.
	 */
	private static final float REACH = 80f;

	/**
	 * GameScene replaces this with its own list, so enemies it adds later are included.
	 */
	public ArrayList<Enemy> enemies = new ArrayList<Enemy>();
	public int life;
	/**
	 * Blocks moving, jumping and a second attack until the attack animation ends.
	 */
	private boolean attacking = false;
	private float protectedTime = 0;
	/**
	 * Start position in metres, taken from the body after the constructor has placed it; die moves
	 * the body back here.
	 */
	private final float startX;
	private final float startY;
	/**
	 * Enemies and weapons already hit in the current swing; cleared at each attack.
	 */
	private final HashSet<Object> struck = new HashSet<Object>();
	private final SavedGame savedGame;

	public Kage(TMXTiledMap tmxTiledMap, float pX, float pY, PhysicsWorld world,
			BaseGameActivity activity, Scene scene, boolean isCameraUpdated, short categorybit,
			short maskbit, short groupindex) {
		super(tmxTiledMap, pX, pY, world, activity, scene, isCameraUpdated, categorybit, maskbit,
				groupindex);
		startX = body.getPosition().x;
		startY = body.getPosition().y;
		savedGame = SavedGame.getInstance(activity);
	}

	@Override
	public void initProperties() {
		// Tags the body so that the ground contact listener calls receiveSignal on this character.
		body.setUserData(new UserData(SIGNALTYPE1, this));
		health = savedGame.getHealth();
		life = savedGame.getLife();
		// Starts airborne, so move and jump do nothing until the first ground contact sets
		// STANDING.
		state = JUMPING;
		mainSprite.setVisible(true);
		((AnimatedSprite) mainSprite).stopAnimation(9);
		// While protected the sprite blinks.
		mainSprite.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Each tick takes 0.1 s off and toggles alpha between 1 and 0.3; for example 1.5 s
				// gives 15 toggles.
				if (protectedTime > 0) {
					protectedTime -= pTimerHandler.getTimerSeconds();
					mainSprite.setAlpha(mainSprite.getAlpha() == 1 ? 0.3f : 1);
				} else {
					mainSprite.setAlpha(1);
				}
			}
		}));
	}

	@Override
	public void moveleft() {
		move(-1);
	}

	@Override
	public void moveright() {
		move(1);
	}

	private void move(int toward) {
		// No movement once dead or during a swing.
		if (health <= 0 || attacking) {
			return;
		}
		// Only x is set, so any falling or jumping speed is kept.
		body.setLinearVelocity(toward * VELOCITY, body.getLinearVelocity().y);
		AnimatedSprite sprite = (AnimatedSprite) mainSprite;
		sprite.setFlippedHorizontal(toward == -1);
		direction = toward;
		// The run animation starts only from standing; steering in the air keeps the jump frame.
		if (state == STANDING) {
			state = MOVING;
			sprite.animate(RUNDURATION, 0, 7, true);
		}
	}

	@Override
	public void stand() {
		// Ignored in the air, so landing ends a jump rather than releasing the pad.
		if (!attacking && (state == MOVING || state == STANDING)) {
			state = STANDING;
			body.setLinearVelocity(0, body.getLinearVelocity().y);
			((AnimatedSprite) mainSprite).stopAnimation(10);
		}
	}

	@Override
	public void jump() {
		if (health > 0 && !attacking && (state == STANDING || state == MOVING)) {
			state = JUMPING;
			// Take-off speed is sqrt(2gh); with GameScene's gravity of 10 and JUMPHIGH of 4 that
			// is about 8.94 m/s, negative because y grows downward.
			body.setLinearVelocity(body.getLinearVelocity().x,
					(float) -Math.sqrt(2 * world.getGravity().y * JUMPHIGH));
			((AnimatedSprite) mainSprite).stopAnimation(8);
		}
	}

	/**
	 * One swing strikes each enemy and enemy weapon in reach once, for the saved weapon's level.
	 */
	@Override
	public void attack() {
		if (health <= 0 || attacking) {
			return;
		}
		attacking = true;
		struck.clear();
		// On the ground the swing stops the run; in the air it keeps the jump's motion.
		if (state != JUMPING) {
			body.setLinearVelocity(0, body.getLinearVelocity().y);
		}
		((AnimatedSprite) mainSprite).animate(ATTACKDURATION, 11, 13, false,
				new AnimatedSprite.IAnimationListener() {
					@Override
					public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
							int pInitialLoopCount) {
						// strike runs on the first frame and on each frame change, so the zone is
						// tested throughout the swing while struck prevents repeat hits.
						strike();
					}

					@Override
					public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
							int pOldFrameIndex, int pNewFrameIndex) {
						strike();
					}

					@Override
					public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
							int pRemainingLoopCount, int pInitialLoopCount) {
					}

					@Override
					public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
						attacking = false;
						// If a landing came during the swing, receiveSignal already set STANDING
						// and left the call to stand until now.
						if (state == JUMPING) {
							((AnimatedSprite) mainSprite).stopAnimation(9);
						} else {
							state = STANDING;
							stand();
						}
					}
				});
	}

	private void strike() {
		// Damage per hit is the saved level of the selected weapon.
		int level = savedGame.getWeaponLevel(savedGame.getWeapon());
		// Left edge of the zone: facing right it spans from the centre to centre + 80, facing left
		// from centre - 80 to the centre; for example a centre of 200 facing left gives 120 to
		// 200.
		float left = direction == 1 ? mainSprite.getX() + mainSprite.getWidth() / 2
				: mainSprite.getX() + mainSprite.getWidth() / 2 - REACH;
		for (Enemy enemy : enemies) {
			Sprite sprite = enemy.getMainSprite();
			// A hit needs the enemy alive, visible and not yet struck this swing, with its box
			// overlapping the zone horizontally and the player's sprite vertically.
			if (enemy.health > 0 && sprite.isVisible() && !struck.contains(enemy)
					&& sprite.getX() < left + REACH && sprite.getX() + sprite.getWidth() > left
					&& sprite.getY() < mainSprite.getY() + mainSprite.getHeight()
					&& sprite.getY() + sprite.getHeight() > mainSprite.getY()) {
				struck.add(enemy);
				enemy.die(level);
			}
			IWeapon weapon = enemy.getWeapon();
			// The weapon is tested apart from its owner's hit, and only once per swing.
			if (weapon != null && !struck.contains(weapon) && weapon.collide(mainSprite)) {
				struck.add(weapon);
			}
		}
	}

	/**
	 * Landing on the ground ends a jump.
	 */
	@Override
	public void receiveSignal(int signalType) {
		// A y speed that is not negative means the body is no longer rising, so touching ground on
		// the way up does not end the jump.
		if (signalType == 0 && state == JUMPING && body.getLinearVelocity().y >= 0) {
			state = STANDING;
			// During a swing, stand is left to the attack's finish listener.
			if (!attacking) {
				stand();
			}
		}
	}

	public boolean isProtected() {
		return protectedTime > 0;
	}

	public boolean collide(Sprite sprite) {
		return mainSprite.collidesWith(sprite);
	}

	@Override
	public void die() {
		die(1);
	}

	/**
	 * Ignored while protected. At no health a life is lost; with lives left it starts again at the
	 * stage start with full health.
	 */
	@Override
	public void die(int lost) {
		// Also ignored once dead or out of lives, so a loss is counted only once.
		if (isProtected() || health <= 0 || life <= 0) {
			return;
		}
		protectedTime = PROTECTTIME;
		// Clamped at 0; for example 3 health with lost of 5 gives 0 rather than -2.
		health = Math.max(0, health - lost);
		if (health == 0) {
			life--;
			// The life count is saved at once, before health.
			savedGame.saveLife(life);
			// With lives left, the player gets full health, returns to the start with its velocity
			// cleared and stays protected; with none, health stays 0 and GameScene ends the game
			// on its next update.
			if (life > 0) {
				health = MAXHEALTH;
				body.setTransform(startX, startY, 0);
				body.setLinearVelocity(0, 0);
				state = STANDING;
			}
		}
		savedGame.saveHealth(health);
	}
}
