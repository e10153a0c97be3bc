package com.jaldevo.util;

import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTileSet;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Lookups in TMX maps by tileset and object group name, and plane geometry.
 */
public class PipoUtils {

	private static TMXTileSet getTileSet(TMXTiledMap map, String name) {
		for (TMXTileSet tileSet : map.getTMXTileSets()) {
			if (tileSet.getName().equals(name)) {
				return tileSet;
			}
		}
		throw new IllegalArgumentException("no tileset " + name);
	}

	/**
	 * The whole tileset as one tiled region, its tiles in order.
	 */
	public static ITextureRegion getTextureRegion(TMXTiledMap map, String name) {
		TMXTileSet tileSet = getTileSet(map, name);
		ITextureRegion[] tiles = new ITextureRegion[tileSet.getTileCount()];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = getTiledTextureRegion(map, name, i);
		}
		return new TiledTextureRegion(tileSet.getTexture(), tiles);
	}

	/**
	 * A copy of one tile's region, which the caller may reshape.
	 */
	public static ITextureRegion getTextureRegion(TMXTiledMap map, String name, int tile) {
		return getTiledTextureRegion(map, name, tile).deepCopy();
	}

	public static ITextureRegion getTiledTextureRegion(TMXTiledMap map, String name, int tile) {
		TMXTileSet tileSet = getTileSet(map, name);
		return tileSet.getTextureRegionFromGlobalTileID(tileSet.getFirstGlobalTileID() + tile);
	}

	public static TMXObjectGroup getObjectGroup(TMXTiledMap map, String name) {
		for (TMXObjectGroup group : map.getTMXObjectGroups()) {
			if (group.getName().equalsIgnoreCase(name)) {
				return group;
			}
		}
		return null;
	}

	public static boolean inside(String[] names, String name) {
		for (String n : names) {
			if (n.equals(name)) {
				return true;
			}
		}
		return false;
	}

	public static float getDistance(float x1, float y1, float x2, float y2) {
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}

	/**
	 * Whether segment (x1,y1)-(x2,y2) crosses or touches segment (x3,y3)-(x4,y4); parallel
	 * segments never do.
	 */
	public static boolean line_collision(float x1, float y1, float x2, float y2, float x3,
			float y3, float x4, float y4) {
		float d = (y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1);
		if (d == 0) {
			return false;
		}
		float a = ((x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3)) / d;
		float b = ((x2 - x1) * (y1 - y3) - (y2 - y1) * (x1 - x3)) / d;
		return a >= 0 && a <= 1 && b >= 0 && b <= 1;
	}
}
