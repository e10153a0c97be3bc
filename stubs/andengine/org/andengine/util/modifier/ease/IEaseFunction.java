// Stand-in for AndEngine: ease function.
package org.andengine.util.modifier.ease;
public interface IEaseFunction {
	float getPercentage(float s, float d);
}
