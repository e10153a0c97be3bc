// Stand-in for AndEngine: update handler.
package org.andengine.engine.handler;
public interface IUpdateHandler {
	void onUpdate(float s);
	void reset();
}
