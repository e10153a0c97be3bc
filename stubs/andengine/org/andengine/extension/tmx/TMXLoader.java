// Stand-in for AndEngine: TMX loader; a lender map lends tilesets by name.
package org.andengine.extension.tmx;
import android.content.res.AssetManager;
import java.io.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.*;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.*;
public class TMXLoader {
	AssetManager assets;
	public TMXLoader(AssetManager a, TextureManager t, VertexBufferObjectManager v) { assets = a; }
	/**
	 * Reads only tilesets and object groups, skipping tile layers and properties, and each texture
	 * gets only a size read from the image file's first bytes; AndEngine loads the layers and the
	 * image pixels.
	 */
	public TMXTiledMap loadFromAsset(String path, TMXTiledMap lender) throws TMXLoadException {
		try (InputStream in = assets.open(path)) {
			Element m = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			TMXTiledMap map = new TMXTiledMap(i(m, "width"), i(m, "height"), i(m, "tilewidth"), i(m, "tileheight"));
			NodeList l = m.getElementsByTagName("tileset");
			next: for (int k = 0; k < l.getLength(); k++) {
				Element e = (Element) l.item(k);
				String n = s(e, "name");
				if (lender != null) for (TMXTileSet t : lender.getTMXTileSets()) if (t.getName().equals(n)) { map.getTMXTileSets().add(t); continue next; }
				Element img = (Element) e.getElementsByTagName("image").item(0);
				byte[] h = new byte[24];
				try (DataInputStream d = new DataInputStream(assets.open(path.substring(0, path.lastIndexOf('/') + 1) + img.getAttribute("source")))) { d.readFully(h); }
				map.getTMXTileSets().add(new TMXTileSet(n, i(e, "firstgid"), i(e, "tilewidth"), i(e, "tileheight"), i(e, "spacing"), i(e, "margin"), i(e, "tilecount"), new Texture(be(h, 16), be(h, 20))));
			}
			l = m.getElementsByTagName("objectgroup");
			for (int k = 0; k < l.getLength(); k++) map.getTMXObjectGroups().add(new TMXObjectGroup((Element) l.item(k)));
			return map;
		} catch (Exception e) {
			throw new TMXLoadException(path, e);
		}
	}
	private static int be(byte[] b, int o) { return (b[o] & 255) << 24 | (b[o + 1] & 255) << 16 | (b[o + 2] & 255) << 8 | b[o + 3] & 255; }
	static String s(Element e, String a) { return e.hasAttribute(a) ? e.getAttribute(a) : null; }
	static int i(Element e, String a) { return e.hasAttribute(a) ? (int) Float.parseFloat(e.getAttribute(a)) : 0; }
}
