// Stand-in for AndEngine: tiled sprite.
package org.andengine.entity.sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
public class TiledSprite extends Sprite {
	int tile;
	public TiledSprite(float x, float y, ITiledTextureRegion r, VertexBufferObjectManager v) { super(x, y, r, v); }
	public ITiledTextureRegion getTiledTextureRegion() { return (ITiledTextureRegion) getTextureRegion(); }
	public int getTileCount() { return getTiledTextureRegion().getTileCount(); }
	public int getCurrentTileIndex() { return tile; }
	public void setCurrentTileIndex(int i) { getTiledTextureRegion().getTextureRegion(i); tile = i; }
}
