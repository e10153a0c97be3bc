// Stand-in for AndEngine: engine.
package org.andengine.engine;
import java.util.ArrayList;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
public class Engine {
	Camera camera;
	Scene scene;
	private ArrayList<Runnable> queue = new ArrayList<>();
	private ArrayList<IUpdateHandler> handlers = new ArrayList<>();
	public Engine(EngineOptions o) { camera = o.getCamera(); }
	public Camera getCamera() { return camera; }
	public Scene getScene() { return scene; }
	public void setScene(Scene s) { scene = s; }
	public void registerUpdateHandler(IUpdateHandler h) { handlers.add(h); }
	public void unregisterUpdateHandler(IUpdateHandler h) { handlers.remove(h); }
	public synchronized void runOnUpdateThread(Runnable r) { queue.add(r); }
	/**
	 * Runs only when called; AndEngine drives updates from its own thread.
	 */
	public void onUpdate(long ns) {
		float s = ns / 1e9f;
		Runnable[] rs;
		synchronized (this) { rs = queue.toArray(new Runnable[0]); queue.clear(); }
		for (Runnable r : rs) r.run();
		for (IUpdateHandler h : handlers.toArray(new IUpdateHandler[0])) if (handlers.contains(h)) h.onUpdate(s);
		if (scene != null) scene.onUpdate(s);
		camera.onUpdate(s);
	}
	public boolean onTouchEvent(TouchEvent e) {
		if (camera.getHUD() != null && camera.getHUD().onSceneTouchEvent(e)) return true;
		return scene != null && scene.onSceneTouchEvent(TouchEvent.obtain(e.getX() + camera.getXMin(), e.getY() + camera.getYMin(), e.getAction(), e.getPointerID(), e.getMotionEvent()));
	}
}
