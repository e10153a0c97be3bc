// Stand-in for AndEngine: area shape.
package org.andengine.entity.shape;
public interface IAreaShape extends IShape {
	float getWidth(); float getHeight(); float getWidthScaled(); float getHeightScaled();
	void setSize(float w, float h);
}
