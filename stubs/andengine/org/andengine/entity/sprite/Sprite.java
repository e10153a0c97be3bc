// Stand-in for AndEngine: sprite.
package org.andengine.entity.sprite;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
public class Sprite extends RectangularShape {
	ITextureRegion region;
	boolean fh;
	public Sprite(float x, float y, ITextureRegion r, VertexBufferObjectManager v) { this(x, y, r.getWidth(), r.getHeight(), r, v); }
	public Sprite(float x, float y, float w, float h, ITextureRegion r, VertexBufferObjectManager v) { super(x, y, w, h, v); region = r; }
	public ITextureRegion getTextureRegion() { return region; }
	public boolean isFlippedHorizontal() { return fh; }
	/**
	 * Only stores the flag; AndEngine also mirrors the drawn texture coordinates.
	 */
	public void setFlippedHorizontal(boolean b) { fh = b; }
}
