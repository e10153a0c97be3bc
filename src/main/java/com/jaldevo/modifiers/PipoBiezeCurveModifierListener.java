/*
 * Callback that receives an entity and the x, y position just set on it.
 */
package com.jaldevo.modifiers;

import org.andengine.entity.IEntity;

public interface PipoBiezeCurveModifierListener {
	public void onDoing(final IEntity pEntity,float x,float y);
}
