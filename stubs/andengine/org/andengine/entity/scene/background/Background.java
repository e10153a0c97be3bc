// Stand-in for AndEngine: background.
package org.andengine.entity.scene.background;
public class Background {
	/**
	 * Ignores the color; AndEngine's background keeps it to clear the screen.
	 */
	public Background(float r, float g, float b) {}
	public void setColor(float r, float g, float b) {}
	public void onUpdate(float s) {}
}
