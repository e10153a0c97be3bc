// Stand-in for AndEngine: camera kept in bounds.
package org.andengine.engine.camera;
public class BoundCamera extends Camera {
	boolean on;
	float bx0, by0, bx1, by1;
	public BoundCamera(float x, float y, float w, float h) { super(x, y, w, h); setBounds(x, y, x + w, y + h); }
	public void setBoundsEnabled(boolean b) { on = b; }
	public void setBounds(float minX, float minY, float maxX, float maxY) {
		bx0 = minX; by0 = minY; bx1 = maxX; by1 = maxY;
		setCenter(getCenterX(), getCenterY());
	}
	public void setCenter(float cx, float cy) {
		if (on) { cx = clamp(cx, bx0, bx1, getWidth()); cy = clamp(cy, by0, by1, getHeight()); }
		super.setCenter(cx, cy);
	}
	private static float clamp(float c, float a, float b, float w) {
		return b - a <= w ? (a + b) / 2 : Math.max(a + w / 2, Math.min(b - w / 2, c));
	}
}
