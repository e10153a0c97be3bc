/*
 * Runs a two-stage enemy. In the first stage the main sprite faces the player and throws a
 * projectile once it comes within range. The first hit in that stage hides the main sprite and
 * starts the second stage. Bottom body sprite: it follows mainSprite every physics step and walks
 * toward the player in bursts. Flying part: it loops through Bezier flight paths and fires the
 * same shared projectile. The outer state and direction fields are shared by the timers, die and
 * receiveSignal. createSprite and createWeapon must run before die, attack or any flight tick,
 * because they build bottombodysprite, flypart and weapon.
 */
package com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.jaldevo.ninjakage.character.UserData;
import com.jaldevo.ninjakage.character.twodirectioncharacter.ICharacterSignal;
import com.jaldevo.playstate.PlayState;
import com.jaldevo.util.PipoUtils;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class Quai7 extends Enemy{
	/**
	 * STANDING and ATTACKING make up the first stage, HALDSTANDING and MOVING the walking stage;
	 * the walking stage never leads back to the first.
	 */
	private static final int STANDING = 0;
	private static final int ATTACKING = 1;
	private static final int HALDSTANDING = 2;
	private static final int MOVING = 3;
	
	private AnimatedSprite animatedSprite;
	private AnimatedSprite bottombodysprite;
	private VKQuai7 weapon;
	private FlyPart flypart;
	
	/**
	 * Seconds of red flashing still owed. Each die adds 0.2 and the 0.05 s blink timer takes 0.1
	 * per tick, so it drains at twice real time.
	 */
	private float attackedDuration = 0;
	
	public Quai7(TMXTiledMap map, float defaultX, float defaultY,
			PhysicsWorld physicsworld, BaseGameActivity activity, Scene scene, boolean isupdatedcamera, short categoryBits, short maskBits, short group){
		super(map, defaultX, defaultY, physicsworld, activity, scene, isupdatedcamera, categoryBits, maskBits, group);
	}
	
	/**
	 * bottombodysprite starts hidden at mainSprite's position and is shown only when die releases
	 * the flying part.
	 */
	public void createSprite(ITiledTextureRegion region, ITiledTextureRegion region2, Scene scene){
		this.bottombodysprite = new AnimatedSprite(mainSprite.getX(), mainSprite.getY(), region, this.activity.getVertexBufferObjectManager());
		this.flypart = new FlyPart(region2, scene);
		scene.attachChild(this.bottombodysprite);
		this.bottombodysprite.setVisible(false);
		// The connector ignores the body and copies mainSprite's position onto the bottom sprite
		// at every physics step.
		this.world.registerPhysicsConnector(new Quai7Connector(this.bottombodysprite, this.body, true, false));
	}
	
	public void createWeapon(ITextureRegion region, Scene scene){
		this.weapon = new VKQuai7(region, scene);
	}
	
	@Override
	public void die(int lost){
		this.health -= lost;
		this.die();
	}
	
	/**
	 * One projectile shared by the main body and the flying part; each attack moves the same
	 * sprite and body, so only one shot exists at a time.
	 */
	private class VKQuai7{
		private Sprite vksprite;
		private Body vkBody;
		
		public VKQuai7(ITextureRegion region, Scene scene){
			this.vksprite = new Sprite(0,0,region,activity.getVertexBufferObjectManager());
			this.vksprite.setScale(0.5f);
			scene.attachChild(this.vksprite);
			this.vksprite.setVisible(false);
			final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
			fixtureDef.filter.categoryBits = 4;
			// A mask of 0 stops Box2D from pairing this fixture with any category, so hits are
			// found only by the sprite distance test in VKQuai7Handler.
			fixtureDef.filter.maskBits = 0;
			fixtureDef.filter.groupIndex = -1;
			// The body is kinematic, so gravity does not act on it and it moves only by the
			// velocity that attack sets.
			this.vkBody = PhysicsFactory.createBoxBody(world, this.vksprite, BodyDef.BodyType.KinematicBody, fixtureDef);
			this.vkBody.setUserData(ICharacterSignal.DEFINEDUSERDATATYPE2);
			world.registerPhysicsConnector(new PhysicsConnector(this.vksprite, this.vkBody, true, false));
			this.vksprite.registerUpdateHandler(new VKQuai7Handler());
		}
		
		/**
		 * type picks the rotation and vertical speed together: 0 is straight, while 1 and 2 are
		 * opposite diagonals. Every call shown here passes type 0.
		 */
		public void attack(float x, float y, int type, int direction){
			if(type == 0){
				this.vksprite.setRotation(0);
			}
			else if(type == 1){
				this.vksprite.setRotation((direction == -1)?45:-45);
			}
			else if(type == 2){
				this.vksprite.setRotation((direction == -1)?-45:45);
			}
			this.vksprite.setVisible(true);
			this.vksprite.setFlippedHorizontal(direction != -1);
			// Pixel coordinates are divided by the pixel-to-meter ratio to give physics units.
			this.vkBody.setTransform(x/PIXEL_TO_METER_RATIO_DEFAULT, y/PIXEL_TO_METER_RATIO_DEFAULT, 0);
			// Speeds are in physics units. Example: direction 1 with type 0 gives (8, 0), and
			// direction -1 with type 1 gives (-8, -6).
			this.vkBody.setLinearVelocity((direction == -1)? -8f:8f, (type == 0)?0:((type == 1)?-6:6));
		}
		
		/**
		 * Each frame while the shot is visible, it needs both bounding-box overlap and centres
		 * within 40 px to count. A hit costs the player 2 and hides the shot, so one shot damages
		 * once.
		 */
		private final class VKQuai7Handler implements IUpdateHandler{
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if(vksprite.isVisible()){
					Kage kage = (Kage)maincharacter;
					if(kage.collide(vksprite)){
						float x1 = vksprite.getX() + vksprite.getWidth()/2;
						float y1 = vksprite.getY() + vksprite.getHeight()/2;
						float x2 = maincharacter.getMainSprite().getX() + maincharacter.getMainSprite().getWidth()/2;
						float y2 = maincharacter.getMainSprite().getY() + maincharacter.getMainSprite().getHeight()/2;
						float d = PipoUtils.getDistance(x1, y1, x2, y2);
						if(d <= 40){
							maincharacter.die(2);
							vksprite.setVisible(false);
						}
					}
				}
			}

			@Override
			public void reset() {}
		}
	}
	
	/**
	 * The flying part, returned by getWeapon. Its collide both tests for a hit and applies the
	 * damage.
	 */
	private final class FlyPart implements IWeapon{
		/**
		 * Samples per flight path; the 0.01 s timer consumes one per tick, so each path lasts
		 * about one second nominally.
		 */
		private static final int MAXPOINT = 100;
		/**
		 * Flight states cycle FLYWAITING, FLYUP, FLYTOP, FLYDOWN, ENDFLY, FLYATTACKING, then back
		 * to FLYWAITING.
		 */
		private static final int FLYWAITING = 0;
		private static final int FLYUP = 1;
		private static final int FLYTOP = 2;
		private static final int FLYDOWN = 3;
		private static final int ENDFLY = 4;
		private static final int FLYATTACKING = 5;
		
		/**
		 * Set by the outer die on release and cleared when flyhealth reaches 0; all three flight
		 * handlers do nothing while it is false.
		 */
		private boolean canFly = false;
		/**
		 * True while a path is being walked; the update handler moves to the next state only once
		 * the path timer clears it.
		 */
		private boolean hasFlyPoint = false;
		private int currentFlyPoint = 0;
		private float[] moveX;
		private float[] moveY;
		int flyhealth = 3;
		private int flydirection = -1;
		private int flystate = 0;
		private AnimatedSprite flysprite;
		private AnimatedSprite[] vkhiteffect;
		
		/**
		 * Three handlers split the work: the update handler picks each next path, the 0.01 s timer
		 * steps along it and the 0.5 s timer runs the attack phase.
		 */
		public FlyPart(ITiledTextureRegion region, Scene scene){
			this.flysprite = new AnimatedSprite(mainSprite.getX(), mainSprite.getY(), region, activity.getVertexBufferObjectManager());
			scene.attachChild(this.flysprite);
			this.flysprite.setVisible(false);
			this.flysprite.animate(100l, true);
			this.moveX = new float[MAXPOINT];
			this.moveY = new float[MAXPOINT];
			this.flysprite.registerUpdateHandler(new FlyPartUpdateHandler());
			this.flysprite.registerUpdateHandler(new TimerHandler(0.01f, true, new FlyPartCallBack()));
			this.flysprite.registerUpdateHandler(new TimerHandler(0.5f, true, new FlyAttackCallBack()));
		}
		
		@Override
		public void attachBloodSprite(AnimatedSprite[] s){
			this.vkhiteffect = s;
		}
		
		@Override
		public boolean collide(Sprite sprite){
			boolean b = false;
			if(this.flysprite.isVisible() && this.flysprite.collidesWith(sprite)){
				float x1 = this.flysprite.getX() + this.flysprite.getWidth()/2f;
				float y1 = this.flysprite.getY() + this.flysprite.getHeight()/2f;
				float x2 = sprite.getX() + sprite.getWidth()/2f;
				float y2 = sprite.getY() + sprite.getHeight()/2f;
				float d = PipoUtils.getDistance(x1, y1, x2, y2);
				// Each overlapping call within 60 px counts as one hit, so three counted calls
				// destroy the part and return true each time.
				if(d <= 60f){
					this.flyhealth--;
					this.hiteffect();
					if(this.flyhealth <= 0){
						this.flysprite.setVisible(false);
						this.canFly = false;
						explore(this.flysprite);
						activity.getMusic().turnSound("explosion.ogg");
					}
					b = true;
				}
			}
			return b;
		}
		
		public void hiteffect(){
			// The first hidden effect sprite is started, leaving the rest for the next hits.
			// attachBloodSprite must have been called first, since vkhiteffect is null until then.
			for (int i = 0; i < vkhiteffect.length; i++) {
				// Hits that arrive while every effect sprite is still playing show no effect.
				if(!vkhiteffect[i].isVisible()){
					vkhiteffect[i].setPosition(flysprite.getX() + flysprite.getWidth()/2f - vkhiteffect[i].getWidth()/4f, flysprite.getY() + flysprite.getHeight()/2f - vkhiteffect[i].getHeight()/2f);
					vkhiteffect[i].setVisible(true);
					vkhiteffect[i].animate(50l, false, hideAnimation);
					break;
				}
			}
		}
		
		@Override
		public Vector2 getPosition(float offX, float offY){
			return null;
		}
		
		/**
		 * flyTopCount counts side swings at the top; it is reset when FLYUP ends.
		 */
		private final class FlyPartUpdateHandler implements IUpdateHandler{
			int flyTopCount = 0;
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if(canFly){
					if(!hasFlyPoint){
						if(flystate == FLYWAITING){
							// Each path starts from the sprite's current position, so every loop
							// begins wherever the previous attack phase left it.
							flystate = FLYUP;
							hasFlyPoint = true;
							currentFlyPoint = 0;
							// The rise arcs up, bent by the control points, to 250 px ahead and
							// 200 px up.
							refreshDyPosCubic(flysprite.getX(), flysprite.getY(), 
									flysprite.getX(), flysprite.getY()-150, 
									flysprite.getX()+(((flydirection == -1)?-1:1)*200), flysprite.getY()-250, 
									flysprite.getX()+(((flydirection == -1)?-1:1)*250), flysprite.getY()-200);
						}
						else if(flystate == FLYUP){
							// The rise ends without a new path, so the first swing is set up on
							// the next frame.
							flystate = FLYTOP;
							this.flyTopCount = 0;
						}
						else if(flystate == FLYTOP){
							// Two swings then the dive: the count goes 0 to 1, then 1 to 2, then
							// the state becomes FLYDOWN. The return skips the flip below.
							if(this.flyTopCount == 2){
								flystate = FLYDOWN;
								return;
							}
							else{
								this.flyTopCount++;
								flydirection = (flydirection == -1)?1:-1;
								hasFlyPoint = true;
								currentFlyPoint = 0;
								// All three remaining points sit at the end, giving x = start +
								// d*(1-(1-t)^3): at t = 0.5, 218.75 of the 250 px are already
								// covered, so the swing starts fast and eases in.
								float d = (flydirection == -1)?-250:250;
								refreshDyPosCubic(flysprite.getX(), flysprite.getY(), 
										flysprite.getX()+d, flysprite.getY(), 
										flysprite.getX()+d, flysprite.getY(), 
										flysprite.getX()+d, flysprite.getY());
							}
						}
						else if(flystate == FLYDOWN){
							// The dive targets the player's top-left corner as read now; the path
							// is fixed, so it does not track later movement.
							flystate = ENDFLY;
							hasFlyPoint = true;
							currentFlyPoint = 0;
							float x1 = flysprite.getX();
							float y1 = flysprite.getY();
							float x2 = maincharacter.getMainSprite().getX();
							float y2 = maincharacter.getMainSprite().getY();
							flydirection = (x1 < x2)?1:-1;

							refreshDyPosCubic(x1, y1, x2, y2, x2, y2, x2, y2);
						}
						else if(flystate == ENDFLY){
							flystate = FLYATTACKING;
						}
						// Runs after every state step except the FLYTOP-to-FLYDOWN return;
						// direction -1 leaves the sprite unflipped.
						flysprite.setFlippedHorizontal(flydirection != -1);
					}
				}
			}
			@Override
			public void reset() {}
		}
		
		// Fills the path with points on the cubic Bezier curve from the start to the end point bent by the two control points.
		public void refreshDyPosCubic(float mX1, float mY1, float mC1X, float mC1Y, float mC2X, float mC2Y, float mX2, float mY2){
			float t = 0;
			// t runs 0, 0.01 … about 0.99, so the first sample equals the start point and the end
			// point is only approached, never stored exactly.
			float incre = 1/(float)MAXPOINT;
			for(int i = 0; i < MAXPOINT; i++){
				this.moveX[i] = (1-t)*(1-t)*(1-t)*mX1 + 3*(1-t)*(1-t)*t*mC1X + 3*(1-t)*t*t*mC2X + t*t*t*mX2;
				this.moveY[i] = (1-t)*(1-t)*(1-t)*mY1 + 3*(1-t)*(1-t)*t*mC1Y + 3*(1-t)*t*t*mC2Y + t*t*t*mY2;
				t += incre;
			}
		}
		
		private final class FlyPartCallBack implements ITimerCallback{
			int zig = 0;
			boolean flag = false;
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(canFly && hasFlyPoint){
					// A spare tick at the end moves nothing and only hands control back to the
					// update handler.
					if(currentFlyPoint >= MAXPOINT){
						hasFlyPoint = false;
					}
					else{
						// flag alternates every tick, so every second tick places the sprite 2 px
						// lower, giving a small jitter; zig cycles 1 to 3.
						flysprite.setPosition(moveX[currentFlyPoint], moveY[currentFlyPoint] + ((flag && zig <= 3)?2:0));
						flag = !flag;
						if(zig == 3) zig = 0;
						zig++;
						currentFlyPoint++;
					}
				}
			}
		}
		
		/**
		 * On each 0.5 s tick in FLYATTACKING the part turns toward the player's centre and tilts
		 * 35 degrees.
		 */
		private final class FlyAttackCallBack implements ITimerCallback{
			int count = 0;
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(canFly){
					float fx = flysprite.getX() + flysprite.getWidth()/2.0f;
					float kagex = maincharacter.getMainSprite().getX() + maincharacter.getMainSprite().getWidth()/2.0f;
					if(flystate == FLYATTACKING){
						count++;
						flydirection = (fx < kagex)?1:-1;
						flysprite.setFlippedHorizontal(flydirection != -1);
						flysprite.setRotation((flydirection == -1)?35:-35);
						// It fires straight on the 2nd and 4th ticks. After the 4th it clears the
						// tilt and returns to FLYWAITING, which starts a new rise.
						if(count == 2 || count == 4){
							weapon.attack(flysprite.getX() + ((flydirection == -1)?0:80), 
									flysprite.getY() + 23, 0, flydirection);
							if(count == 4){
								flystate = FLYWAITING;
								count = 0;
								flysprite.setRotation(0);
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public void initProperties(){
		this.body.setUserData(new UserData(Enemy.SIGNALTYPE1, this));
		this.mainSprite.setVisible(true);
		this.animatedSprite = (AnimatedSprite)this.mainSprite;
		// Passes the constant 2 as a frame index, so the body rests on frame 2.
		this.animatedSprite.stopAnimation(HALDSTANDING);
		this.health = 3;
		this.state = STANDING;
		this.animatedSprite.registerUpdateHandler(new TimerHandler(1.0f,true, new Quai7AttackCallBack()));
		this.animatedSprite.registerUpdateHandler(new TimerHandler(0.5f, true, new WalkingCallBack()));
		this.animatedSprite.registerUpdateHandler(new Quai7UpdateHandler());
		// Blink timer: while time is owed it toggles red and white every 0.05 s. Once drained it
		// resets to white and sets flag so the next flash begins red.
		this.mainSprite.registerUpdateHandler(new TimerHandler(0.05f,true, new ITimerCallback() {
			boolean flag = true;
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(attackedDuration > 0){
					if(flag) mainSprite.setColor(1, 0, 0);
					else mainSprite.setColor(1, 1, 1);
					flag = !flag;
					attackedDuration -= 0.1f;
				}
				else{
					flag = true;
					mainSprite.setColor(1, 1, 1);
				}
			}
		}));
	}
	
	@Override
	public void receiveSignal(int signal){
		switch(signal){
		case 0: if(this.state == MOVING) this.state = HALDSTANDING; break;
		}
	}
	
	@Override
	public void die() {
		this.attackedDuration += 0.2f;
		super.die();
		// super.die runs first, so the health read here already reflects that call.
		if(this.health <= 0){
			this.bottombodysprite.setVisible(false);
			this.activity.getMusic().turnSound("explosion.ogg");
		}
		// Only the first hit can pass this test, since no later code sets STANDING or ATTACKING
		// again. mainSprite becomes transparent but keeps its contact check and still anchors the
		// bottom sprite.
		if(this.state == STANDING || this.state == ATTACKING){
			this.state = HALDSTANDING;
			this.animatedSprite.setAlpha(0f);
			this.bottombodysprite.setVisible(true);
			this.bottombodysprite.setFlippedHorizontal(this.direction != -1);
			this.flypart.flydirection = this.direction;
			this.flypart.canFly = true;
			this.flypart.flysprite.setVisible(true);
			this.flypart.flysprite.setPosition(this.mainSprite.getX(), this.mainSprite.getY());
		}
	}
	
	@Override
	public void attack(){
		// The shot starts 40 px below mainSprite's top, and 80 px to the right when facing right.
		this.weapon.attack(this.mainSprite.getX() + ((this.direction == -1)?0:80), this.mainSprite.getY() + 40, 0, this.direction);
	}
	
	@Override
	public IWeapon getWeapon() {
		// Returns the flying part, not the projectile, so hits aimed at this enemy's weapon go to
		// FlyPart.collide.
		return this.flypart;
	}

	private final class Quai7Connector extends PhysicsConnector{
		public Quai7Connector(IAreaShape pAreaShape, Body pBody, boolean pUdatePosition, boolean pUpdateRotation){
			super(pAreaShape, pBody, pUdatePosition, pUpdateRotation);
		}
		
		@Override
		public void onUpdate(final float pSecondsElapsed){
			// Overrides the whole step, so the body's own position is never applied to this
			// sprite.
			bottombodysprite.setPosition(mainSprite.getX(), mainSprite.getY());
		}
	}
	
	private final class Quai7UpdateHandler implements IUpdateHandler{

		@Override
		public void onUpdate(float pSecondsElapsed) {
			// Contact damage checked every frame: overlap plus centres within 40 px calls the
			// player's die with no amount, and repeats for as long as they touch.
			if(mainSprite.collidesWith(maincharacter.getMainSprite())){
				float x1 = mainSprite.getX() + mainSprite.getWidth()/2;
				float y1 = mainSprite.getY() + mainSprite.getHeight()/2;
				float x2 = maincharacter.getMainSprite().getX() + maincharacter.getMainSprite().getWidth()/2;
				float y2 = maincharacter.getMainSprite().getY() + maincharacter.getMainSprite().getHeight()/2;
				if(PipoUtils.getDistance(x1, y1, x2, y2) <= 40){
					maincharacter.die();
				}
			}
		}

		@Override
		public void reset() {}
	}
	
	private final class Quai7AttackCallBack implements ITimerCallback{
		int count = 0;
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			if(PlayState.PLAY.isActive()){
				float x1 = mainSprite.getX() + mainSprite.getWidth()/2;
				float y1 = mainSprite.getY() + mainSprite.getHeight()/2;
				float x2 = maincharacter.getMainSprite().getX() + maincharacter.getMainSprite().getWidth()/2;
				float y2 = maincharacter.getMainSprite().getY() + maincharacter.getMainSprite().getHeight()/2;
				if(state == STANDING){
					float d = PipoUtils.getDistance(x1, y1, x2, y2);
					// Example: with the player's centre 300 px away, STANDING becomes ATTACKING
					// with count 0. The same tick counts 1, the shot fires on the third tick,
					// about 2 s later, and the state returns to STANDING.
					if(d <= 400){
						count = 0;	
						state = ATTACKING;
					}
				}
				if(state == ATTACKING){
					count++;
					direction = (x1 < x2)?1:-1;
					mainSprite.setFlippedHorizontal(direction != -1);
					if(count == 3){
						attack();
						state = STANDING;
						count = 0;
					}
				}
			}
		}
	}
	
	private final class WalkingCallBack implements ITimerCallback{
		int count = 0;
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			// Both the first stage and FLYATTACKING skip these branches, so only the count grows
			// until the release resets it.
			if(state == HALDSTANDING){
				state = MOVING;
				this.count = 0;
			}
			// The walk starts one tick after MOVING is set, heading toward the player's centre at
			// 3 units.
			if(state == MOVING && count == 1){
				if(bottombodysprite.getX()+ bottombodysprite.getWidth()/2 < maincharacter.getMainSprite().getX() + maincharacter.getMainSprite().getWidth()/2){
					direction = 1;
				}
				else{
					direction = -1;
				}
				bottombodysprite.setFlippedHorizontal(direction != -1);
				body.setLinearVelocity((direction == -1)?-3:3,0);
				bottombodysprite.animate(50l, true);
			}
			// The body walks while count goes from 1 to 10, about 4.5 s, then stops and waits
			// about 1 s before the next burst.
			if(state == MOVING && count >= 10){
				body.setLinearVelocity(0, body.getLinearVelocity().y);
				bottombodysprite.stopAnimation(0);
				state = HALDSTANDING;
			}
			count++;
		}
	}
}
