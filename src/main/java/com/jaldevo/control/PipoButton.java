/*
 * Gives a scene an invisible touch rectangle that remembers where it was last pressed. A repeating
 * timer on that rectangle passes the remembered local position to the supplied action, along with
 * every sprite and rectangle registered by name. Down and move touches set the position, and up,
 * cancel, outside or -1 reset it to (0, 0). So the action sees (0, 0) whenever no touch is held,
 * which is the same as a press exactly at the corner. Call attachTo so the rectangle gets both
 * updates, which run the timer, and touches.
 */
package com.jaldevo.control;

import java.util.Hashtable;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

public class PipoButton {
	
	/**
	 * Handed unchanged to each action call. A put under an existing name replaces the earlier
	 * sprite, and Hashtable rejects null names or sprites.
	 */
	private Hashtable<String , Sprite> sprites=new Hashtable<String, Sprite>();
	/**
	 * Written on the touch path and read on the timer path; 0 means no active touch.
	 */
	private float previousX=0;
	private float previousY=0;
	private Hashtable<String , Rectangle> rectangles=new Hashtable<String, Rectangle>();
	private IButtonAction action;
	private Rectangle buttonArea;
	public PipoButton(float px, float py, float pWidth, float pHeight,final float timereset,BaseGameActivity _activity,
			IButtonAction _action) {
		action=_action;
		buttonArea=new Rectangle(px, py, pWidth, pHeight, _activity.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Coordinates are local to the rectangle. A press at scene (px+10, py+5) stores
				// (10, 5).
				switch(pSceneTouchEvent.getAction())
				{
					case -1:
					case TouchEvent.ACTION_UP:
					case TouchEvent.ACTION_CANCEL:
					case TouchEvent.ACTION_OUTSIDE:
					{
						previousX=0;
						previousY=0;
					}break;
					case TouchEvent.ACTION_DOWN:
					case TouchEvent.ACTION_MOVE:
					{
						previousX=pTouchAreaLocalX;
						previousY=pTouchAreaLocalY;
					}break;
				}
				// Every touch is reported as handled, whatever its action.
				return true;
			}
			
		};
		// Alpha 0 hides the rectangle but leaves it touchable.
		buttonArea.setAlpha(0f);
		// With autoReset true the timer fires again every timereset seconds for as long as the
		// rectangle is updated.
		buttonArea.registerUpdateHandler(new TimerHandler(timereset, true, new ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				action.action(rectangles, sprites, timereset, previousX, previousY);
			}
			
		}));
	}
	/**
	 * Receives the shared tables and the latest touch position on every timer tick. It can move or
	 * change the registered entities.
	 */
	public interface IButtonAction
	{
		public void action(Hashtable<String , Rectangle> rectangles,Hashtable<String , Sprite> sprites, float timereset, float previousX, float previousY);
	}
	
	public void addSprite(String spritename ,Sprite sprite)
	{
		sprites.put(spritename, sprite);
	}
	
	public void addRectanle(String recname ,Rectangle rec)
	{
		rectangles.put(recname, rec);
	}
	/**
	 * Both calls are needed: attaching drives the timer, and registering delivers touches.
	 */
	public void attachTo(Scene scene)
	{
		scene.attachChild(buttonArea);
		scene.registerTouchArea(buttonArea);
	}
}
