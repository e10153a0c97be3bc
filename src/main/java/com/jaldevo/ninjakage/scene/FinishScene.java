/*
 * Builds a one-screen result scene when createScene is called: a background and message chosen by
 * win, and a touch listener that goes to the menu. The interstitial is requested as soon as the
 * scene is built.
 */
package com.jaldevo.ninjakage.scene;

import com.jaldevo.ninjakage.MainActivity;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

/**
 * The end of a game, won or lost, with an interstitial ad; a touch returns to the menu.
 */
public class FinishScene extends KageScene {
	private final boolean win;

	public FinishScene(MainActivity activity, boolean win) {
		super(activity);
		this.win = win;
	}

	@Override
	public void loadResource() {
	}

	@Override
	public void createScene() {
		scene = new Scene();
		// RGB values from 0 to 1, green-tinted for a win and red-tinted for a loss.
		scene.setBackground(win ? new Background(0.1f, 0.3f, 0.1f) : new Background(0.3f, 0.1f, 0.1f));
		scene.attachChild(new Text(280, 180, activity.getFont().getFont(),
				win ? "You win!" : "Game over", activity.getVertexBufferObjectManager()));
		scene.attachChild(new Text(200, 260, activity.getFont().getFont(),
				"Touch to return to menu", activity.getVertexBufferObjectManager()));
		scene.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				if (pSceneTouchEvent.isActionUp()) {
					// Removed on the first release, so a repeated touch cannot open the menu
					// twice.
					scene.setOnSceneTouchListener(null);
					MenuGame.show(activity);
				}
				// Every touch is consumed, including down and move.
				return true;
			}
		});
		activity.showInterstitial();
	}
}
