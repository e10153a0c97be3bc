/*
 * Builds and runs one stage in two calls: loadResource picks the stage index from the saved map
 * name and loads its TMX map, then createScene builds the physics world, background, ground
 * bodies, finish area, player, enemies and HUD from the map's object groups. beginGame is called
 * after that to set the camera bounds and start play. StageHandler checks every frame for a lost
 * game or a cleared stage, and end or clearStage then moves to the finish scene or loads the next
 * stage, setting ended so this happens only once. Ground contacts reach the player through
 * GroundContactListener.
 */
package com.jaldevo.ninjakage.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.jaldevo.control.PipoButton;
import com.jaldevo.ninjakage.MainActivity;
import com.jaldevo.ninjakage.SavedGame.SavedGame;
import com.jaldevo.ninjakage.background.DemBackGround;
import com.jaldevo.ninjakage.background.GhostCityBackground;
import com.jaldevo.ninjakage.background.ThanhPhoBackGround;
import com.jaldevo.ninjakage.background.ToaThapBackGround;
import com.jaldevo.ninjakage.character.UserData;
import com.jaldevo.ninjakage.character.twodirectioncharacter.ICharacterSignal;
import com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter.Boss6;
import com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter.Enemy;
import com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter.Kage;
import com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter.Quai1;
import com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter.Quai7;
import com.jaldevo.ninjakage.constants.GameConstants;
import com.jaldevo.ninjakage.gamestate.GameState;
import com.jaldevo.ninjakage.gamestate.exception.GameStateExeption;
import com.jaldevo.playstate.PlayState;
import com.jaldevo.util.PipoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * One stage, the saved one: its ground, background, player and enemies in a Box2D world, and the
 * control HUD. Reaching the finish area (on the boss stage: defeating the boss) starts the next
 * stage; losing the last life ends the game.
 */
public class GameScene extends KageScene implements GameConstants {
	/**
	 * Seconds between the boss's defeat and the stage clear.
	 */
	private static final float BOSSCLEARTIME = 3f;

	private TMXTiledMap stageMap;
	private TMXTiledMap backgroundMap;
	/**
	 * Maps preloaded by the activity, keyed by file name; the stage map itself is loaded here.
	 */
	private Hashtable<String, TMXTiledMap> resources;
	/**
	 * Index into both stages and backgrounds.
	 */
	private int stage;
	private PhysicsWorld world;
	private HUD control;
	private Kage kage;
	private Boss6 boss;
	/**
	 * Null when the map has no finish object; only the non-boss check uses it.
	 */
	private Rectangle finishArea;
	private final ArrayList<Enemy> enemies = new ArrayList<Enemy>();
	/**
	 * Set once the stage ends, so StageHandler stops acting.
	 */
	private boolean ended = false;
	/**
	 * Time since the boss was defeated, added to only while boss.failed holds.
	 */
	private float bossDefeatedTime = 0;
	private VertexBufferObjectManager vbom;

	public GameScene(MainActivity activity) {
		super(activity);
	}

	public HUD getControl() {
		return control;
	}

	@Override
	public void loadResource() {
		vbom = activity.getVertexBufferObjectManager();
		resources = activity.getKageResources();
		// indexOf gives -1 for a saved name that is not in stages, and Math.max turns that into
		// stage 0.
		stage = Math.max(0, Arrays.asList(stages).indexOf(SavedGame.getInstance(activity).getMap()));
		try {
			stageMap = new TMXLoader(activity.getAssets(), activity.getTextureManager(), vbom)
					.loadFromAsset(stages[stage], resources.get("figures.tmx"));
		} catch (TMXLoadException e) {
			// A load failure is only printed, and stageMap stays null.
			e.printStackTrace();
		}
		backgroundMap = resources.get(backgrounds[stage]);
	}

	@Override
	public void createScene() {
		scene = new Scene();
		// Gravity of 10 toward +y, which is down on screen; false turns off body sleeping.
		world = new PhysicsWorld(new Vector2(0, 10), false);
		world.setContactListener(new GroundContactListener());
		// Registering the world on the scene steps it every frame.
		scene.registerUpdateHandler(world);

		SpriteBackground background = new SpriteBackground(new Sprite(0, 0,
				PipoUtils.getTextureRegion(backgroundMap, "background"), vbom));
		scene.setBackground(background);
		// Stage index 3 and any higher value share the last background.
		switch (stage) {
		case 0:
			new ThanhPhoBackGround(scene, background, backgroundMap, activity);
			break;
		case 1:
			new DemBackGround(scene, background, backgroundMap, activity);
			break;
		case 2:
			new GhostCityBackground(scene, background, backgroundMap, activity);
			break;
		default:
			new ToaThapBackGround(scene, background, backgroundMap, activity);
		}

		for (TMXObject ground : objects("ground")) {
			// createBoxBody takes the centre in pixels, so the object's top-left corner is shifted
			// by half its size; for example x 0 with width 200 gives a centre of 100.
			Body body = PhysicsFactory.createBoxBody(world, ground.getX() + ground.getWidth() / 2f,
					ground.getY() + ground.getHeight() / 2f, ground.getWidth(), ground.getHeight(),
					BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(0, 0, 0, false,
							CATEGORYGROUND, CATEGORYCHARACTER, (short) 0));
			// GroundContactListener compares against this string tag.
			body.setUserData("ground");
		}
		// With several finish objects all are attached, but only the last is kept in finishArea.
		for (TMXObject finish : objects("finish")) {
			finishArea = new Rectangle(finish.getX(), finish.getY(), finish.getWidth(),
					finish.getHeight(), vbom);
			// Invisible; it serves only as a collision box for the player's sprite.
			finishArea.setVisible(false);
			scene.attachChild(finishArea);
		}

		// The first kage object is the start point; a map without one throws
		// IndexOutOfBoundsException.
		TMXObject start = objects("kage").get(0);
		kage = new Kage(resources.get("kagecharacter.tmx"), start.getX(), start.getY(), world,
				activity, scene, true, CATEGORYCHARACTER, CATEGORYGROUND, (short) 0);
		for (TMXObject o : objects("quai1")) {
			addEnemy(new Quai1(resources.get("quai1character.tmx"), o.getX(), o.getY(), world,
					activity, scene, false, CATEGORYCHARACTER, CATEGORYGROUND, (short) 0));
		}
		TMXTiledMap quai7Map = resources.get("quai7character.tmx");
		for (TMXObject o : objects("quai7")) {
			Quai7 quai7 = new Quai7(quai7Map, o.getX(), o.getY(), world, activity, scene, false,
					CATEGORYCHARACTER, CATEGORYGROUND, (short) 0);
			// The extra sprites and the weapon are made before addEnemy, which asks getWeapon for
			// a blood pool and calls initProperties.
			quai7.createSprite((ITiledTextureRegion) PipoUtils.getTextureRegion(quai7Map, "quai7chan"),
					(ITiledTextureRegion) PipoUtils.getTextureRegion(quai7Map, "quai7bay"), scene);
			quai7.createWeapon(PipoUtils.getTextureRegion(quai7Map, "quai7dan"), scene);
			addEnemy(quai7);
		}
		for (TMXObject o : objects("boss6")) {
			// With several boss6 objects the field keeps the last one, which is the one the HUD
			// and StageHandler watch.
			boss = new Boss6(resources.get("boss6character.tmx"), o.getX(), o.getY(), world,
					activity, scene, false, CATEGORYCHARACTER, CATEGORYGROUND, (short) 0);
			boss.createLineSegment(PipoUtils.getObjectGroup(stageMap, "line"));
			addEnemy(boss);
		}
		// The same list object, not a copy, so the player strikes exactly the enemies added here.
		kage.enemies = enemies;
		// Runs after enemies is set; createControl runs after boss has been decided, since it
		// checks boss.
		kage.initProperties();
		createControl();
		// Registered after the world, so it runs after each physics step.
		scene.registerUpdateHandler(new StageHandler());
	}

	private ArrayList<TMXObject> objects(String group) {
		TMXObjectGroup objectGroup = PipoUtils.getObjectGroup(stageMap, group);
		// A missing group gives an empty list, so a stage may omit any group.
		return objectGroup == null ? new ArrayList<TMXObject>() : objectGroup.getTMXObjects();
	}

	private void addEnemy(Enemy enemy) {
		// Set before the enemy's initProperties runs.
		enemy.maincharacter = kage;
		if (enemy.getWeapon() != null) {
			ITiledTextureRegion blood = (ITiledTextureRegion) PipoUtils.getTextureRegion(
					resources.get("figures.tmx"), "mau");
			// Three hidden blood sprites per weapon, attached to the scene and handed to the
			// weapon.
			AnimatedSprite[] pool = new AnimatedSprite[3];
			for (int i = 0; i < pool.length; i++) {
				pool[i] = new AnimatedSprite(0, 0, blood, vbom);
				pool[i].setVisible(false);
				scene.attachChild(pool[i]);
			}
			enemy.getWeapon().attachBloodSprite(pool);
		}
		enemy.initProperties();
		enemies.add(enemy);
	}

	/**
	 * The move pad at the bottom left, Jump and Attack at the bottom right, health and lives at
	 * the top left and, on the boss stage, the boss's health at the top right.
	 */
	private void createControl() {
		control = new HUD();
		TMXTiledMap figures = resources.get("figures.tmx");
		ITextureRegion padRegion = PipoUtils.getTextureRegion(figures, "pad");
		control.attachChild(new Sprite(10, 310, padRegion, vbom));
		// Knob rest position; the pad action moves it 40 pixels to the left or right of here.
		final Sprite knob = new Sprite(58, 358, PipoUtils.getTextureRegion(figures, "knob"), vbom);
		control.attachChild(knob);
		PipoButton pad = new PipoButton(10, 310, 160, 160, 0.05f, activity,
				new PipoButton.IButtonAction() {
					@Override
					public void action(Hashtable<String, Rectangle> rectangles,
							Hashtable<String, Sprite> sprites, float timereset, float previousX,
							float previousY) {
						Sprite knob = sprites.get("knob");
						// The code takes 0,0 as no touch, so the player stands and the knob
						// returns to rest; any other x below 80, half the pad's 160 width, moves
						// left (for example 30), and 80 or more moves right.
						if (previousX == 0 && previousY == 0) {
							kage.stand();
							knob.setPosition(58, 358);
						} else if (previousX < 80) {
							kage.moveleft();
							knob.setPosition(18, 358);
						} else {
							kage.moveright();
							knob.setPosition(98, 358);
						}
					}
				});
		pad.addSprite("knob", knob);
		pad.attachTo(control);
		String[] names = { "Jump", "Attack" };
		String[] tilesets = { "jumpbutton", "attackbutton" };
		for (int i = 0; i < 2; i++) {
			// Captured on each pass so each button's listener knows which action it runs.
			final boolean jump = i == 0;
			// Jump sits at x 580 and Attack at 690, each 96 pixels square, with 14 pixels between
			// them.
			float x = 580 + i * 110;
			Sprite button = new Sprite(x, 370, PipoUtils.getTextureRegion(figures, tilesets[i]), vbom);
			button.attachChild(new Text(8, 30, activity.getFont().getFont(), names[i], vbom));
			control.attachChild(button);
			new PipoButton(x, 370, 96, 96, 0.05f, activity, new PipoButton.IButtonAction() {
				@Override
				public void action(Hashtable<String, Rectangle> rectangles,
						Hashtable<String, Sprite> sprites, float timereset, float previousX,
						float previousY) {
					// Acts only on a touch position other than 0,0, the no-touch case.
					if (previousX != 0 || previousY != 0) {
						if (jump) {
							kage.jump();
						} else {
							kage.attack();
						}
					}
				}
			}).attachTo(control);
		}
		// Room for 12 characters; for example "Health: 20" uses 10.
		final Text healthText = new Text(10, 10, activity.getFont().getFont(), "", 12, vbom);
		final Text lifeText = new Text(10, 50, activity.getFont().getFont(), "", 12, vbom);
		final Text bossText = new Text(560, 10, activity.getFont().getFont(), "", 12, vbom);
		control.attachChild(healthText);
		control.attachChild(lifeText);
		if (boss != null) {
			control.attachChild(bossText);
			// Set so that the first HUD update writes the boss's health.
			boss.updateHealth = true;
		}
		control.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				healthText.setText("Health: " + kage.health);
				lifeText.setText("Lives: " + kage.life);
				// The boss text changes only when the boss flags a new health value, and the flag
				// is cleared here.
				if (boss != null && boss.updateHealth) {
					boss.updateHealth = false;
					bossText.setText("Boss: " + boss.health);
				}
			}

			@Override
			public void reset() {
			}
		});
	}

	/**
	 * Called once the scene is on the engine: the camera shows the stage and the control (it already
	 * follows the player, see TwoDirectionCharacter), and play begins.
	 */
	public void beginGame() {
		// The bounds in pixels are the map's size; for example 100 columns of 32-pixel tiles give
		// a width of 3200.
		activity.getCamera().setBounds(0, 0, stageMap.getTileColumns() * stageMap.getTileWidth(),
				stageMap.getTileRows() * stageMap.getTileHeight());
		activity.getCamera().setHUD(control);
		PlayState.setActive(PlayState.PLAY);
	}

	private void end(boolean win) {
		// Set first, so StageHandler does nothing on later frames.
		ended = true;
		PlayState.setActive(null);
		FinishScene finish = new FinishScene(activity, win);
		// The finish scene is fully built before the state change shows it.
		finish.loadResource();
		finish.createScene();
		activity.setFinishScene(finish);
		try {
			// A refused change is only printed.
			activity.setState(GameState.FINISHVIEW);
		} catch (GameStateExeption e) {
			e.printStackTrace();
		}
	}

	/**
	 * The next stage is saved and loaded; after the last one the game is won and starts over from
	 * the first stage.
	 */
	private void clearStage() {
		SavedGame savedGame = SavedGame.getInstance(activity);
		// For example, from stage 2 of 4 the next map, stages[3], is saved and the loading scene
		// shown; from stage 3 the first map is saved and the game is won.
		if (stage + 1 < stages.length) {
			ended = true;
			PlayState.setActive(null);
			savedGame.saveMap(stages[stage + 1]);
			LoadingScene.show(activity);
		} else {
			savedGame.saveMap(stages[0]);
			end(true);
		}
	}

	private final class StageHandler implements IUpdateHandler {
		@Override
		public void onUpdate(float pSecondsElapsed) {
			if (ended) {
				return;
			}
			// On a loss, the saved life and health are reset to the maximums so the next game
			// starts full.
			if (kage.life <= 0) {
				SavedGame savedGame = SavedGame.getInstance(activity);
				savedGame.saveLife(MAXLIFE);
				savedGame.saveHealth(MAXHEALTH);
				end(false);
			} else if (boss != null ? boss.failed
					&& (bossDefeatedTime += pSecondsElapsed) >= BOSSCLEARTIME
					: finishArea != null && kage.getMainSprite().collidesWith(finishArea)) {
				// Reached on the boss stage once boss.failed has held for BOSSCLEARTIME seconds,
				// the timer adding up only while failed is true because && short-circuits; on
				// other stages it is reached when the player's sprite touches finishArea.
				clearStage();
			}
		}

		@Override
		public void reset() {
		}
	}

	/**
	 * Tells a character that its body touches the ground.
	 */
	private static final class GroundContactListener implements ContactListener {
		@Override
		public void beginContact(Contact contact) {
			// Both orders are tried, since either fixture may belong to the character.
			signal(contact.getFixtureA().getBody(), contact.getFixtureB().getBody());
			signal(contact.getFixtureB().getBody(), contact.getFixtureA().getBody());
		}

		private void signal(Body body, Body other) {
			Object data = body.getUserData();
			// Only a body tagged with a UserData of type SIGNALTYPE1 that touches a body tagged
			// "ground" gets signal 0.
			if (data instanceof UserData && ((UserData) data).type == ICharacterSignal.SIGNALTYPE1
					&& "ground".equals(other.getUserData())) {
				((UserData) data).character.receiveSignal(0);
			}
		}

		@Override
		public void endContact(Contact contact) {
		}

		@Override
		public void preSolve(Contact contact, Manifold oldManifold) {
		}

		@Override
		public void postSolve(Contact contact, ContactImpulse impulse) {
		}
	}
}
