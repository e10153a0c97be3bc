// Stand-in for AndEngine: rectangular shape, box collisions.
package org.andengine.entity.shape;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
public abstract class RectangularShape extends Entity implements IAreaShape, Scene.ITouchArea {
	float w, h;
	public RectangularShape(float x, float y, float pw, float ph, VertexBufferObjectManager v) { super(x, y); setSize(pw, ph); }
	public float getWidth() { return w; }
	public float getHeight() { return h; }
	public float getWidthScaled() { return w * getScaleX(); }
	public float getHeightScaled() { return h * getScaleY(); }
	public void setSize(float pw, float ph) { w = pw; h = ph; }
	public boolean onAreaTouched(TouchEvent e, float x, float y) { return false; }
	public boolean contains(float x, float y) {
		float[] p = convertSceneToLocalCoordinates(x, y);
		return p[0] >= 0 && p[1] >= 0 && p[0] < w && p[1] < h;
	}
	/**
	 * Compares axis-aligned scene boxes, so rotation is ignored; AndEngine checks the rotated
	 * corners.
	 */
	public boolean collidesWith(IShape o) {
		float[] p = box(this), q = box((IAreaShape) o);
		return p[0] < q[2] && q[0] < p[2] && p[1] < q[3] && q[1] < p[3];
	}
	private static float[] box(IAreaShape s) {
		float sw = s.getWidthScaled(), sh = s.getHeightScaled();
		float[] p = s.convertLocalToSceneCoordinates((s.getWidth() - sw) / 2, (s.getHeight() - sh) / 2);
		return new float[] { p[0], p[1], p[0] + sw, p[1] + sh };
	}
}
