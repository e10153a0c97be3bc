// Stand-in for AndEngine: entity.
package org.andengine.entity;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
/**
 * A small subset of AndEngine's IEntity; convertSceneToLocalCoordinates, for example, is absent.
 */
public interface IEntity extends IUpdateHandler {
	float getX(); float getY();
	void setPosition(float x, float y); void setPosition(IEntity e);
	boolean isVisible(); void setVisible(boolean b);
	boolean isIgnoreUpdate(); void setIgnoreUpdate(boolean b);
	void setColor(float r, float g, float b); void setColor(float r, float g, float b, float a);
	float getRed(); float getGreen(); float getBlue(); float getAlpha(); void setAlpha(float a);
	void setScale(float s); float getScaleX(); float getScaleY();
	float getRotation(); void setRotation(float r);
	void setZIndex(int z);
	IEntity getParent(); void setParent(IEntity p); boolean hasParent();
	void attachChild(IEntity e); boolean detachChild(IEntity e); boolean detachSelf();
	int getChildCount(); IEntity getChildByIndex(int i);
	void registerUpdateHandler(IUpdateHandler h); boolean unregisterUpdateHandler(IUpdateHandler h); void clearUpdateHandlers();
	void registerEntityModifier(IEntityModifier m); void clearEntityModifiers();
	Object getUserData(); void setUserData(Object o);
	float[] convertLocalToSceneCoordinates(float x, float y);
}
