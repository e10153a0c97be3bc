// Stand-in for AndEngine: modifier.
package org.andengine.util.modifier;
public interface IModifier<T> {
	float onUpdate(float s, T t);
	boolean isFinished();
	void reset();
	float getSecondsElapsed();
	IModifier<T> deepCopy();
	void addModifierListener(IModifierListener<T> l);
	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> m, T t);
		void onModifierFinished(IModifier<T> m, T t);
	}
}
