/*
 * Runs the game's activity. It sets up an 800x480 bounded camera, starts on a splash scene and
 * later loads the shared TMX maps, font and music in completeLoadResource. setState is the single
 * switch between splash, loading, menu, game and finish scenes. Other code first stores each scene
 * through the setters, and a missing scene surfaces as GameStateExeption. The back key opens
 * dialogs chosen by the current state. The banner is shown for the menu and hidden for the game,
 * and an interstitial is shown whenever a load finishes. Ad view changes are posted to adsHandler
 * so they run on the thread that owns the views.
 */
package com.jaldevo.ninjakage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jaldevo.ninjakage.constants.GameConstants;
import com.jaldevo.ninjakage.font.PorioFont;
import com.jaldevo.ninjakage.gamestate.GameState;
import com.jaldevo.ninjakage.gamestate.exception.GameStateExeption;
import com.jaldevo.ninjakage.music.KageMusic;
import com.jaldevo.ninjakage.scene.GameScene;
import com.jaldevo.ninjakage.scene.KageScene;
import com.jaldevo.ninjakage.scene.MenuGame;
import com.jaldevo.ninjakage.scene.SplashScene;

import java.util.Hashtable;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class MainActivity extends SimpleBaseGameActivity implements GameConstants {
	// ===========================================================
	// Fields
	// ===========================================================

	private PorioFont font;
	private KageScene gameScene;
	private KageScene finishScene;
	private KageScene menuScene;
	private KageScene splashScene;
	private KageMusic music;
	private KageScene loadingScene;

	/**
	 * Keyed by asset file name. getKageResources returns this live table to callers.
	 */
	private Hashtable<String, TMXTiledMap> kageResources = new Hashtable<String, TMXTiledMap>();

	private BoundCamera camera;
	/**
	 * Chooses both the scene setState shows and the dialog backpressed opens.
	 */
	private GameState state = GameState.SPLASHVIEW;

	public boolean pause = false;

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	public KageMusic getMusic() {
		return music;
	}
	
	public GameState getState() {
		return this.state;
	}

	public PorioFont getFont() {
		return this.font;
	}

	public KageScene getMenuScene() {
		return menuScene;
	}

	public void setMenuScene(KageScene menuScene) {
		this.menuScene = menuScene;
	}

	public KageScene getGameScene() {
		return gameScene;
	}

	public void setGameScene(KageScene gameScene) {
		this.gameScene = gameScene;
	}

	public KageScene getLoadingScene() {
		return this.loadingScene;
	}

	public KageScene getFinishScene() {
		return this.finishScene;
	}

	public void setFinishScene(KageScene finishScene) {
		this.finishScene = finishScene;
	}

	public void setLoadingScene(KageScene loadingScene) {
		this.loadingScene = loadingScene;
	}

	public KageScene getSplashScene() {
		return this.splashScene;
	}

	public void setSplashScene(KageScene splashScene) {
		this.splashScene = splashScene;
	}

	public BoundCamera getCamera() {
		return camera;
	}

	public Hashtable<String, TMXTiledMap> getKageResources() {
		return this.kageResources;
	}

	// ===========================================================
	// Override methods
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {
		// MENUVIEW and FINISHVIEW reset the bounds back to this same 800x480 area.
		camera = new BoundCamera(0, 0, 800, 480);
		camera.setBoundsEnabled(true);
		EngineOptions eOps = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(),
				this.camera);
		// Enables music, sound and multi-touch, so several touch areas such as PipoButtons can be
		// held at once.
		eOps.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		eOps.getTouchOptions().setNeedsMultiTouch(true);
		return eOps;
	}

	@Override
	protected void onCreateResources() {
		
	}

	@Override
	protected Scene onCreateScene() {
		this.state = GameState.SPLASHVIEW;
		splashScene = new SplashScene(this);
		// loadResource must come before createScene; the menu rebuild uses the same order.
		splashScene.loadResource();
		splashScene.createScene();
		return splashScene.getScene();
	}

	// ===========================================================
	// Method
	// ===========================================================
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		if (music != null) {
			// Reapplies the music's own saved state after onPauseGame turned the music off. music
			// stays null until completeLoadResource has run.
			music.setState(music.getState());
		}
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		if (music != null) {
			music.turnOffMusic();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Key-up events return true without reaching super. Back key-down goes to backpressed, and
		// other key-downs or actions fall through to super.
		if (event.getAction() != KeyEvent.ACTION_UP) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK: {
					backpressed();
					return result;
				}
				default:
					break;
				}
			}
			result = super.onKeyDown(keyCode, event);
		}
		return result;

	}
	
	
	final Handler adsHandler= new Handler();
	final Runnable unshowAdsRunnable=new Runnable()
	{
		@Override
		public void run() {
			unshowAds();
		}
		
	};
	final Runnable showAdsRunnable=new Runnable()
	{

		@Override
		public void run() {
			showAds();
		}
		
	};
	public void backpressed() {
		AlertDialog.Builder builder;
		switch (this.state) {
		case GAMEVIEW: {

			final GameScene game = ((GameScene) gameScene);
			// Saves the ignore flags so "No" restores them exactly, which keeps an already-paused
			// game paused.
			final boolean sceneig=game.getScene().isIgnoreUpdate();
			final boolean controlig=game.getControl().isIgnoreUpdate();
			
			// Freezes the scene and its control while the dialog is open.
			game.getScene().setIgnoreUpdate(true);
			game.getControl().setIgnoreUpdate(true);
			
			builder = new AlertDialog.Builder(this);
			builder.setMessage("Back to menu ?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// The click arrives on the UI thread, so scene building and
									// switching are moved to the engine's update thread.
									MainActivity.this
											.runOnUpdateThread(new Runnable() {

												@Override
												public void run() {
													try {
														// rebuild the menu scene when turning back to the menu
														music.turnOffMusic();
														music.turnMusic("finishmusic.ogg",
																true);

														// Builds a fresh MenuGame on every return, replacing
														// the previous menu scene.
														KageScene scene = new MenuGame(
																MainActivity.this);
														scene.loadResource();
														scene.createScene();
														MainActivity.this
																.setMenuScene(scene);
														// Must follow setMenuScene so that setState shows
														// the new scene.
														MainActivity.this
																.setState(GameState.MENUVIEW);

													} catch (GameStateExeption e) {
														e.printStackTrace();
													}
												}
											});

								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									game.getScene().setIgnoreUpdate(sceneig);
									game.getControl().setIgnoreUpdate(controlig);
								}
							});
			AlertDialog alertD = builder.create();
			alertD.show();
			break;
		}
		case MENUVIEW: {
			final MenuGame game = (MenuGame) menuScene;
			// Only VIEWMENU and TOUCHSCREEN ask to exit, OPTION closes the options HUD, and other
			// menu states ignore back.
			switch (game.getMenuState()) {
			case VIEWMENU:
			case TOUCHSCREEN: {
				builder = new AlertDialog.Builder(this);
				builder.setMessage("Exit Game ?")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										// Clears the HUD, then ends the whole process.
										MainActivity.this.camera
												.setHUD(null);
										android.os.Process
												.killProcess(android.os.Process
														.myPid());
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				break;
			}
			case OPTION: {
				// remove hud if press back
				game.unsethud();
				break;
			}
			default:
			}
			break;
		}

		// Back does nothing in the finish and splash views.
		case FINISHVIEW: {
			break;
		}
		case SPLASHVIEW: {

			break;
		}
		default:
			break;
		}
	}

	/**
	 * Loads the figures map, font, music and the listed maps, in that order and on the caller's
	 * thread, then runs launchScene. Load failures are printed, and launchScene still runs.
	 */
	public void completeLoadResource(Runnable launchScene) {
		// load tmx objects
		TMXLoader tmxLoader = new TMXLoader(MainActivity.this.getAssets(),
				MainActivity.this.getTextureManager(),
				MainActivity.this.getVertexBufferObjectManager());
		try {
			// Loaded first because it is passed as the second argument to every later map load. If
			// it fails, they receive null.
			kageResources.put("figures.tmx", tmxLoader.loadFromAsset("figures.tmx", null));

		} catch (final TMXLoadException e) {
			e.printStackTrace();
		}

		// load font and music
		font = new PorioFont();
		font.load(this);

		music = new KageMusic();
		music.load(this);

		try {
			String[] tmxStr = { "kagecharacter.tmx",
					"kageduongkiempos.tmx",
					"quai1character.tmx",
					"quai2character.tmx",
					"quai3character.tmx",
					"quai4character.tmx",
					"quai5character.tmx",
					"quai6character.tmx",
					"quai7character.tmx",
					"quai8character.tmx",
					"quai9character.tmx",
					"quai10character.tmx",
					"quai11character.tmx",
					"quairobotcuttay.tmx",
					"sungcharacter.tmx",
					"sungconfig.tmx",
					"quaibaycharacter.tmx",
					"giuncharacter.tmx",
					"quaithanhleocharacter.tmx",
					"menu.tmx", "menugame.tmx", "monkeycharacter.tmx",
					"minirobotcharacter.tmx", "boss1character.tmx",
					"boss2character.tmx", "boss4character.tmx",
					"boss5character.tmx", "boss6character.tmx",
					"nhencharacter.tmx",
					"ghostcitybackground.tmx", "toathapbackground.tmx",
					"tankcharacter.tmx", "tankconfig.tmx", "laserconfig.tmx",
					"bossxuongcharacter.tmx", "bossxuongconfig.tmx",
					"dembackground.tmx",
					"thanhpho2background.tmx" };
			// The try wraps the whole loop, so one failing file skips every file after it while
			// earlier ones stay loaded.
			for (String ts : tmxStr) {
				kageResources
						.put(ts,
								tmxLoader.loadFromAsset(ts, kageResources.get("figures.tmx")));
			}

		} catch (TMXLoadException e) {
			e.printStackTrace();
		}

		launchScene.run();
	}

	/**
	 * The state field is updated before switching, so it stays changed even when the switch
	 * throws. A null scene field, or a null state in the switch, becomes GameStateExeption.
	 */
	public void setState(GameState state) throws GameStateExeption {
		this.state = state;
		try {
			switch (state) {
			case SPLASHVIEW:
				try {
					getEngine().setScene(splashScene.getScene());
				} catch (NullPointerException npe) {
					throw new GameStateExeption("null when set splashview", npe);
				}
				break;
			case LOADINGVIEW:
				try {
					getEngine().setScene(loadingScene.getScene());
				} catch (NullPointerException npe) {
					throw new GameStateExeption("null when set loadingview",npe);
				}
				break;
			case MENUVIEW:
				try {
					// Posted through adsHandler so the banner changes on the UI thread while this
					// may run on the update thread.
					adsHandler.post(showAdsRunnable);
					camera.setHUD(null);
					camera.setBounds(0, 0, 800, 480);
					this.getEngine().setScene(menuScene.getScene());
					adsHandler.post(showAdsRunnable);
					
				} catch (NullPointerException npe) {
					throw new GameStateExeption("null when set menuview", npe);
				}
				break;
			case GAMEVIEW:
				try {
					// Hides the banner, shows the game scene, then calls beginGame on it.
					adsHandler.post(unshowAdsRunnable);
					getEngine().setScene(gameScene.getScene());
					((GameScene)gameScene).beginGame();
				} catch (NullPointerException npe) {
					throw new GameStateExeption("null when set gameview", npe);
				}
				break;
			case FINISHVIEW:
				try {
					// Removes any HUD and restores the menu-sized bounds before the finish scene
					// appears.
					camera.setHUD(null);
					camera.setBounds(0, 0,
							800, 480);
					getEngine().setScene(finishScene.getScene());
				} catch (NullPointerException npe) {
					throw new GameStateExeption("null when set finishview",
							npe);
				}
				break;
			default:
				break;
			}
		} catch (NullPointerException npe) {
			throw new GameStateExeption("Null state to set", npe);
		}
	}
	
	
	public  AdView adView;
	@Override
	protected void onSetContentView() {
        // Replaces the default content with a FrameLayout that holds the render surface and then
        // the banner. The banner is added last, so it draws on top, anchored bottom-center.
        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
        		FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        adView=new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER); 
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adrequest=new AdRequest.Builder().build();
	    
	    adView.refreshDrawableState();
        // Starts hidden and loads a request now; showAds below makes it visible and requests
        // again.
        adView.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
        		FrameLayout.LayoutParams.WRAP_CONTENT,
        		FrameLayout.LayoutParams.WRAP_CONTENT);
        adViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        adView.loadAd(adrequest);
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine, this);
        FrameLayout.LayoutParams surfaceViewLayoutParams = BaseGameActivity.createSurfaceViewLayoutParams();
        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
        frameLayout.addView(adView, adViewLayoutParams);
        setContentView(frameLayout, frameLayoutParams);
        showAds();
        // init interstitial ad, shown as soon as it has loaded
        mInterstitialAd= new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        // The interstitial is shown as soon as any load completes; showInterstitial only starts
        // that load.
        mInterstitialAd.setAdListener(new AdListener(){
        	public void onAdLoaded()
        	{
        		if(mInterstitialAd.isLoaded())
        			mInterstitialAd.show();
        	}
        });
        
		
	}
	InterstitialAd mInterstitialAd;
	/**
	 * Relies on onSetContentView having created mInterstitialAd. The load is posted to the UI
	 * thread.
	 */
	public void showInterstitial()
	{
		adsHandler.post(new Runnable(){

			@Override
			public void run() {
				AdRequest adRequest=new AdRequest.Builder().build();
				
				mInterstitialAd.loadAd(adRequest);
				
				
			}
			
		});
		
		
	}
	
	/**
	 * Each call sends a new banner request as well as making the banner visible.
	 */
	private void showAds()
	{
		adView.setVisibility(View.VISIBLE);
		adView.setEnabled(true);
		AdRequest adrequest=new AdRequest.Builder().build();
		adView.loadAd(adrequest);
		adView.refreshDrawableState();
	}
	/**
	 * Hides and disables the banner without loading anything.
	 */
	private void unshowAds()
	{
		adView.setVisibility(View.INVISIBLE);
		adView.setEnabled(false);
	}
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		Appirater.appLaunched(this);
	}
	

}
