// Stand-in for AndEngine: texture of a size.
package org.andengine.opengl.texture;
public class Texture implements ITexture {
	int w, h;
	public Texture(int width, int height) { w = width; h = height; }
	public int getWidth() { return w; }
	public int getHeight() { return h; }
	public void load() {}
}
