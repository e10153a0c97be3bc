// Stand-in for AndEngine: sprite background.
package org.andengine.entity.scene.background;
import org.andengine.entity.sprite.Sprite;
public class SpriteBackground extends Background {
	Sprite sprite;
	public SpriteBackground(Sprite s) { super(0, 0, 0); sprite = s; }
	public Sprite getSprite() { return sprite; }
	/**
	 * Only updates the sprite; AndEngine also draws it each frame.
	 */
	public void onUpdate(float s) { sprite.onUpdate(s); }
}
