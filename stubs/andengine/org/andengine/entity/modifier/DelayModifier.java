// Stand-in for AndEngine: delay modifier.
package org.andengine.entity.modifier;
import org.andengine.entity.IEntity;
public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(float d) { super(d); }
	public DelayModifier(float d, IEntityModifierListener l) { super(d, l); }
	public DelayModifier deepCopy() { return new DelayModifier(mDuration); }
	protected void onManagedInitialize(IEntity e) {}
	protected void onManagedUpdate(float s, IEntity e) {}
}
