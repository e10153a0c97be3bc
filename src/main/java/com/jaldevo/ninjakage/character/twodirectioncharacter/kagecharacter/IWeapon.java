package com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

/**
 * A part of an enemy that the player's sword can strike on its own.
 */
public interface IWeapon {
	public void attachBloodSprite(AnimatedSprite[] sprites);

	/**
	 * Whether the sword sprite strikes this weapon; a strike counts as a hit.
	 */
	public boolean collide(Sprite sprite);

	public Vector2 getPosition(float offX, float offY);
}
