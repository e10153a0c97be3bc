// Stand-in for AndEngine: timer callback.
package org.andengine.engine.handler.timer;
public interface ITimerCallback {
	void onTimePassed(TimerHandler t);
}
