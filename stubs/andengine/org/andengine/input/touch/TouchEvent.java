// Stand-in for AndEngine: touch event.
package org.andengine.input.touch;
import android.view.MotionEvent;
public class TouchEvent {
	public static final int ACTION_DOWN = 0, ACTION_UP = 1, ACTION_MOVE = 2, ACTION_CANCEL = 3, ACTION_OUTSIDE = 4;
	float x, y;
	int action, pointer;
	MotionEvent motion;
	public static TouchEvent obtain(float x, float y, int action, int pointerID, MotionEvent m) {
		// Makes a new event on each call; AndEngine takes it from a recycled pool.
		TouchEvent e = new TouchEvent();
		e.x = x; e.y = y; e.action = action; e.pointer = pointerID; e.motion = m;
		return e;
	}
	public float getX() { return x; }
	public float getY() { return y; }
	public int getAction() { return action; }
	public int getPointerID() { return pointer; }
	public MotionEvent getMotionEvent() { return motion; }
	public boolean isActionUp() { return action == ACTION_UP; }
}
