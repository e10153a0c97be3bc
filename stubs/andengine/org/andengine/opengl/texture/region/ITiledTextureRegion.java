// Stand-in for AndEngine: tiled texture region.
package org.andengine.opengl.texture.region;
public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
	ITextureRegion getTextureRegion(int i);
	int getCurrentTileIndex();
	void setCurrentTileIndex(int i);
}
