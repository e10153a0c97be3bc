// Stand-in for AndEngine: texture.
package org.andengine.opengl.texture;
public interface ITexture {
	int getWidth();
	int getHeight();
	void load();
}
