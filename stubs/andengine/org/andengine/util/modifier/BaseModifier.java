// Stand-in for AndEngine: modifier base.
package org.andengine.util.modifier;
import java.util.ArrayList;
public abstract class BaseModifier<T> implements IModifier<T> {
	protected boolean mFinished;
	private ArrayList<IModifierListener<T>> ls = new ArrayList<>();
	public BaseModifier() {}
	public BaseModifier(IModifierListener<T> l) { addModifierListener(l); }
	public boolean isFinished() { return mFinished; }
	public void addModifierListener(IModifierListener<T> l) { if (l != null) ls.add(l); }
	protected void onModifierStarted(T t) { for (IModifierListener<T> l : new ArrayList<>(ls)) l.onModifierStarted(this, t); }
	protected void onModifierFinished(T t) { for (IModifierListener<T> l : new ArrayList<>(ls)) l.onModifierFinished(this, t); }
}
