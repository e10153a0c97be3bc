/*
 * Drives a ground enemy with two health points that follows the player, jumps, and attacks at
 * close range. initProperties registers per-frame handlers. One runs the act() AI, two track
 * falling and landing through the inherited state field, and a 0.05 s timer flashes the sprite red
 * after a hit. The move, jump, stand and attack methods each check state first, so an attack
 * cannot be interrupted by movement until its animation ends. die() stuns the body for 0.3 s,
 * which also pauses the handlers that check whether the body is active.
 */
package com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter;

import com.jaldevo.ninjakage.character.UserData;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.IModifier;

public class Quai1 extends Enemy {
	/**
	 * Values of the inherited state field. ATTACKING blocks moving, jumping, standing and new
	 * attacks until the attack animation finishes.
	 */
	public static final int ATTACKING = 3;
	public static final int STANDING = 0;
	public static final int MOVING = 1;
	public static final int JUMPING = 2;

	/**
	 * Eight 100 ms durations, one for each run frame 0 to 7.
	 */
	private static final long[] RUNDURATION = new long[] { 100, 100, 100, 100,
			100, 100, 100, 100 };
	/**
	 * Three 100 ms durations, one for each attack frame 10 to 12.
	 */
	private static final long[] ATTACKDURATION = new long[] { 100, 100, 100 };

	/**
	 * Target jump height in the physics world's units; jump() turns it into a launch speed.
	 */
	private static final float JUMPHIGH = 3.0f;

	private static final float VELOCITY = 5f;

	/**
	 * Time left on the red hit flash. die() sets it, and the flash timer takes 0.1 off it on every
	 * 0.05 s tick.
	 */
	private float attackedDuration = 0;

	private float veloc = VELOCITY;

	/**
	 * Grows by 0.05 on each act() call spent within reach. Since act() runs every frame, 0.5 is
	 * reached after ten such frames, not after half a second.
	 */
	private float attackdelay = 0;

	public Quai1(TMXTiledMap tmxTiledMap, float pX, float pY, PhysicsWorld world,
			BaseGameActivity activity, Scene scene, boolean isCameraUpdated, short categorybit,
			short maskbit, short groupindex) {
		super(tmxTiledMap, pX, pY, world, activity, scene, isCameraUpdated, categorybit, maskbit, groupindex);

	}

	@Override
	public void initProperties() {
		body.setUserData(new UserData(SIGNALTYPE1, this));
		mainSprite.setVisible(true);
		health = 2;

		// act() runs every frame, but only while the body is active.
		mainSprite.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (body.isActive()) {
					act();
				}
			}
		});

		// Detects falling. Positive y velocity points down here, since jump() uses a negative one,
		// so walking off a ledge switches to JUMPING on frame 9.
		mainSprite.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (body.isActive() && (state == MOVING || state == STANDING)) {
					if (body.getLinearVelocity().y > 0) {
						state = JUMPING;
						((AnimatedSprite) mainSprite).stopAnimation(9);
					}
				}
			}
		});

		mainSprite.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Ends a jump only when vertical speed is exactly zero. It sets STANDING first so
				// that the state check in stand() passes.
				if (body.isActive()) {
					if (state == JUMPING) {
						float pY = body.getLinearVelocity().y;
						if (pY > 0) {
							((AnimatedSprite) mainSprite).stopAnimation(9);
						} else if (pY == 0) {
							state = STANDING;
							stand();
						}
					}
				}
			}
		});

		// Flashes between red and white. Each 0.05 s tick with time left flips the colour. With
		// 0.2 from die(), the ticks show red and then white, and the else branch then keeps the
		// sprite white and rearms the flag so the next hit starts on red.
		mainSprite.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			boolean flag = true;

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (attackedDuration > 0) {
					if (flag) {
						mainSprite.setColor(1f, 0, 0);
					} else {
						mainSprite.setColor(1f, 1f, 1f);
					}
					flag = !flag;
					attackedDuration -= 0.1f;
				} else {
					flag = true;
					mainSprite.setColor(1f, 1f, 1f);
				}
			}
		}));
	}

	@Override
	public void stand() {
		// Runs only from MOVING or STANDING, so it cannot cut short a jump or an attack. It keeps
		// the vertical speed so gravity still acts, and shows frame 10 as the idle pose.
		if (health > 0 && (state == MOVING || state == STANDING)) {
			state = STANDING;
			float pY = body.getLinearVelocity().y;
			body.setLinearVelocity(0, pY);
			((AnimatedSprite) mainSprite).stopAnimation(10);
		}
	}

	@Override
	public void moveleft() {
		// Also allowed mid-jump so the enemy can steer in the air. The run animation starts only
		// from STANDING and only when nothing is playing, which is the case after stand() stops on
		// frame 10.
		if (health > 0
				&& (state == MOVING || state == STANDING || state == JUMPING)) {
			float pY = body.getLinearVelocity().y;
			body.setLinearVelocity(-veloc, pY);
			AnimatedSprite animaSprite = ((AnimatedSprite) mainSprite);
			animaSprite.setFlippedHorizontal(true);
			direction = -1;
			if (state == STANDING) {
				state = MOVING;
				if (!animaSprite.isAnimationRunning())
					animaSprite.animate(RUNDURATION, 0, 7, true);
			}
		}
	}

	@Override
	public void moveright() {
		// Mirror of moveleft, with a positive speed and an unflipped sprite.
		if (health > 0
				&& (state == MOVING || state == STANDING || state == JUMPING)) {
			float pY = body.getLinearVelocity().y;
			body.setLinearVelocity(veloc, pY);
			AnimatedSprite animaSprite = ((AnimatedSprite) mainSprite);
			animaSprite.setFlippedHorizontal(false);
			direction = 1;
			if (state == STANDING) {
				state = MOVING;
				if (!animaSprite.isAnimationRunning())
					animaSprite.animate(RUNDURATION, 0, 7, true);
			}
		}
	}

	@Override
	public void jump() {
		if (health > 0 && (state == STANDING || state == MOVING)) {
			state = JUMPING;
			float pX = body.getLinearVelocity().x;
			// The launch speed for height h is sqrt(2 g h), negated because up is negative y. With
			// a gravity of 10 this is sqrt(60), about -7.75.
			float velocY = (float) -Math.sqrt(2 * world.getGravity().y
					* JUMPHIGH);
			body.setLinearVelocity(pX, velocY);
			((AnimatedSprite) mainSprite).stopAnimation(8);
		}
	}

	@Override
	public void die() {
		// A 0.3 s stun: the body is deactivated when the delay starts and reactivated when it
		// ends.
		mainSprite.registerEntityModifier(new DelayModifier(0.3f,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						body.setActive(false);
						((AnimatedSprite) mainSprite).stopAnimation();
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pEntityModifier, IEntity pEntity) {
						body.setActive(true);
					}

				}));
		attackedDuration = 0.2f;
		super.die();
		// die(int) lowers health before calling this method. The explosion sound plays only once
		// health is zero or below.
		if (health <= 0) {
			activity.getMusic().turnSound("explosion.ogg");

		}
	}

	@Override
	public void die(int lost) {
		// With a loss of 1 per hit, a fresh Quai1 goes from 2 health to 1 and then to 0.
		health -= lost;
		die();
	}

	@Override
	public void receiveSignal(int signalType) {
		// Signal 0 forces STANDING from any state except MOVING, which also cuts short a jump or
		// an attack. Other signal values are ignored.
		switch (signalType) {
		case 0:
			if (state != MOVING) {
				state = STANDING;
				stand();
				return;
			}
			break;
		}
	}

	@Override
	public void attack() {
		// Stops, lunges with an impulse of 2 in the facing direction, and plays frames 10 to 12
		// once.
		if (state == STANDING || state == MOVING) {
			state = ATTACKING;
			body.setLinearVelocity(0, 0);
			AnimatedSprite as = (AnimatedSprite) mainSprite;

			body.applyLinearImpulse(direction == -1 ? -2f : 2f, 0, body
					.getPosition().x, body.getPosition().y, true);

			as.animate(ATTACKDURATION, 10, 12, false, new AnimatedSprite.IAnimationListener() {

				@Override
				public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
						int pInitialLoopCount) {
				}

				@Override
				public void onAnimationLoopFinished(
						AnimatedSprite pAnimatedSprite,
						int pRemainingLoopCount, int pInitialLoopCount) {
				}

				@Override
				public void onAnimationFrameChanged(
						AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
						int pNewFrameIndex) {
					// The hit test runs on every frame change, so one attack can call the player's
					// die() more than once while the sprites overlap.
					Sprite s = maincharacter.getMainSprite();
					if (mainSprite.collidesWith(s)) {
						maincharacter.die();
					}
				}

				@Override
				public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
					// Sets STANDING first because stand() does nothing from ATTACKING.
					state = STANDING;
					stand();
				}
			});
		}
	}

	private void act() {
		// Stays dormant until the player is within 400 px horizontally, then wakes by walking
		// left. This method never puts it back to sleep.
		if (isActive == false) {
			if (Math.abs(maincharacter.getMainSprite().getX() - mainSprite.getX()) <= 400) {
				isActive = true;
				moveleft();
				return;
			}
		} else {
			float disX = Math.abs(mainSprite.getX()
					- maincharacter.getMainSprite().getX());
			float disY = Math.abs(mainSprite.getY()
					- maincharacter.getMainSprite().getY());
			// Beyond 400 px nothing is called, so the current velocity and state carry on.
			if (disX <= 400) {
				if (disX <= 60) {
					// Engages only if the vertical gap is at most half its own height, for example
					// 32 px for a 64 px sprite. Otherwise it does nothing while within 60 px.
					if (disY <= mainSprite.getHeight() / 2) {
						if (mainSprite.getX() < maincharacter.getMainSprite()
								.getX()) {
							direction = 1;
							mainSprite.setFlippedHorizontal(false);
						} else {
							direction = -1;
							mainSprite.setFlippedHorizontal(true);
						}
						// maincharacter must be a Kage here or the cast throws. While the player
						// is protected, the enemy only stands and attackdelay does not grow.
						Kage kage = (Kage) maincharacter;
						if (!kage.isProtected()){
							if (attackdelay >= 0.5f) {
								attack();
								attackdelay = 0;

							} else {
								attackdelay += 0.05f;
								stand();
							}
						} else {
							stand();
						}
					}
				} else {
					if (mainSprite.getX() < maincharacter.getMainSprite()
							.getX()) {
						// A zero horizontal speed while MOVING is treated as being blocked, so the
						// enemy jumps first and then reapplies its walking speed.
						if (body.getLinearVelocity().x == 0f
								&& state == MOVING) {
							jump();
						}
						moveright();
					} else {
						if (body.getLinearVelocity().x == 0f
								&& state == MOVING) {
							jump();
						}
						moveleft();
					}
				}
			}
		}
	}
}
