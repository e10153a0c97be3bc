// Stand-in for AndEngine: entity tree node.
package org.andengine.entity;
import java.util.ArrayList;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
public class Entity implements IEntity {
	float x, y, r = 1, g = 1, b = 1, a = 1, scale = 1, rot;
	boolean visible = true, ignore;
	int z;
	IEntity parent;
	Object data;
	private ArrayList<IEntity> children = new ArrayList<>();
	private ArrayList<IUpdateHandler> handlers = new ArrayList<>();
	private ArrayList<IEntityModifier> mods = new ArrayList<>();
	public Entity() {}
	public Entity(float x, float y) { setPosition(x, y); }
	public float getX() { return x; }
	public float getY() { return y; }
	public void setPosition(float px, float py) { x = px; y = py; }
	public void setPosition(IEntity e) { setPosition(e.getX(), e.getY()); }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean v) { visible = v; }
	public boolean isIgnoreUpdate() { return ignore; }
	public void setIgnoreUpdate(boolean v) { ignore = v; }
	public void setColor(float pr, float pg, float pb) { r = pr; g = pg; b = pb; }
	public void setColor(float pr, float pg, float pb, float pa) { setColor(pr, pg, pb); a = pa; }
	public float getRed() { return r; }
	public float getGreen() { return g; }
	public float getBlue() { return b; }
	public float getAlpha() { return a; }
	public void setAlpha(float v) { a = v; }
	public void setScale(float s) { scale = s; }
	public float getScaleX() { return scale; }
	public float getScaleY() { return scale; }
	public float getRotation() { return rot; }
	public void setRotation(float v) { rot = v; }
	public void setZIndex(int v) { z = v; }
	public IEntity getParent() { return parent; }
	public void setParent(IEntity p) { parent = p; }
	public boolean hasParent() { return parent != null; }
	public void attachChild(IEntity e) {
		if (e.hasParent()) throw new IllegalStateException("Entity already has a parent");
		children.add(e);
		e.setParent(this);
	}
	public boolean detachChild(IEntity e) {
		if (!children.remove(e)) return false;
		e.setParent(null);
		return true;
	}
	public boolean detachSelf() { return parent != null && parent.detachChild(this); }
	public int getChildCount() { return children.size(); }
	public IEntity getChildByIndex(int i) { return children.get(i); }
	public void registerUpdateHandler(IUpdateHandler h) { handlers.add(h); }
	public boolean unregisterUpdateHandler(IUpdateHandler h) { return handlers.remove(h); }
	public void clearUpdateHandlers() { handlers.clear(); }
	public void registerEntityModifier(IEntityModifier m) { mods.add(m); }
	public void clearEntityModifiers() { mods.clear(); }
	public Object getUserData() { return data; }
	public void setUserData(Object o) { data = o; }
	/**
	 * Adds up parent offsets only and ignores rotation, scale and skew, which AndEngine's
	 * transforms apply here and in the reverse conversion.
	 */
	public float[] convertLocalToSceneCoordinates(float px, float py) {
		return parent == null ? new float[] { px + x, py + y } : parent.convertLocalToSceneCoordinates(px + x, py + y);
	}
	public float[] convertSceneToLocalCoordinates(float px, float py) {
		float[] o = convertLocalToSceneCoordinates(0, 0);
		return new float[] { px - o[0], py - o[1] };
	}
	/**
	 * Does nothing, while AndEngine's reset restores position, colour, scale, rotation and
	 * visibility.
	 */
	public void reset() {}
	public void onUpdate(float s) { if (!ignore) onManagedUpdate(s); }
	protected void onManagedUpdate(float s) {
		for (IEntityModifier m : mods.toArray(new IEntityModifier[0])) {
			if (!mods.contains(m)) continue;
			m.onUpdate(s, this);
			if (m.isFinished()) mods.remove(m);
		}
		for (IUpdateHandler h : handlers.toArray(new IUpdateHandler[0])) if (handlers.contains(h)) h.onUpdate(s);
		for (IEntity c : children.toArray(new IEntity[0])) if (c.getParent() == this) c.onUpdate(s);
	}
}
