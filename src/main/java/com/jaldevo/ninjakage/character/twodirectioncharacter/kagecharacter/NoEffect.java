/*
 * Spawns timed bursts of explosion sprites over a target shape's area, in three kinds: small, red
 * and big. Each kind draws from its own pool of ten hidden sprites that the constructor builds and
 * attaches to the scene. explose, explosered and explosebig only record a target, spawn ranges and
 * a duration, then raise a flag. A single repeating timer does the spawning. On each tick it
 * places one sprite per active kind at a random point and plays it once, and it lowers the kind's
 * flag once that kind's time has run out.
 */
package com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter;

import com.jaldevo.ninjakage.MainActivity;
import com.jaldevo.ninjakage.constants.GameConstants;
import com.jaldevo.util.PipoUtils;

import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class NoEffect implements GameConstants {

	/**
	 * Each kind keeps its own flag, target shape, spawn ranges and remaining time. The public
	 * setters write these and the timer callback reads and clears them.
	 */
	private boolean smallexplosion = false;
	private boolean bigexplosion = false;
	private boolean redexplosion = false;
	private IAreaShape corsmallSprite;
	private IAreaShape corbigSprite;
	private IAreaShape corredSprite;
	private float smallwidthRange;
	private float smallheightRange;
	private float bigwidthRange;
	private float bigheightRange;
	private float redwidthRange;
	private float redheightRange;
	/**
	 * Remaining burst time in seconds. While it is above zero, the callback subtracts the timer
	 * period on each tick.
	 */
	private float timesmall = 0;
	private float timebig = 0;
	private float redtime = 0;

	protected static final HideAnimation hideAnimation = new HideAnimation();
	protected static final AlPhaAnimation alphaAnimation = new AlPhaAnimation();

	/**
	 * Fixed pools of ten sprites each: bossno1 serves small bursts, bossno2 big ones and bossno3
	 * red ones. A hidden sprite counts as free.
	 */
	private AnimatedSprite[] bossno1;
	private AnimatedSprite[] bossno2;
	private AnimatedSprite[] bossno3;

	MainActivity activity;

	public NoEffect(TMXTiledMap tmxTiledMap, MainActivity activity,
			Scene scene) {
		this.activity = activity;
		bossno1 = new AnimatedSprite[10];
		bossno2 = new AnimatedSprite[10];
		bossno3 = new AnimatedSprite[10];

		// Each region must be tiled because the sprites animate through its frames; the cast
		// throws if the map returns a plain region.
		ITiledTextureRegion bossno1region = (ITiledTextureRegion) PipoUtils
				.getTextureRegion(tmxTiledMap, "bossno1");
		ITiledTextureRegion bossno2region = (ITiledTextureRegion) PipoUtils
				.getTextureRegion(tmxTiledMap, "bossno2");
		ITiledTextureRegion bossno3region = (ITiledTextureRegion) PipoUtils
				.getTextureRegion(tmxTiledMap, "bossno3");

		for (int i = 0; i < bossno1.length; i++) {
			// Sprites start hidden and off screen at (-200, -200) and are attached once, so
			// spawning only has to show, move and animate them.
			bossno1[i] = new AnimatedSprite(-200, -200, bossno1region,
					activity.getVertexBufferObjectManager());
			scene.attachChild(bossno1[i]);

			bossno1[i].setVisible(false);
			bossno1[i].setZIndex(1);
		}

		for (int i = 0; i < bossno3.length; i++) {
			bossno3[i] = new AnimatedSprite(-200, -200, bossno3region,
					activity.getVertexBufferObjectManager());
			scene.attachChild(bossno3[i]);

			bossno3[i].setVisible(false);
			bossno3[i].setZIndex(1);
		}

		for (int i = 0; i < bossno2.length; i++) {
			bossno2[i] = new AnimatedSprite(-200, -200, bossno2region,
					activity.getVertexBufferObjectManager());
			scene.attachChild(bossno2[i]);

			bossno2[i].setVisible(false);
			bossno2[i].setZIndex(1);
		}

		// One repeating 0.1 s timer drives all three kinds. It is attached to the first small
		// sprite, so it runs only while that sprite is attached and updated by the scene.
		bossno1[0].registerUpdateHandler(new TimerHandler(0.1f, true,
				new ExplosionCallBack()));
	}

	/**
	 * Starts or restarts a small burst over the rectangle from the shape's position to that
	 * position plus widh and high. Calling it during a burst replaces the target and the remaining
	 * time instead of adding to them. For example, timeup 0.5 gives about five spawns, one per 0.1
	 * s tick.
	 */
	public void explose(IAreaShape corsprite, float widh, float high,
			float timeup) {
		this.corsmallSprite = corsprite;

		this.smallwidthRange = widh;
		this.smallheightRange = high;

		smallexplosion = true;
		timesmall = timeup;
	}

	/**
	 * Same as explose, but uses the red pool.
	 */
	public void explosered(IAreaShape corsprite, float widh, float high,
			float timeup) {
		this.corredSprite = corsprite;

		this.redwidthRange = widh;
		this.redheightRange = high;

		redexplosion = true;
		redtime = timeup;
	}

	/**
	 * Same as explose, but uses the big pool, whose frames last 60 ms instead of 50 ms.
	 */
	public void explosebig(IAreaShape corsprite, float widh, float high,
			float timeup) {
		this.corbigSprite = corsprite;

		this.bigwidthRange = widh;
		this.bigheightRange = high;

		bigexplosion = true;
		timebig = timeup;
	}

	/**
	 * Shows the sprite when its animation starts and hides it when the single run ends, which
	 * returns the sprite to its free pool.
	 */
	private static final class HideAnimation implements
			AnimatedSprite.IAnimationListener {

		@Override
		public void onAnimationStarted(
				final AnimatedSprite pAnimatedSprite,
				final int pInitialLoopCount) {
			pAnimatedSprite.setVisible(true);
		}

		@Override
		public void onAnimationFrameChanged(
				final AnimatedSprite pAnimatedSprite,
				final int pOldFrameIndex, final int pNewFrameIndex) {

		}

		@Override
		public void onAnimationLoopFinished(
				final AnimatedSprite pAnimatedSprite,
				final int pRemainingLoopCount,
				final int pInitialLoopCount) {

		}

		@Override
		public void onAnimationFinished(
				final AnimatedSprite pAnimatedSprite) {
			pAnimatedSprite.setVisible(false);
		}
	}

	private static final class AlPhaAnimation implements
			AnimatedSprite.IAnimationListener {

		@Override
		public void onAnimationStarted(
				final AnimatedSprite pAnimatedSprite,
				final int pInitialLoopCount) {
			pAnimatedSprite.setAlpha(1f);
		}

		@Override
		public void onAnimationFrameChanged(
				final AnimatedSprite pAnimatedSprite,
				final int pOldFrameIndex, final int pNewFrameIndex) {

		}

		@Override
		public void onAnimationLoopFinished(
				final AnimatedSprite pAnimatedSprite,
				final int pRemainingLoopCount,
				final int pInitialLoopCount) {

		}

		@Override
		public void onAnimationFinished(
				final AnimatedSprite pAnimatedSprite) {
			pAnimatedSprite.setAlpha(0f);
		}
	}

	private final class ExplosionCallBack implements ITimerCallback {
		Random random = new Random();

		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
			// The kinds are handled independently, so small, red and big bursts can all spawn in
			// the same tick.
			if (smallexplosion) {
				if (timesmall > 0) {
					timesmall -= pTimerHandler.getTimerSeconds();
					// The spawn point is uniform over the range. x is the shape's x plus
					// nextFloat() in [0, 1) times the width range, so x 100 with range 40 lands in
					// [100, 140).
					float x = corsmallSprite.getX()
							+ random.nextFloat() * smallwidthRange;
					float y = corsmallSprite.getY()
							+ random.nextFloat() * smallheightRange;

					// Takes the first hidden sprite. If all ten are still animating, the tick
					// spawns nothing and plays no sound, but the time is still used up.
					for (int i = 0; i < bossno1.length; i++)
						if (!bossno1[i].isVisible()) {
							activity.getMusic().turnSound("explosion.ogg");
							bossno1[i].setVisible(true);
							bossno1[i].setPosition(x, y);
							// 50 ms per frame with no loop; hideAnimation hides the sprite when
							// the run ends.
							bossno1[i].animate(50, false, hideAnimation);
							break;
						}
				} else {
					// The flag drops one tick after the time runs out. The tick that brought the
					// time to zero or below had already spawned.
					smallexplosion = false;
				}
			}
			if (redexplosion) {
				if (redtime > 0) {
					redtime -= pTimerHandler.getTimerSeconds();
					float x = corredSprite.getX()
							+ random.nextFloat() * redwidthRange;
					float y = corredSprite.getY()
							+ random.nextFloat() * redheightRange;

					for (int i = 0; i < bossno3.length; i++)
						if (!bossno3[i].isVisible()) {
							activity.getMusic().turnSound("explosion.ogg");
							bossno3[i].setVisible(true);
							bossno3[i].setPosition(x, y);
							bossno3[i].animate(50, false, hideAnimation);
							break;
						}
				} else {
					redexplosion = false;
				}
			}
			if (bigexplosion) {
				if (timebig > 0) {
					timebig -= pTimerHandler.getTimerSeconds();
					float x = corbigSprite.getX()
							+ random.nextFloat() * bigwidthRange;
					float y = corbigSprite.getY()
							+ random.nextFloat() * bigheightRange;

					for (int i = 0; i < bossno2.length; i++)
						if (!bossno2[i].isVisible()) {
							activity.getMusic().turnSound("explosion.ogg");
							bossno2[i].setVisible(true);
							bossno2[i].setPosition(x, y);

							bossno2[i].animate(60, false, hideAnimation);
							break;
						}
				} else {
					bigexplosion = false;
				}
			}
		}
	}
}
