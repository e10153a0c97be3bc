/*
 * Base for the game's characters. The constructor loads an animated sprite from the map's first
 * tileset, attaches it hidden to the scene, and builds a Box2D box body of the same size that a
 * PhysicsConnector mirrors onto the sprite. Subclasses set health, state and direction and carry
 * out the abstract actions, sharing the body, sprite and connector; Boss swaps the connector for
 * its own.
 */
package com.jaldevo.ninjakage.character.twodirectioncharacter;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.jaldevo.ninjakage.MainActivity;
import com.jaldevo.ninjakage.constants.GameConstants;
import com.jaldevo.util.PipoUtils;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * A character that faces left (direction -1) or right (1): an animated sprite of the map's first
 * tileset, hidden until initProperties, moved by a dynamic box body that does not rotate. The
 * creator calls initProperties once the character is complete.
 */
public abstract class TwoDirectionCharacter implements ICharacterSignal, GameConstants {
	protected TMXTiledMap characterMap;
	protected Body body;
	protected Sprite mainSprite;
	protected PhysicsConnector connector;
	protected PhysicsWorld world;
	protected MainActivity activity;
	public int health;
	protected int state;
	/**
	 * 1 for right and -1 for left; a character starts facing right.
	 */
	protected int direction = 1;

	public TwoDirectionCharacter(TMXTiledMap tmxTiledMap, float pX, float pY, PhysicsWorld world,
			BaseGameActivity activity, Scene scene, boolean isCameraUpdated, short categorybit,
			short maskbit, short groupindex) {
		this.characterMap = tmxTiledMap;
		this.world = world;
		// The cast needs the game's own activity; any other BaseGameActivity throws
		// ClassCastException.
		this.activity = (MainActivity) activity;
		String name = tmxTiledMap.getTMXTileSets().get(0).getName();
		mainSprite = new AnimatedSprite(pX, pY,
				(ITiledTextureRegion) PipoUtils.getTextureRegion(tmxTiledMap, name),
				activity.getVertexBufferObjectManager());
		mainSprite.setVisible(false);
		scene.attachChild(mainSprite);
		// Density 1 with no elasticity or friction; the category, mask and group bits decide which
		// bodies collide, as GameScene sets characters against ground.
		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(1, 0, 0, false, categorybit,
				maskbit, groupindex);
		body = PhysicsFactory.createBoxBody(world, mainSprite, BodyDef.BodyType.DynamicBody,
				fixtureDef);
		// Keeps the box upright, so the sprite never tilts.
		body.setFixedRotation(true);
		// Copies the body's position to the sprite on each step, but not its rotation.
		connector = new PhysicsConnector(mainSprite, body, true, false);
		world.registerPhysicsConnector(connector);
		if (isCameraUpdated) {
			this.activity.getCamera().setChaseEntity(mainSprite);
		}
	}

	public abstract void initProperties();

	public abstract void moveleft();

	public abstract void moveright();

	public abstract void stand();

	public abstract void jump();

	public abstract void attack();

	public abstract void die();

	public abstract void die(int lost);

	public Sprite getMainSprite() {
		return mainSprite;
	}

	/**
	 * The top of the body, in pixels.
	 */
	public float getTopY() {
		// Body y in metres times the pixel ratio gives the centre in pixels; for example 5 m at
		// the default ratio of 32 is 160, and subtracting half of a 64-pixel sprite gives 128.
		return body.getPosition().y * PIXEL_TO_METER_RATIO_DEFAULT - mainSprite.getHeight() / 2;
	}
}
