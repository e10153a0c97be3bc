/*
 * Puts up a black screen with a "Loading..." label and, once the engine has advanced it by half a
 * second, builds the game scene and switches the activity to it. show and the timer callback
 * follow the same order: load resources, create the scene, hand it to the activity, then change
 * state. A rejected state change is only printed, which leaves the new scene set but the state as
 * it was.
 */
package com.jaldevo.ninjakage.scene;

import com.jaldevo.ninjakage.MainActivity;
import com.jaldevo.ninjakage.gamestate.GameState;
import com.jaldevo.ninjakage.gamestate.exception.GameStateExeption;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;

/**
 * Shown while the saved stage loads; then the stage is played.
 */
public class LoadingScene extends KageScene {

	public LoadingScene(MainActivity activity) {
		super(activity);
	}

	/**
	 * Shows a new loading scene, which goes on to the game of the saved stage.
	 */
	public static void show(MainActivity activity) {
		LoadingScene loading = new LoadingScene(activity);
		loading.loadResource();
		loading.createScene();
		activity.setLoadingScene(loading);
		try {
			activity.setState(GameState.LOADINGVIEW);
		} catch (GameStateExeption e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadResource() {
	}

	@Override
	public void createScene() {
		scene = new Scene();
		scene.setBackground(new Background(0, 0, 0));
		scene.attachChild(new Text(300, 220, activity.getFont().getFont(), "Loading...",
				activity.getVertexBufferObjectManager()));
		// This timer is made without auto-reset, so it fires once, after 0.5 seconds of this
		// scene's updates.
		scene.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				GameScene game = new GameScene(activity);
				game.loadResource();
				game.createScene();
				activity.setGameScene(game);
				try {
					activity.setState(GameState.GAMEVIEW);
				} catch (GameStateExeption e) {
					e.printStackTrace();
				}
			}
		}));
	}
}
