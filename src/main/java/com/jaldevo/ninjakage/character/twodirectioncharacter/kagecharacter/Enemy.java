package com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter;

import com.jaldevo.ninjakage.character.twodirectioncharacter.TwoDirectionCharacter;
import com.jaldevo.util.PipoUtils;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * An enemy of the player (maincharacter). It moves by itself, so the move calls do nothing unless
 * a subclass gives them a meaning; it dies when its health is spent.
 */
public abstract class Enemy extends TwoDirectionCharacter {
	protected static final AnimatedSprite.IAnimationListener hideAnimation = NoEffect.hideAnimation;

	public TwoDirectionCharacter maincharacter;
	protected boolean isActive = false;
	private AnimatedSprite explosion;

	public Enemy(TMXTiledMap tmxTiledMap, float pX, float pY, PhysicsWorld world,
			BaseGameActivity activity, Scene scene, boolean isCameraUpdated, short categorybit,
			short maskbit, short groupindex) {
		super(tmxTiledMap, pX, pY, world, activity, scene, isCameraUpdated, categorybit, maskbit,
				groupindex);
		explosion = new AnimatedSprite(0, 0, (ITiledTextureRegion) PipoUtils.getTextureRegion(
				this.activity.getKageResources().get("figures.tmx"), "quaino"),
				activity.getVertexBufferObjectManager());
		explosion.setVisible(false);
		scene.attachChild(explosion);
	}

	/**
	 * At no health left: explodes, disappears and stops acting.
	 */
	@Override
	public void die() {
		if (health <= 0) {
			explore(mainSprite);
			mainSprite.setVisible(false);
			mainSprite.clearUpdateHandlers();
			mainSprite.clearEntityModifiers();
			body.setActive(false);
		}
	}

	/**
	 * An explosion over the sprite's centre.
	 */
	public void explore(Sprite sprite) {
		explosion.setPosition(sprite.getX() + (sprite.getWidth() - explosion.getWidth()) / 2,
				sprite.getY() + (sprite.getHeight() - explosion.getHeight()) / 2);
		explosion.animate(50, false, hideAnimation);
	}

	public IWeapon getWeapon() {
		return null;
	}

	@Override
	public void moveleft() {
	}

	@Override
	public void moveright() {
	}

	@Override
	public void stand() {
	}

	@Override
	public void jump() {
	}

	@Override
	public void attack() {
	}
}
