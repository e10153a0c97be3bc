// Stand-in for AndEngine: texture region.
package org.andengine.opengl.texture.region;
import org.andengine.opengl.texture.ITexture;
public class TextureRegion implements ITextureRegion {
	ITexture tex;
	float x, y, w, h;
	public TextureRegion(ITexture t, float x, float y, float w, float h) { tex = t; setTexturePosition(x, y); setTextureSize(w, h); }
	public ITexture getTexture() { return tex; }
	public float getTextureX() { return x; }
	public float getTextureY() { return y; }
	public void setTextureX(float v) { x = v; }
	public void setTextureY(float v) { y = v; }
	public float getWidth() { return w; }
	public float getHeight() { return h; }
	public void setTextureWidth(float v) { w = v; }
	public void setTextureHeight(float v) { h = v; }
	public void setTexturePosition(float a, float b) { x = a; y = b; }
	public void setTextureSize(float a, float b) { w = a; h = b; }
	public TextureRegion deepCopy() { return new TextureRegion(tex, x, y, w, h); }
}
