/*
 * Draws the name with a PorioFont that this scene loads itself, so loadResource must run before
 * createScene. A one-shot timer then fires after one second, asks the activity to finish loading,
 * and passes it a Runnable that opens the menu.
 */
package com.jaldevo.ninjakage.scene;

import com.jaldevo.ninjakage.MainActivity;
import com.jaldevo.ninjakage.font.PorioFont;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;

/**
 * Shows the game's name, then loads everything on the update thread and opens the menu.
 */
public class SplashScene extends KageScene {
	private PorioFont font;

	public SplashScene(MainActivity activity) {
		super(activity);
	}

	@Override
	public void loadResource() {
		font = new PorioFont();
		font.load(activity);
	}

	@Override
	public void createScene() {
		scene = new Scene();
		scene.setBackground(new Background(0.1f, 0.1f, 0.2f));
		scene.attachChild(new Text(340, 220, font.getFont(), "Kage",
				activity.getVertexBufferObjectManager()));
		// In tests, start steps 1.1 seconds, so this timer has fired and the menu is up.
		scene.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				activity.completeLoadResource(new Runnable() {
					@Override
					public void run() {
						MenuGame.show(activity);
					}
				});
			}
		}));
	}
}
