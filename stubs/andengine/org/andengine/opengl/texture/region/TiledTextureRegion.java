// Stand-in for AndEngine: tiled region; its rectangle is the current tile's.
package org.andengine.opengl.texture.region;
import org.andengine.opengl.texture.ITexture;
public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	ITextureRegion[] tiles;
	int cur;
	public TiledTextureRegion(ITexture t, ITextureRegion... r) { super(t, 0, 0, 0, 0); tiles = r; setCurrentTileIndex(0); }
	public int getTileCount() { return tiles.length; }
	public ITextureRegion getTextureRegion(int i) { return tiles[i]; }
	public int getCurrentTileIndex() { return cur; }
	/**
	 * Copies the tile's rectangle here; AndEngine's getters and setters act on the current tile
	 * itself.
	 */
	public void setCurrentTileIndex(int i) {
		ITextureRegion t = tiles[cur = i];
		setTexturePosition(t.getTextureX(), t.getTextureY());
		setTextureSize(t.getWidth(), t.getHeight());
	}
}
