// Stand-in for AndEngine: scene with touch dispatch.
package org.andengine.entity.scene;
import java.util.ArrayList;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;
public class Scene extends Entity {
	Background bg;
	private ArrayList<ITouchArea> areas = new ArrayList<>();
	IOnSceneTouchListener listener;
	public void setBackground(Background b) { bg = b; }
	/**
	 * Ignored; AndEngine uses the flag to skip drawing the background.
	 */
	public void setBackgroundEnabled(boolean b) {}
	public void registerTouchArea(ITouchArea a) { areas.add(a); }
	public void setOnSceneTouchListener(IOnSceneTouchListener l) { listener = l; }
	/**
	 * No child scenes; AndEngine hands a touch to an attached child scene first.
	 */
	public boolean onSceneTouchEvent(TouchEvent e) {
		float x = e.getX(), y = e.getY();
		ITouchArea[] a = areas.toArray(new ITouchArea[0]);
		for (int i = a.length - 1; i >= 0; i--) {
			if (!a[i].contains(x, y)) continue;
			float[] p = a[i].convertSceneToLocalCoordinates(x, y);
			if (a[i].onAreaTouched(e, p[0], p[1])) return true;
		}
		return listener != null && listener.onSceneTouchEvent(this, e);
	}
	protected void onManagedUpdate(float s) {
		if (bg != null) bg.onUpdate(s);
		super.onManagedUpdate(s);
	}
	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene s, TouchEvent e);
	}
	public interface ITouchArea {
		boolean contains(float x, float y);
		float[] convertSceneToLocalCoordinates(float x, float y);
		boolean onAreaTouched(TouchEvent e, float x, float y);
	}
}
