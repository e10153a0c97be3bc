// Stand-in for AndEngine: font of a size.
package org.andengine.opengl.font;
public class Font {
	float size;
	Font(float s) { size = s; }
	public void load() {}
	public float getLineHeight() { return size; }
}
