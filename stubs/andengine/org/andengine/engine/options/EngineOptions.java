// Stand-in for AndEngine: engine options.
package org.andengine.engine.options;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
public class EngineOptions {
	Camera camera;
	private AudioOptions audio = new AudioOptions();
	private TouchOptions touch = new TouchOptions();
	/**
	 * Keeps only the camera; AndEngine also keeps the other three.
	 */
	public EngineOptions(boolean fullscreen, ScreenOrientation o, FillResolutionPolicy p, Camera c) { camera = c; }
	public Camera getCamera() { return camera; }
	public AudioOptions getAudioOptions() { return audio; }
	public TouchOptions getTouchOptions() { return touch; }
	public enum ScreenOrientation { LANDSCAPE_FIXED, LANDSCAPE_SENSOR, PORTRAIT_FIXED, PORTRAIT_SENSOR }
}
