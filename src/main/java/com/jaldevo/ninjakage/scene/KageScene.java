package com.jaldevo.ninjakage.scene;

import com.jaldevo.ninjakage.MainActivity;

import org.andengine.entity.scene.Scene;

/**
 * One screen of the game: loadResource takes what it needs from the activity, createScene builds
 * the engine scene that getScene hands to the engine.
 */
public abstract class KageScene {
	protected MainActivity activity;
	protected Scene scene;

	public KageScene(MainActivity activity) {
		this.activity = activity;
	}

	public abstract void loadResource();

	public abstract void createScene();

	public Scene getScene() {
		return scene;
	}
}
