/*
 * Builds a multi-sprite boss on top of the Enemy body. After the parent constructor has made one
 * sprite and connector, this class drops that connector, makes one sprite per tileset of the map
 * (reusing the main sprite for the first) and ties each one to the body with a BossConnector. The
 * connectors check isPositionUpdated on every step, so a subclass can freeze all the sprites while
 * the body keeps moving. A separate hit sprite is shown by beAttacked, and hideAll and
 * clearUpdateHandler act on every tileset sprite at once.
 */
package com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter;

import com.badlogic.gdx.physics.box2d.Body;
import com.jaldevo.util.PipoUtils;

import java.util.Hashtable;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXTileSet;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * An enemy with one sprite per tileset of its map, all centred on its body; the connectors keep
 * them there while isPositionUpdated. failed is set when it is defeated, updateHealth when its
 * health changed.
 */
public abstract class Boss extends Enemy {
	/**
	 * Keyed by tileset name; the first tileset's entry is mainSprite.
	 */
	protected Hashtable<String, AnimatedSprite> sprites = new Hashtable<String, AnimatedSprite>();
	protected Hashtable<String, PhysicsConnector> connectors = new Hashtable<String, PhysicsConnector>();
	protected boolean isPositionUpdated = true;
	protected NoEffect noEffect;
	public boolean failed = false;
	public boolean updateHealth = false;
	private AnimatedSprite hitSprite;

	public Boss(TMXTiledMap tmxTiledMap, float pX, float pY, PhysicsWorld world,
			BaseGameActivity activity, Scene scene, boolean isCameraUpdated, short categorybit,
			short maskbit, short groupindex) {
		super(tmxTiledMap, pX, pY, world, activity, scene, isCameraUpdated, categorybit, maskbit,
				groupindex);
		// Removed because the loop registers a BossConnector for mainSprite in its place.
		world.unregisterPhysicsConnector(connector);
		// The centre is taken once from the main sprite, so sprites of different sizes share it;
		// for example a 100-wide sprite over a 60-wide main sprite at x 0 is placed at x -20.
		float centerX = mainSprite.getX() + mainSprite.getWidth() / 2;
		float centerY = mainSprite.getY() + mainSprite.getHeight() / 2;
		for (TMXTileSet tileSet : tmxTiledMap.getTMXTileSets()) {
			String name = tileSet.getName();
			// sprites is empty only on the first pass, so the first tileset maps to mainSprite,
			// which the parent built from tileset 0.
			AnimatedSprite sprite = sprites.isEmpty() ? (AnimatedSprite) mainSprite
					: new AnimatedSprite(0, 0, (ITiledTextureRegion) PipoUtils.getTextureRegion(
							tmxTiledMap, name), activity.getVertexBufferObjectManager());
			sprite.setPosition(centerX - sprite.getWidth() / 2, centerY - sprite.getHeight() / 2);
			// mainSprite was already attached by the parent constructor.
			if (sprite != mainSprite) {
				sprite.setVisible(false);
				scene.attachChild(sprite);
			}
			sprites.put(name, sprite);
			BossConnector bossConnector = new BossConnector(sprite, body);
			connectors.put(name, bossConnector);
			world.registerPhysicsConnector(bossConnector);
		}
		noEffect = new NoEffect(tmxTiledMap, this.activity, scene);
		hitSprite = new AnimatedSprite(0, 0, (ITiledTextureRegion) PipoUtils.getTextureRegion(
				this.activity.getKageResources().get("figures.tmx"), "mau"),
				activity.getVertexBufferObjectManager());
		hitSprite.setVisible(false);
		scene.attachChild(hitSprite);
	}

	public void hideAll() {
		for (Sprite sprite : sprites.values()) {
			sprite.setVisible(false);
		}
	}

	public void clearUpdateHandler() {
		for (Sprite sprite : sprites.values()) {
			sprite.clearUpdateHandlers();
		}
	}

	/**
	 * A hit effect centred on x,y.
	 */
	public void beAttacked(float x, float y, boolean flip) {
		hitSprite.setPosition(x - hitSprite.getWidth() / 2, y - hitSprite.getHeight() / 2);
		hitSprite.setFlippedHorizontal(flip);
		// 50 ms per frame, played once; hideAnimation is the listener shared from NoEffect.
		hitSprite.animate(50, false, hideAnimation);
	}

	private final class BossConnector extends PhysicsConnector {
		private BossConnector(IAreaShape shape, Body body) {
			super(shape, body, true, false);
		}

		@Override
		public void onUpdate(float pSecondsElapsed) {
			// While this is false, the sprites keep their place and the body moves alone.
			if (isPositionUpdated) {
				super.onUpdate(pSecondsElapsed);
			}
		}
	}
}
