/*
 * Moves an entity along a quadratic Bezier curve from point 1 to point 3, pulled toward point 2,
 * over a fixed duration. The ease function turns elapsed time into the curve parameter. On each
 * update the entity is placed at the curve point, and then the listener is told that position. The
 * listener must be non-null, since it is called without a check.
 */
package com.jaldevo.modifiers;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DurationEntityModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

public class PipoBiezerCurveModifier extends DurationEntityModifier{
	private float mX1;
	private float mY1;

	private float mX2;
	private float mY2;
	
	private float mX3;
	private float mY3;
	private final IEaseFunction mEaseFunction;
	private final PipoBiezeCurveModifierListener listener;
	
	public PipoBiezerCurveModifier(float pDuration, float pX1, float pY1,
			float pX2, float pY2, float pX3,float pY3, IEaseFunction pEaseFunction,
			final PipoBiezeCurveModifierListener listener) {
		super(pDuration);

		this.mX1 = pX1;
		this.mY1 = pY1;
		this.mX2 = pX2;
		this.mY2 = pY2;
		this.mX3 = pX3;
		this.mY3 = pY3;
		mEaseFunction=pEaseFunction;
		this.listener=listener;
	}
	
	/**
	 * Changes duration and points without resetting elapsed time, so the new curve applies from
	 * the next update onward.
	 */
	public void set(final float pDuration, final float pX1,final float pY1, final float pX2, final float pY2, final float pX3,final float pY3) {
		mDuration = pDuration;
		mX1 = pX1;
		mY1 = pY1;
		mX2 = pX2;
		mY2 = pY2;
		mX3 = pX3;
		mY3 = pY3;
	}
	
	@Override
	public PipoBiezerCurveModifier deepCopy() {
		// The copy shares the same ease function and listener instances.
		return new PipoBiezerCurveModifier(mDuration,  mX1, mY1, mX2, mY2, mX3, mY3, mEaseFunction,listener);
	}

	/**
	 * The entity's current position is ignored, so the curve starts at (mX1, mY1) wherever the
	 * entity was.
	 */
	@Override
	protected void onManagedInitialize(IEntity pEntity) {
	}

	/**
	 * Moves the entity along a quadratic Bezier curve through the three control points.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed, IEntity pEntity) {
		// Example: with points (0,0), (100,200) and (200,0) at percent 0.5, u=0.5, uu=0.25,
		// ut2=0.5 and tt=0.25. That gives x=0+50+50=100 and y=0+100+0=100.
		float percent = mEaseFunction.getPercentage(getSecondsElapsed(), mDuration);
		 float x, y;
		 float u, tt, uu, ut2; //t^2, u^2, ut2=u*t*2
		 u = 1 - percent;
		 tt = percent * percent;
		 uu = u * u;
		 ut2 = 2 * u * percent;


		 x = uu * mX1 + ut2 * mX2 + tt * mX3;
		 y = uu * mY1 + ut2 * mY2 + tt * mY3;
		 
		 pEntity.setPosition(x, y) ;
		 listener.onDoing(pEntity, x, y);
		

	}

}
