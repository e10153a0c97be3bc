/*
 * Builds one puff sprite for each object of a TMX group, attached to the parent sprite with its
 * bottom centre on the object's point and fully transparent. Each puff gets a curve modifier whose
 * progress callback sets alpha and scale and whose finish listener rewinds it so it loops. A
 * one-shot scene timer registers the modifier after the delay.
 */
package com.jaldevo.ninjakage.kageobject;

import com.jaldevo.modifiers.PipoBiezeCurveModifierListener;
import com.jaldevo.modifiers.PipoBiezerCurveModifier;
import com.jaldevo.ninjakage.MainActivity;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseLinear;

/**
 * Smoke: from each point of the group a puff rises on a curve, growing and fading out, then starts
 * again. The first rise begins after delay seconds, so two Khoi with different delays alternate.
 */
public class Khoi {
	/**
	 * Seconds for one rise.
	 */
	private static final float RISETIME = 8f;
	/**
	 * Pixels risen from the start to the end of the curve.
	 */
	private static final float RISE = 120f;

	public Khoi(TMXObjectGroup points, ITextureRegion puff, Sprite parent, Scene scene,
			MainActivity activity, int delay) {
		for (TMXObject point : points.getTMXObjects()) {
			final float x = point.getX() - puff.getWidth() / 2;
			final float y = point.getY() - puff.getHeight();
			final Sprite sprite = new Sprite(x, y, puff, activity.getVertexBufferObjectManager());
			// Invisible until the rise begins.
			sprite.setAlpha(0);
			parent.attachChild(sprite);
			// The curve runs from the point up through x + 30 to x - 10, RISE pixels higher, at a
			// linear pace.
			final PipoBiezerCurveModifier rise = new PipoBiezerCurveModifier(RISETIME, x, y,
					x + 30, y - RISE / 2, x - 10, y - RISE, EaseLinear.getInstance(),
					new PipoBiezeCurveModifierListener() {
						@Override
						public void onDoing(IEntity pEntity, float px, float py) {
							// Fraction of the rise done, 0 at the start and 1 at the top; for
							// example 60 pixels up gives alpha 0.5 and scale 1.5.
							float done = (y - py) / RISE;
							pEntity.setAlpha(1 - done);
							pEntity.setScale(1 + done);
						}
					});
			rise.addModifierListener(new IModifier.IModifierListener<IEntity>() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					// Rewinds the modifier so the same puff rises again from its start point.
					pModifier.reset();
				}
			});
			// One-shot timer, so every puff of this Khoi starts at the same moment.
			scene.registerUpdateHandler(new TimerHandler(delay, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					sprite.registerEntityModifier(rise);
				}
			}));
		}
	}
}
