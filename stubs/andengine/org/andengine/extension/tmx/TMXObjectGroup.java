// Stand-in for AndEngine: TMX object group.
package org.andengine.extension.tmx;
import java.util.ArrayList;
import org.w3c.dom.*;
public class TMXObjectGroup {
	String name;
	private ArrayList<TMXObject> objects = new ArrayList<>();
	TMXObjectGroup(Element e) {
		name = TMXLoader.s(e, "name");
		NodeList l = e.getElementsByTagName("object");
		for (int i = 0; i < l.getLength(); i++) objects.add(new TMXObject((Element) l.item(i)));
	}
	public String getName() { return name; }
	public ArrayList<TMXObject> getTMXObjects() { return objects; }
}
