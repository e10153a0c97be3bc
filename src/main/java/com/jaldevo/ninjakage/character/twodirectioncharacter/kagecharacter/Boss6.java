/*
 * Runs a two-phase boss fight. A human sprite transforms into a demon, which then loops through
 * jumps, an arcing flight that throws three fireballs, a projectile slash and a run-and-strike,
 * while also counting the hits it takes. initProperties wires up the sprites and the projectile
 * pools, and starts a 0.01 s timer whose callback drives a state machine over the
 * HUMAN/HUMANTODEMON/DEMON phases and, inside DEMON, over DemonState. Fields such as demonState,
 * faster, direction and mainSprite are shared and changed by the timer callback, the animation
 * listeners and the projectile callbacks alike. createLineSegment must supply the ground polyline
 * before any fireball flies, because fireballs stop on those segments.
 */
package com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.util.Pair;

import com.badlogic.gdx.math.Vector2;
import com.jaldevo.ninjakage.character.UserData;
import com.jaldevo.playstate.PlayState;
import com.jaldevo.util.PipoUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Swaps mainSprite among seven animated sprites so that only the sprite for the current action is
 * shown, and keeps three kinds of effect objects attached to that sprite's parent.
 */
public class Boss6 extends Boss {
	/**
	 * Top-level phases. The timer callback moves forward through them in order.
	 */
	private static final int HUMAN =0;
	private static final int HUMANTODEMON=1;
	private static final int DEMON=2;
	private static final int DIE=3;
	
	private AnimatedSprite bosshuman;
	private AnimatedSprite bosshumantodemon;
	private AnimatedSprite bossdemonskill;
	private AnimatedSprite bossdemonduongtho;
	private AnimatedSprite bossdemonchem;
	private AnimatedSprite bossdemonchay;
	private AnimatedSprite bossdemonnhay;
	/**
	 * Pool of five slash projectiles. A long slash reuses the first hidden one.
	 */
	DuongChem[] duongChems;
	/**
	 * Three fireballs, all thrown together by the skill animation.
	 */
	CucLua[] cucluas;
	Explosion explosion;
	/**
	 * Sub-state inside DEMON. It starts in STANDTOSKILL, so the first demon action is the jump
	 * cycle.
	 */
	DemonState demonState=DemonState.STANDTOSKILL;
	/**
	 * Set once health drops to 10 or below. It shortens the waits and speeds up the run and the
	 * flight.
	 */
	boolean faster=false;
	//hashtable de lay chenh lech giua sprite va body
	Hashtable<Sprite, Vector2> sbdistance;
	public Boss6(TMXTiledMap tmxtilemap, float posX, float posY,
			PhysicsWorld world, BaseGameActivity activity, Scene scene,
			boolean isCameraUpdated, short categorybit,
			short maskbit, short groupindex) {
		super(tmxtilemap, posX, posY, world, activity, scene, isCameraUpdated,
				categorybit, maskbit, groupindex);
	}
	/**
	 * Ground segments built from the map polyline. A fireball ends when its path crosses one.
	 */
	LineSegment[] lineSegments;
	/**
	 * Reads only the first object of the group. Its polyline of N points becomes N-1 consecutive
	 * segments, each point shifted by the object's own position: an object at (100,50) with points
	 * (0,0) and (40,10) gives one segment from (100,50) to (140,60). A single point yields an
	 * empty array.
	 */
	public void createLineSegment(TMXObjectGroup linegroup){
		TMXObject lineobject=linegroup.getTMXObjects().get(0);
		LinkedList<Pair<Integer, Integer>> pointlist=lineobject.getTMXObjectPolyline();
		lineSegments=new LineSegment[pointlist.size()-1];
		for (int i = 0; i < lineSegments.length; i++) {
			lineSegments[i]=new LineSegment(lineobject.getX()+pointlist.get(i).first,
											lineobject.getY()+pointlist.get(i).second,
											lineobject.getX()+pointlist.get(i+1).first,
											lineobject.getY()+pointlist.get(i+1).second);
		}
	}
	/**
	 * Order matters here. The sprites must be looked up before addSbd records their offsets from
	 * the body, and mainSprite must be set before the pools are built, because the pool
	 * constructors attach to mainSprite's parent and register handlers on mainSprite.
	 */
	@Override
	public void initProperties() {
		body.setUserData(new UserData(SIGNALTYPE1, this));
		health=20;
		state=HUMAN;
		//set moc sprite
		bosshuman=sprites.get("finalbossman");
		bosshumantodemon=sprites.get("boss6bienhinh");
		bossdemonchay=sprites.get("boss6chay");
		bossdemonchem=sprites.get("boss6chem");
		bossdemonduongtho=sprites.get("boss6dungtho");
		bossdemonnhay=sprites.get("boss6nhay");
		bossdemonskill=sprites.get("boss6skill");
		
		// Offsets are measured now, while every sprite still sits at its starting place relative
		// to the body.
		sbdistance=new Hashtable<Sprite, Vector2>();
		addSbd(bosshuman);
		addSbd(bosshumantodemon);
		addSbd(bossdemonchay);
		addSbd(bossdemonchem);
		addSbd(bossdemonduongtho);
		addSbd(bossdemonnhay);
		addSbd(bossdemonskill);
		
		setMainSprites("finalbossman");
		
		
		// Hiding all and then re-showing mainSprite leaves only the human sprite visible.
		hideAll();
		
		duongChems=new DuongChem[5];
		ITextureRegion duongchemregion=PipoUtils.getTextureRegion(characterMap, "boss6duongkiem");
		for (int i = 0; i < duongChems.length; i++) {
			duongChems[i]=new DuongChem(duongchemregion);
		}
		cucluas=new CucLua[3];
		ITiledTextureRegion cucluaregion=(ITiledTextureRegion) PipoUtils.getTextureRegion(characterMap, "pinkball");
		for (int i = 0; i < cucluas.length; i++) {
			cucluas[i]=new CucLua(cucluaregion);
		}
		explosion=new Explosion();
		mainSprite.setVisible(true);
		// The human idle animation loops frames 0 to 3 at 100 ms each.
		bosshuman.animate(new long[]{100,100,100,100}, 0, 3, true);
		// This callback ticks every 0.01 s and runs the whole fight. It does nothing while
		// PlayState.PLAY is inactive.
		mainSprite.registerUpdateHandler(new TimerHandler(0.01f, true, new Boss6BienHinhCallBack()));
	}

	/**
	 * Ignores the argument and takes the same hit as die().
	 */
	@Override
	public void die(int lost) {
		die();
	}

	/**
	 * Each call counts as one hit on the boss. Hits up to the fifteenth do no damage; after that,
	 * every second hit removes one health. From 20 health the losses fall on hits 16, 18, 20 and
	 * so on. Health reaches 10 at hit 34, which turns on faster and tints every sprite, and
	 * reaches 0 at hit 54, which stops the updates, marks the boss failed and plays the explosion
	 * effect.
	 */
	@Override
	public void die() {
		float mainX=mainSprite.getX();
		float centerX=mainX+mainSprite.getWidth()/2;
		float mainY=mainSprite.getY();
		beAttacked(centerX, mainY+mainSprite.getHeight()/2, direction==-1);
		hit++;
		if(hit>=15){
			hit2++;
			if(hit2%2==0){
				health--;
				updateHealth=true;
			}
		}
		if(health<=10){
			faster=true;
			// The tint is applied again on every hit while health stays at 10 or below.
			for(Sprite sprite:sprites.values()){
				sprite.setColor(1, 0.5f, 0.5f);
			}
		}
		if(health<=0){
			isPositionUpdated=false;
			clearUpdateHandler();
			isActive=false;
			failed=true;
			((AnimatedSprite) mainSprite).stopAnimation();
			noEffect.explose(mainSprite, mainSprite.getWidth(), mainSprite.getHeight(), 10f);
		}
	}

	/**
	 * Records the body's pixel position minus the sprite's position. Later, the body position
	 * minus this offset gives the place where that sprite sits on the body. The vector comes from
	 * Vector2Pool and is kept in the table.
	 */
	private void addSbd(Sprite sprite){
		Vector2 v=Vector2Pool.obtain(body.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT-sprite.getX(), body.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT-sprite.getY());
		sbdistance.put(sprite, v);
	}
	
	/**
	 * Only repoints mainSprite. Callers hide the other sprites and show the new one themselves.
	 */
	void setMainSprites(String name){
		mainSprite=sprites.get(name);
	}
	/**
	 * hit counts every call to die(); hit2 counts the calls from the fifteenth on.
	 */
	int hit=0;
	int hit2=0;
	/**
	 * Signal 0 halts the body, but only while in STANDTOSKILL, which lets the rest check in
	 * checkstandtoskill see zero velocity. Other signals and other states are ignored.
	 */
	@Override
	public void receiveSignal(int signal) {
		switch (signal) {
		case 0:
			if(demonState==DemonState.STANDTOSKILL){
				body.setLinearVelocity(0, 0);
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * State lives in fields because this single object is reused on every 0.01 s tick. In DEMON,
	 * each tick runs checkstate, then checkpoint, then checkcollide, so a state change made in a
	 * tick already affects that tick's movement and hit test.
	 */
	private final class Boss6BienHinhCallBack implements ITimerCallback{
		/**
		 * bienhinhtime adds up the time between transformation frame steps; bienhinhlastcount
		 * counts the flicker toggles.
		 */
		float bienhinhtime;
		int bienhinhlastcount;
		boolean bienhinh=false;
		boolean bienhinhlast=false;
		/**
		 * tryjump makes the jump launch once per STANDTOSKILL wait, skill makes the fireball cast
		 * happen once per flight, and skilltime counts the jump rounds before running.
		 */
		boolean tryjump=false;
		boolean skill=false;
		int skilltime=0;
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			if(PlayState.PLAY.isActive()){
				// HUMAN lasts only until the first active tick, which starts the transformation at
				// once.
				if(state==HUMAN){
					bienhinh=true;
					state=HUMANTODEMON;
					setMainSprites("boss6bienhinh");
					hideAll();
					mainSprite.setVisible(true);
				} else if(state==HUMANTODEMON){
					if(bienhinh){
						// While bienhinh stays true, the transformation animation is stepped by
						// hand on each tick.
						bienhinh(pTimerHandler);
					} else {
						state=DEMON;
						mainSprite.setVisible(false);
						setMainSprites("boss6dungtho");
						bossdemonduongtho.animate(200);
						hideAll();
						mainSprite.setVisible(true);
					}
				} else if(state==DEMON){
					checkstate(pTimerHandler.getTimerSeconds());
					checkpoint();
					checkcollide();
				}
			}
		}
		
		/**
		 * Hit test on sprite centres. During ATTACK or ATTACKLONG the reach is 90 px and the
		 * player is killed with die(2); otherwise contact within 35 px calls die().
		 */
		private void checkcollide(){
			float distance=PipoUtils.getDistance(mainSprite.getX()+mainSprite.getWidth()/2,
					mainSprite.getY()+mainSprite.getHeight()/2,
					maincharacter.getMainSprite().getX()+maincharacter.getMainSprite().getWidth()/2,
					maincharacter.getMainSprite().getY()+maincharacter.getMainSprite().getHeight()/2);
			if(demonState==DemonState.ATTACK|| demonState==DemonState.ATTACKLONG) { 
				if(distance<=90){
					maincharacter.die(2);
				}
			} else if(distance<=35){
				maincharacter.die();
			}
		}


		/**
		 * Moves mainSprite one step along the quadratic Bézier from (flyX1,flyY1), through the
		 * control point (flyX2,flyY2), to (flyX3,flyY3). t grows by offset on each tick, so it
		 * reaches about 1 after maxpoint steps. At t=0.5 the point is 0.25*P1+0.5*P2+0.25*P3, so
		 * with level ends and the control 500 px above the start, the peak is 250 px up.
		 */
		private void checkpoint(){
			if(haspoint){
				if(currentpoint<maxpoint){
					mainSprite.setPosition((1-t)*(1-t)*flyX1+(1-t)*2*t*flyX2+t*t*flyX3,
							(1-t)*(1-t)*flyY1+(1-t)*2*t*flyY2+t*t*flyY3);
					currentpoint++;
					t+=offset;
				} else {
					haspoint=false;
					// On arrival the boss stands and waits for the long slash.
					demonState=DemonState.STANDTOATTACKLONG;
					hideAll();
					// Restores body-driven placement and calls each connector once right away, so
					// the sprites snap back onto the body.
					isPositionUpdated=true;
					for (PhysicsConnector c:connectors.values()) {
						c.onUpdate(2f);
					}
					setMainSprites("boss6dungtho");
					bossdemonduongtho.setVisible(true);
					checkFlip();
				}
			}
		}
		
		/**
		 * PRESKILL, ATTACK and ATTACKLONG do nothing here; those states are ended by animation
		 * listeners.
		 */
		public void checkstate(float seconds){
			switch (demonState) {
			case STANDTOSKILL:
				checkstandtoskill(seconds);
				break;
				
			case SKILL:
				checkskill(seconds);
				break;
			case STANDTOATTACKLONG:
				checkstandtoattacklong(seconds);
				break;

			case MOVE:
				checkmove(seconds);
				break;
			default:
				break;
			}
		}
		
		float flyX1,flyX2,flyX3;
		float flyY1,flyY2,flyY3;
		float t;
		int currentpoint;
		int maxpoint;
		float offset;
		boolean haspoint;
		
		/**
		 * One timer shared by STANDTOSKILL, MOVE and STANDTOATTACKLONG. Each of them resets it to
		 * zero when it moves on.
		 */
		float delaytime;
		/**
		 * Runs toward the player at speed 13, or 16 when faster, keeping the vertical velocity. It
		 * keeps running until 1.5 s have passed or the centres are within 100 px, then stops
		 * horizontally and strikes.
		 */
		public void checkmove(float time){
			delaytime+=time;
			checkFlip();
			float distance=PipoUtils.getDistance(mainSprite.getX()+mainSprite.getWidth()/2,
					mainSprite.getY()+mainSprite.getHeight()/2,
					maincharacter.getMainSprite().getX()+maincharacter.getMainSprite().getWidth()/2,
					maincharacter.getMainSprite().getY()+maincharacter.getMainSprite().getHeight()/2);
			if(delaytime>=1.5f|| distance<=100){
				delaytime=0;
				demonState=DemonState.ATTACK;
				body.setLinearVelocity(0, body.getLinearVelocity().y);
				attack();
			} else {
				body.setLinearVelocity((faster?16:13)*(direction==1?1:-1), body.getLinearVelocity().y);
				// Restarts the run loop only when it has stopped, so ticks do not reset its frame.
				if(!bossdemonchay.isAnimationRunning()){
					bossdemonchay.animate(80);
				}
			}
		}
		/**
		 * Plays the slash once at 100 ms a frame. The listener then goes back to the standing
		 * sprite and restarts the cycle at STANDTOSKILL.
		 */
		private void attack() {
			setMainSprites("boss6chem");
			hideAll();
			bossdemonchem.setVisible(true);
			checkFlip();
			bossdemonchem.animate(100, false, new IAnimationListener() {
				@Override
				public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
					
				}
				@Override
				public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
					
				}
				@Override
				public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
						int pNewFrameIndex) {
				}
				@Override
				public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
					setMainSprites("boss6dungtho");
					hideAll();
					bossdemonduongtho.setVisible(true);
					demonState=DemonState.STANDTOSKILL;
					checkFlip();
				}
			});
		}
		/**
		 * Same slash as attack, except that a frame change also launches a projectile from the
		 * facing edge, 100 px below the sprite's top.
		 */
		private void attacklong() {
			setMainSprites("boss6chem");
			hideAll();
			bossdemonchem.setVisible(true);
			checkFlip();
			bossdemonchem.animate(100, false, new IAnimationListener() {
				@Override
				public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
					
				}
				@Override
				public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
					
				}
				@Override
				public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
						int pNewFrameIndex) {
					// Only the change from frame 1 launches. The return limits it to the
					// first hidden DuongChem, and if all 5 are visible none is launched.
					if(pOldFrameIndex==1){
						for (DuongChem duongChem : duongChems) {
							if(!duongChem.duongchemsprite.isVisible()){
								duongChem.move(mainSprite.getX()+(direction==1?mainSprite.getWidth():0),
										mainSprite.getY()+100, direction==1);
								return;
							}
						}
					}
				}
				@Override
				public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
					setMainSprites("boss6dungtho");
					hideAll();
					bossdemonduongtho.setVisible(true);
					demonState=DemonState.STANDTOSKILL;
					checkFlip();
				}
			});
		}
		/**
		 * After 0.5 s of standing, or 0.25 s when faster, starts the long slash.
		 */
		private void checkstandtoattacklong(float time) {
			delaytime+=time;
			if(delaytime>=(faster?0.25f:0.5f)){
				delaytime=0;
				demonState=DemonState.ATTACKLONG;
				attacklong();
			}
		}

		/**
		 * Runs while checkpoint advances t. Once t reaches 0.38, or 0.3 when faster, it casts the
		 * skill animation once; that is about 46 ticks into a 120-step flight, or 27 into a
		 * 90-step one.
		 */
		private void checkskill(float time) {
			if(t>=(faster?0.3:0.38f) && !skill){
				skill=true;
				setMainSprites("boss6skill");
				hideAll();
				bossdemonskill.setVisible(true);
				bossdemonskill.animate(70, false, new IAnimationListener() {
					@Override
					public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
						
					}
					@Override
					public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
						
					}
					@Override
					public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
							int pNewFrameIndex) {
						// The change away from frame 2 throws three fireballs from the centre
						// toward y 480, aimed at 200 px left of, at, and 200 px right of the
						// sprite's left edge.
						if(pOldFrameIndex==2){
							cucluas[0].fire(mainSprite.getX()+mainSprite.getWidth()/2, mainSprite.getY()+mainSprite.getHeight()/2,
									mainSprite.getX()-200, 480);
							cucluas[1].fire(mainSprite.getX()+mainSprite.getWidth()/2, mainSprite.getY()+mainSprite.getHeight()/2,
									mainSprite.getX(), 480);
							cucluas[2].fire(mainSprite.getX()+mainSprite.getWidth()/2, mainSprite.getY()+mainSprite.getHeight()/2,
									mainSprite.getX()+200, 480);
						}
					}
					@Override
					public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
						setMainSprites("boss6nhay");
						hideAll();
						bossdemonnhay.setVisible(true);
						bossdemonnhay.stopAnimation(1);
						// Placed at the current curve point so that the jump sprite appears where
						// the flight stands; checkpoint keeps moving it from there.
						mainSprite.setPosition((1-t)*(1-t)*flyX1+(1-t)*2*t*flyX2+t*t*flyX3,
								(1-t)*(1-t)*flyY1+(1-t)*2*t*flyY2+t*t*flyY3);
					}
				});
			}
		}
		/**
		 * Runs two jump rounds, counted by skilltime, then switches to MOVE after a further 1 s,
		 * or 0.5 s when faster. In each round the boss faces the player for the first 0.5 s, then
		 * jumps once toward them.
		 */
		private void checkstandtoskill(float time) {
			if(skilltime<2){
				delaytime+=time;
				if(delaytime<=0.5f){
					checkFlip();
				} else {
					if(!tryjump){
						tryjump=true;
						isPositionUpdated=false;
						// From v² = 2gh, this is the upward speed at which the world's gravity
						// stops a rise of 8 world units; the minus sign makes it point against
						// gravity.
						body.setLinearVelocity((direction==1?15:-15), -(float) Math.sqrt(2*world.getGravity().y*8));
					}
				}
				// The round ends only once the body is fully at rest, which receiveSignal(0) can
				// force, and at least 0.75 s, or 1 s, has passed.
				if(delaytime>=(faster?0.75f:1f) && body.getLinearVelocity().y==0 && body.getLinearVelocity().x==0){
					tryjump=false;
					skill=false;
					delaytime=0;
					demonState=DemonState.PRESKILL;
					skilltime++;
					setMainSprites("boss6nhay");
					hideAll();
					bossdemonnhay.setVisible(true);
					bossdemonnhay.stopAnimation(0);
					// Frame 0 holds for 200 ms, then this one-shot run ends. The listener then
					// loops frames 1 to 6 and plans the flight.
					bossdemonnhay.animate(new long[]{200, 0}, 0, 1, false, new IAnimationListener() {
						@Override
						public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
							
						}
						@Override
						public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
							
						}
						@Override
						public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
								int pNewFrameIndex) {
						}
						@Override
						public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
							bossdemonnhay.stopAnimation();
							bossdemonnhay.animate(new long[]{70, 70, 70, 70, 70, 70}, 1, 6, true);
							demonState=DemonState.SKILL;
							flyX1=mainSprite.getX();
							flyY1=mainSprite.getY();
							// The end point is the sprite position that matches the body's current
							// spot, using the offset stored by addSbd.
							flyX3=body.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT-sbdistance.get(bossdemonnhay).x;
							flyY3=body.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT-sbdistance.get(bossdemonnhay).y;
							// The control point sits midway in x and 500 px above the start, which
							// gives the arc its height.
							flyX2=flyX1+(flyX3-flyX1)/2;
							flyY2=flyY1-500;
							// 120 steps, or 90 when faster. At one step per 0.01 s tick, that is
							// about 1.2 s or 0.9 s.
							maxpoint=faster?90:120;
							t=0;
							offset=1f/maxpoint;
							currentpoint=0;
							haspoint=true;
						}
					});
				}
			} else {
				delaytime+=time;
				if(delaytime>=(faster? 0.5f:1)){
					delaytime=0;
					skilltime=0;
					setMainSprites("boss6chay");
					hideAll();
					bossdemonchay.setVisible(true);
					demonState=DemonState.MOVE;
				}
			}
		}

		/**
		 * Faces the player by comparing centres: direction 1 with flipped sprites means facing
		 * right. Every sprite is flipped, so a later sprite swap keeps the same facing.
		 */
		private void checkFlip() {
			if(mainSprite.getX()+mainSprite.getWidth()/2<
					maincharacter.getMainSprite().getX()+maincharacter.getMainSprite().getWidth()/2){
				direction=1;
				for (Sprite sprite:sprites.values()) {
					sprite.setFlippedHorizontal(true);
				}
			}
			else {
				direction=-1;
				for (Sprite sprite:sprites.values()) {
					sprite.setFlippedHorizontal(false);
				}
			}
		}
		
		
		/**
		 * Steps the transformation by hand. Every 0.2 s the tile advances until the next one would
		 * be 8; after that, tiles 6 and 7 alternate every 0.05 s. On the sixteenth toggle bienhinh
		 * clears, and the next tick switches to DEMON.
		 */
		public void bienhinh(TimerHandler timerHandler){
			bienhinhtime+=timerHandler.getTimerSeconds();
			if(!bienhinhlast){
				if(bienhinhtime>=0.2f){
					int tile=bosshumantodemon.getCurrentTileIndex()+1;
					if(tile>=8)
						bienhinhlast=true;
					else 
						bosshumantodemon.setCurrentTileIndex(tile);
					bienhinhtime=0;
				}
			} else {
				if(bienhinhtime>=0.05f){
					bienhinhlastcount++;
					if(bienhinhlastcount>=8*2)
						bienhinh=false;
					int tile=bosshumantodemon.getCurrentTileIndex();
					tile=(tile==7?6:7);
					bosshumantodemon.setCurrentTileIndex(tile);
					bienhinhtime=0;
				}
			}
		}
	}

	/**
	 * PRESKILL covers the take-off animation before the flight starts.
	 */
	enum DemonState{
		STANDTOSKILL,PRESKILL,SKILL, STANDTOATTACKLONG, ATTACKLONG, MOVE, ATTACK;
	}
	/**
	 * Visibility marks whether a slash is in flight. Each slash has its own 0.01 s timer,
	 * registered on the sprite that was mainSprite when it was built, which moves it only while it
	 * is visible.
	 */
	private final class DuongChem{
		private Sprite duongchemsprite;
		public DuongChem(ITextureRegion duongchemregion) {
			duongchemsprite=new Sprite(0, 0, duongchemregion, activity.getVertexBufferObjectManager());
			duongchemsprite.setVisible(false);
			mainSprite.getParent().attachChild(duongchemsprite);
			mainSprite.registerUpdateHandler(new TimerHandler(0.01f, true, new DuongChemCallBack()));
		}
		/**
		 * A bounding-box overlap counts as a kill only if the slash centre lies within 36 px of a
		 * point shifted from the player's centre by half the gap between getTopY() and the
		 * sprite's top.
		 */
		public void checkCollide(){
			if(duongchemsprite.collidesWith(maincharacter.getMainSprite())){
				float topY=maincharacter.getTopY();
				if(PipoUtils.getDistance(duongchemsprite.getX()+duongchemsprite.getWidth()/2,
						duongchemsprite.getY()+duongchemsprite.getHeight()/2,
						maincharacter.getMainSprite().getX()+maincharacter.getMainSprite().getWidth()/2,
						maincharacter.getMainSprite().getY()+
						maincharacter.getMainSprite().getHeight()/2+(topY-maincharacter.getMainSprite().getY())/2)<=36){
					maincharacter.die(2);
				}
			}
		}
		private final class DuongChemCallBack implements ITimerCallback{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(duongchemsprite.isVisible()){
					// Moves 10 px per tick, right when flipped and left otherwise, and frees
					// itself once past x 800 or fully left of x 0.
					duongchemsprite.setPosition(duongchemsprite.getX()+(duongchemsprite.isFlippedHorizontal()?10:-10), duongchemsprite.getY());
					checkCollide();
					if(duongchemsprite.getX()>800 || duongchemsprite.getX()+duongchemsprite.getWidth() <0){
						duongchemsprite.setVisible(false);
					}
				}
			}
		}
		
		/**
		 * Centres the slash on the given point. The flip sets both how it looks and which way it
		 * travels.
		 */
		public void move(float posX, float posY, boolean isFlip){
			duongchemsprite.setVisible(true);
			duongchemsprite.setFlippedHorizontal(isFlip);
			duongchemsprite.setPosition(posX-duongchemsprite.getWidth()/2, posY-duongchemsprite.getHeight()/2);
		}
		
	}
	/**
	 * A fireball flies a straight line from (x1,y1) to (x2,y2) in maxpoint steps. explosed marks a
	 * ground hit, so its callback plays an explosion column after the ball hides.
	 */
	private final class CucLua{
		float x1,y1,x2,y2;
		int currentpoint;
		int maxpoint;
		float offset;
		float t;
		boolean haspoint;
		private AnimatedSprite cucluasprite;
		boolean explosed=false;
		public CucLua(ITiledTextureRegion cucluaregion) {
			cucluasprite=new AnimatedSprite(0, 0, cucluaregion, activity.getVertexBufferObjectManager());
			mainSprite.getParent().attachChild(cucluasprite);
			cucluasprite.setVisible(false);
			cucluasprite.animate(100);
			cucluasprite.registerUpdateHandler(new TimerHandler(0.01f, true, new CucLuaCallback()));
		}
		/**
		 * Each step places the ball at the linear blend, tests it against the player, then checks
		 * the path from the start point to the ball against every ground segment. A crossing hides
		 * the ball and flags the explosion; running out of steps hides it quietly.
		 */
		public void checkmove(){
			if(haspoint){
				if(currentpoint<maxpoint){
					cucluasprite.setPosition((1-t)*x1+t*x2, (1-t)*y1+t*y2);
					checkCollide();
					for (LineSegment ls:lineSegments) {
						if(PipoUtils.line_collision(ls.x1, ls.y1, ls.x2, ls.y2, x1, y1,
								cucluasprite.getX(), cucluasprite.getY())){
							haspoint=false;
							cucluasprite.setVisible(false);
							explosed=true;
							break;
						}
					}
					currentpoint++;
					t+=offset;
				} else {
					haspoint=false;
					cucluasprite.setVisible(false);
				}
			}
		}
		
		public void checkCollide(){
			if(cucluasprite.collidesWith(maincharacter.getMainSprite())){
				if(PipoUtils.getDistance(cucluasprite.getX()+cucluasprite.getWidth()/2,
						cucluasprite.getY()+cucluasprite.getHeight()/2,
						maincharacter.getMainSprite().getX()+maincharacter.getMainSprite().getWidth()/2,
						maincharacter.getMainSprite().getY()+maincharacter.getMainSprite().getHeight()/2)<=30){
					maincharacter.die(2);
				}
			}
		}

		/**
		 * The step count is the distance divided by 10, so a 300 px throw takes 30 ticks of 10 px
		 * each. Under 10 px the count is 0, and the next tick hides the ball.
		 */
		public void fire(float x1,float y1, float x2,float y2){
			this.x1=x1;
			this.y1=y1;
			this.x2=x2;
			this.y2=y2;
			maxpoint=(int) (PipoUtils.getDistance(x1, y1, x2, y2)/100*10);
			t=0;
			offset=1f/maxpoint;
			haspoint=true;
			currentpoint=0;
			cucluasprite.setVisible(true);
			cucluasprite.setPosition(x1, y1);
		}
		
		/**
		 * After a ground hit, six explosions are started 0.07 s apart, each 35 px above the last,
		 * beginning at the ball's last centre; then the counters reset for the next throw.
		 */
		private final class CucLuaCallback implements ITimerCallback{
			float notime=0;
			int no=0;
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(cucluasprite.isVisible())
					checkmove();
				else if(explosed){
					if(no<=5){
						notime+=pTimerHandler.getTimerSeconds();
						if(notime>=0.07f){
							notime=0;
							explosion.setExplose(cucluasprite.getX()+cucluasprite.getWidth()/2, cucluasprite.getY()+cucluasprite.getHeight()/2-no*35);
							no++;
						}
					} else {
						explosed=false;
						notime=0;
						no=0;
					}
				}
			}
			
		}
		
	}
	private final class LineSegment{
		float x1, y1,x2, y2;
		private LineSegment(float x1, float y1, float x2, float y2) {
			this.x1 = x1;
			this.x2 = x2;
			this.y1 = y1;
			this.y2 = y2;
		}
	}
	/**
	 * Pool of 30 explosion entities drawn through one SpriteBatch. Hidden entities are still
	 * drawn, with alpha 0.
	 */
	private final class Explosion{
		private final class ExplosionEntity{
			static final int HIDING=0;
			static final int EXPLOSED=1;
			int exstate=HIDING;
			float posX;
			float posY;
			int tile;
			float tiletime;
			float alpha;
			private ExplosionEntity(float posX, float posY) {
				this.posX = posX;
				this.posY = posY;
				alpha=0;
			}
			/**
			 * Centres the frame horizontally on the point with its bottom edge on it, restarts at
			 * tile 0 and plays the sound.
			 */
			void explose(float cx,float cy){
				exstate=EXPLOSED;
				alpha=1;
				tile=0;
				this.posX=cx-explosionregion.getWidth()/2;
				this.posY=cy-explosionregion.getHeight();
				activity.getMusic().turnSound("explosion.ogg");
			}
			/**
			 * Every 0.05 s, advances one tile and drifts up 1 px. After the last tile it hides and
			 * rewinds.
			 */
			void move(float time){
				if(exstate==EXPLOSED){
					tiletime+=time;
					if(tiletime>=0.05f){
						posY-=1;
						tiletime=0;
						tile++;
						if(tile>=explosionregion.getTileCount()){
							exstate=HIDING;
							alpha=0;
							tile=0;
						}
					}
				}
			}
		}
		
		
		private final class ExplosionHandler implements IUpdateHandler{
			@Override
			public void reset() {
				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Redraws every entity each frame and submits the batch once.
				for (ExplosionEntity ee:explosionEntities) {
					explosionbatch.drawWithoutChecks(explosionregion.getTextureRegion(ee.tile), ee.posX, ee.posY
							, explosionregion.getWidth(), explosionregion.getHeight(), 1, 1, 1, ee.alpha);
				}
				explosionbatch.submit();
			} 
		}
		private final class ExplosionCallBack implements ITimerCallback{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				for (ExplosionEntity ee:explosionEntities) {
					ee.move(pTimerHandler.getTimerSeconds());
				}
			}
		}
		
		int size=30;
		ArrayList<ExplosionEntity> explosionEntities=new ArrayList<ExplosionEntity>();
		/**
		 * These field initialisers run before the constructor body, so the region and the batch
		 * exist when the batch is attached.
		 */
		ITiledTextureRegion explosionregion=(ITiledTextureRegion) PipoUtils.getTextureRegion(characterMap, "quaino");
		SpriteBatch explosionbatch=new SpriteBatch(explosionregion.getTexture(), size, activity.getVertexBufferObjectManager());
		public Explosion() {
			mainSprite.getParent().attachChild(explosionbatch);
			for (int i = 0; i < size; i++) {
				ExplosionEntity explosionEntity=new ExplosionEntity(0, 0);
				explosionEntities.add(explosionEntity);
			}
			explosionbatch.registerUpdateHandler(new TimerHandler(0.01f, true, new ExplosionCallBack()));
			explosionbatch.registerUpdateHandler(new ExplosionHandler());
		}
		
		float preX;
		float preY;
		/**
		 * Starts the first hidden entity, but only when the point is at least 26 px from the
		 * previous one; otherwise, or when all 30 are busy, the call does nothing. The first call
		 * compares against (0,0), and the 35 px spacing of a column always passes.
		 */
		void setExplose(float cx,float cy){
			for (ExplosionEntity ee:explosionEntities) {
				if(ee.exstate==ExplosionEntity.HIDING && 
						PipoUtils.getDistance(cx, cy, preX, preY)>=26){
					ee.explose(cx, cy);
					preX=cx;
					preY=cy;
					break;
				}
			}
		}
	}
}
