// Stand-in for AndEngine: TMX tileset.
package org.andengine.extension.tmx;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;
public class TMXTileSet {
	String name;
	int first, tw, th, spacing, margin, cols, count;
	ITexture tex;
	TMXTileSet(String n, int firstGid, int w, int h, int sp, int mg, int tileCount, ITexture t) {
		name = n; first = firstGid; tw = w; th = h; spacing = sp; margin = mg; tex = t;
		cols = Math.max(1, (t.getWidth() - 2 * mg + sp) / (w + sp));
		count = tileCount > 0 ? tileCount : cols * ((t.getHeight() - 2 * mg + sp) / (h + sp));
	}
	public String getName() { return name; }
	public int getFirstGlobalTileID() { return first; }
	public int getTileWidth() { return tw; }
	public int getTileHeight() { return th; }
	public int getTileCount() { return count; }
	public ITexture getTexture() { return tex; }
	public TextureRegion getTextureRegionFromGlobalTileID(int gid) {
		int i = gid - first;
		// Throws here on a tile outside the set, unlike AndEngine, which computes the region with
		// no range check.
		if (i < 0 || i >= count) throw new IllegalArgumentException("tile " + gid);
		return new TextureRegion(tex, margin + i % cols * (tw + spacing), margin + i / cols * (th + spacing), tw, th);
	}
}
