// Stand-in for AndEngine: timed entity modifier.
package org.andengine.entity.modifier;
import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;
public abstract class DurationEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	protected float mDuration;
	float elapsed;
	boolean started;
	public DurationEntityModifier(float d) { mDuration = d; }
	public DurationEntityModifier(float d, IEntityModifierListener l) { super(l); mDuration = d; }
	public float getSecondsElapsed() { return elapsed; }
	public void reset() { elapsed = 0; mFinished = started = false; }
	protected abstract void onManagedInitialize(IEntity e);
	protected abstract void onManagedUpdate(float s, IEntity e);
	public float onUpdate(float s, IEntity e) {
		if (mFinished) return 0;
		if (!started) { started = true; onModifierStarted(e); onManagedInitialize(e); }
		float left = mDuration - elapsed, used = s;
		// Ends within 0.0001 s of the duration; AndEngine requires reaching it.
		boolean end = s + 1e-4f >= left;
		if (end) { used = Math.max(left, 0); elapsed = mDuration; } else elapsed += s;
		onManagedUpdate(used, e);
		if (end) { mFinished = true; onModifierFinished(e); }
		return used;
	}
}
