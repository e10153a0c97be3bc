// Stand-in for AndEngine: timer.
package org.andengine.engine.handler.timer;
import org.andengine.engine.handler.IUpdateHandler;
public class TimerHandler implements IUpdateHandler {
	private static final float EPS = 1e-4f; // absorbs float drift of summed frame times
	float secs, elapsed;
	boolean auto, fired;
	ITimerCallback cb;
	public TimerHandler(float s, ITimerCallback c) { this(s, false, c); }
	public TimerHandler(float s, boolean autoReset, ITimerCallback c) { secs = s; auto = autoReset; cb = c; }
	public float getTimerSeconds() { return secs; }
	public void reset() { elapsed = 0; fired = false; }
	public void onUpdate(float s) {
		if (fired && !auto) return;
		elapsed += s;
		// Tolerance fires up to 0.0001 s early; AndEngine compares exactly.
		while (elapsed + EPS >= secs && !(fired && !auto)) {
			if (auto) elapsed -= secs;
			fired = true;
			cb.onTimePassed(this);
			if (secs <= 0) break;
		}
	}
}
