// Stand-in for AndEngine: camera with HUD and chase.
package org.andengine.engine.camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.IAreaShape;
public class Camera {
	float x0, y0, x1, y1;
	HUD hud;
	IEntity chase;
	public Camera(float x, float y, float w, float h) { x0 = x; y0 = y; x1 = x + w; y1 = y + h; }
	public float getXMin() { return x0; }
	public float getYMin() { return y0; }
	public float getWidth() { return x1 - x0; }
	public float getHeight() { return y1 - y0; }
	public float getCenterX() { return (x0 + x1) / 2; }
	public float getCenterY() { return (y0 + y1) / 2; }
	public void setCenter(float cx, float cy) {
		float dx = cx - getCenterX(), dy = cy - getCenterY();
		x0 += dx; x1 += dx; y0 += dy; y1 += dy;
	}
	public HUD getHUD() { return hud; }
	public void setHUD(HUD h) { hud = h; }
	public void setChaseEntity(IEntity e) { chase = e; }
	public void onUpdate(float s) {
		if (hud != null) hud.onUpdate(s);
		if (chase == null) return;
		// Throws unless the entity is an IAreaShape; AndEngine can chase any entity.
		IAreaShape a = (IAreaShape) chase;
		float[] c = a.convertLocalToSceneCoordinates(a.getWidth() / 2, a.getHeight() / 2);
		setCenter(c[0], c[1]);
	}
}
