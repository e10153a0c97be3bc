// Stand-in for AndEngine: linear ease.
package org.andengine.util.modifier.ease;
public class EaseLinear implements IEaseFunction {
	private static final EaseLinear I = new EaseLinear();
	public static EaseLinear getInstance() { return I; }
	/**
	 * Zero or negative duration gives 1 here; AndEngine divides without a check.
	 */
	public float getPercentage(float s, float d) { return d <= 0 ? 1 : s / d; }
}
