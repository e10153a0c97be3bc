// Stand-in for AndEngine: TMX object.
package org.andengine.extension.tmx;
import android.util.Pair;
import java.util.LinkedList;
import org.w3c.dom.Element;
public class TMXObject {
	String name;
	int x, y, w, h;
	private LinkedList<Pair<Integer, Integer>> line = new LinkedList<>();
	/**
	 * Built from a DOM element here, unlike AndEngine, whose TMXObject is built from SAX
	 * attributes.
	 */
	TMXObject(Element e) {
		name = TMXLoader.s(e, "name");
		x = TMXLoader.i(e, "x"); y = TMXLoader.i(e, "y"); w = TMXLoader.i(e, "width"); h = TMXLoader.i(e, "height");
		Element p = (Element) e.getElementsByTagName("polyline").item(0);
		if (p != null) for (String pt : p.getAttribute("points").trim().split("\\s+")) {
			String[] c = pt.split(",");
			line.add(new Pair<>((int) Float.parseFloat(c[0]), (int) Float.parseFloat(c[1])));
		}
	}
	public String getName() { return name; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getWidth() { return w; }
	public int getHeight() { return h; }
	public LinkedList<Pair<Integer, Integer>> getTMXObjectPolyline() { return line; }
}
