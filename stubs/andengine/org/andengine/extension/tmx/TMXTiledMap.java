// Stand-in for AndEngine: TMX map.
package org.andengine.extension.tmx;
import java.util.ArrayList;
public class TMXTiledMap {
	int cols, rows, tw, th;
	private ArrayList<TMXTileSet> sets = new ArrayList<>();
	private ArrayList<TMXObjectGroup> groups = new ArrayList<>();
	TMXTiledMap(int c, int r, int w, int h) { cols = c; rows = r; tw = w; th = h; }
	public int getTileColumns() { return cols; }
	public int getTileRows() { return rows; }
	public int getTileWidth() { return tw; }
	public int getTileHeight() { return th; }
	public ArrayList<TMXTileSet> getTMXTileSets() { return sets; }
	public ArrayList<TMXObjectGroup> getTMXObjectGroups() { return groups; }
}
