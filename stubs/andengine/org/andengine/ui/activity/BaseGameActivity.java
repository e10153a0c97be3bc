// Stand-in for AndEngine: game activity.
package org.andengine.ui.activity;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	TextureManager tm = new TextureManager();
	FontManager fm = new FontManager();
	MusicManager mm = new MusicManager();
	SoundManager sm = new SoundManager();
	VertexBufferObjectManager vbom = new VertexBufferObjectManager();
	public abstract EngineOptions onCreateEngineOptions();
	protected abstract void onCreateResources();
	protected abstract Scene onCreateScene();
	/**
	 * Builds resources and scene synchronously inside onCreate; AndEngine does so only after the
	 * render surface is created.
	 */
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		mEngine = new Engine(onCreateEngineOptions());
		onSetContentView();
		onCreateResources();
		mEngine.setScene(onCreateScene());
	}
	protected void onResume() { super.onResume(); onResumeGame(); }
	protected void onPause() { super.onPause(); onPauseGame(); }
	public void onResumeGame() {}
	public void onPauseGame() {}
	protected void onSetContentView() {
		mRenderSurfaceView = new RenderSurfaceView(this);
		setContentView(mRenderSurfaceView, createSurfaceViewLayoutParams());
	}
	public static FrameLayout.LayoutParams createSurfaceViewLayoutParams() { return new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER); }
	public Engine getEngine() { return mEngine; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return vbom; }
	public TextureManager getTextureManager() { return tm; }
	public FontManager getFontManager() { return fm; }
	public MusicManager getMusicManager() { return mm; }
	public SoundManager getSoundManager() { return sm; }
	public void runOnUpdateThread(Runnable r) { mEngine.runOnUpdateThread(r); }
}
