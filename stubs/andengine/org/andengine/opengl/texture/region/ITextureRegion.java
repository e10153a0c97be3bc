// Stand-in for AndEngine: texture region.
package org.andengine.opengl.texture.region;
import org.andengine.opengl.texture.ITexture;
public interface ITextureRegion {
	ITexture getTexture();
	float getTextureX();
	float getTextureY();
	void setTextureX(float x);
	void setTextureY(float y);
	float getWidth();
	float getHeight();
	void setTextureWidth(float w);
	void setTextureHeight(float h);
	void setTexturePosition(float x, float y);
	void setTextureSize(float w, float h);
	ITextureRegion deepCopy();
}
