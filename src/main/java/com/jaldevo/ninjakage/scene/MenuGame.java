/*
 * Builds the title menu and moves it through three touch states held in menuState. A touch
 * released anywhere on the title reveals the Play and Option buttons. Play hands off to
 * LoadingScene; Option puts the option HUD on the camera, where a two-tile switch flips the music
 * setting and its On/Off label. unsethud removes that HUD so the buttons answer again.
 * loadResource must run before createScene, because the sprites are built from the regions it
 * fills.
 */
package com.jaldevo.ninjakage.scene;

import com.jaldevo.ninjakage.MainActivity;
import com.jaldevo.ninjakage.gamestate.GameState;
import com.jaldevo.ninjakage.gamestate.exception.GameStateExeption;
import com.jaldevo.ninjakage.music.KageMusic;
import com.jaldevo.util.PipoUtils;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The menu: a title to touch (TOUCHSCREEN), then Play and Option (VIEWMENU); Option opens a HUD
 * with the music switch (OPTION).
 */
public class MenuGame extends KageScene {
	public enum MenuState {
		TOUCHSCREEN, VIEWMENU, OPTION
	}

	/**
	 * Both buttons and the scene listener read this; only the transitions in createScene and
	 * unsethud change it.
	 */
	private MenuState menuState = MenuState.TOUCHSCREEN;
	private ITextureRegion titleRegion, playRegion, optionRegion;
	private ITiledTextureRegion musicRegion;
	private HUD optionHud;

	public MenuGame(MainActivity activity) {
		super(activity);
	}

	/**
	 * Starts the menu music and shows a new menu.
	 */
	public static void show(MainActivity activity) {
		activity.getMusic().turnMusic("finishmusic.ogg", true);
		MenuGame menu = new MenuGame(activity);
		menu.loadResource();
		menu.createScene();
		activity.setMenuScene(menu);
		try {
			activity.setState(GameState.MENUVIEW);
		} catch (GameStateExeption e) {
			e.printStackTrace();
		}
	}

	public MenuState getMenuState() {
		return menuState;
	}

	@Override
	public void loadResource() {
		TMXTiledMap map = activity.getKageResources().get("menu.tmx");
		titleRegion = PipoUtils.getTextureRegion(map, "title");
		playRegion = PipoUtils.getTextureRegion(map, "play");
		optionRegion = PipoUtils.getTextureRegion(map, "option");
		// The cast holds because the two-argument lookup builds a TiledTextureRegion over the
		// whole tileset; tile 0 is drawn for music on and tile 1 for off.
		musicRegion = (ITiledTextureRegion) PipoUtils.getTextureRegion(map, "music");
	}

	@Override
	public void createScene() {
		final VertexBufferObjectManager vbom = activity.getVertexBufferObjectManager();
		scene = new Scene();
		scene.setBackground(new SpriteBackground(new Sprite(0, 0, titleRegion, vbom)));
		scene.attachChild(new Text(340, 120, activity.getFont().getFont(), "Kage", vbom));
		final Text touchText = new Text(260, 300, activity.getFont().getFont(),
				"Touch to start", vbom);
		scene.attachChild(touchText);
		final Sprite play = new Sprite(300, 220, playRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// Hidden buttons stay registered as touch areas, so visibility and state must be
				// checked; acting only on release keeps one tap from firing twice.
				if (!isVisible() || menuState != MenuState.VIEWMENU || !pSceneTouchEvent.isActionUp()) {
					return false;
				}
				LoadingScene.show(activity);
				return true;
			}
		};
		final Sprite option = new Sprite(300, 300, optionRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (!isVisible() || menuState != MenuState.VIEWMENU || !pSceneTouchEvent.isActionUp()) {
					return false;
				}
				// Leaving VIEWMENU makes both buttons ignore touches while the options are open.
				menuState = MenuState.OPTION;
				activity.getCamera().setHUD(optionHud);
				return true;
			}
		};
		// Both buttons start hidden but registered, and wait for the first touch on the title.
		for (Sprite button : new Sprite[] { play, option }) {
			button.attachChild(new Text(50, 14, activity.getFont().getFont(),
					button == play ? "Play" : "Option", vbom));
			button.setVisible(false);
			scene.attachChild(button);
			scene.registerTouchArea(button);
		}
		scene.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				// Only the first release while on the title does anything; the listener returns
				// true either way, so every touch stops here.
				if (menuState == MenuState.TOUCHSCREEN && pSceneTouchEvent.isActionUp()) {
					menuState = MenuState.VIEWMENU;
					touchText.setVisible(false);
					play.setVisible(true);
					option.setVisible(true);
				}
				return true;
			}
		});

		optionHud = new HUD();
		optionHud.attachChild(new Text(280, 200, activity.getFont().getFont(), "Music", vbom));
		final KageMusic music = activity.getMusic();
		final Text musicText = new Text(460, 260, activity.getFont().getFont(),
				music.getState() ? "On" : "Off", 3, vbom);
		optionHud.attachChild(musicText);
		final TiledSprite musicSwitch = new TiledSprite(380, 250, musicRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					// The stored setting is flipped first and then read back, so the tile and the
					// label follow the value the music object now reports.
					music.setState(!music.getState());
					setCurrentTileIndex(music.getState() ? 0 : 1);
					musicText.setText(music.getState() ? "On" : "Off");
				}
				return true;
			}
		};
		musicSwitch.setCurrentTileIndex(music.getState() ? 0 : 1);
		optionHud.attachChild(musicSwitch);
		// The HUD keeps its own touch areas, so the switch is registered there rather than on the
		// scene.
		optionHud.registerTouchArea(musicSwitch);
	}

	/**
	 * Closes the options and goes back to the buttons.
	 */
	public void unsethud() {
		// Removing the HUD and returning to VIEWMENU lets Play and Option respond again.
		activity.getCamera().setHUD(null);
		menuState = MenuState.VIEWMENU;
	}
}
