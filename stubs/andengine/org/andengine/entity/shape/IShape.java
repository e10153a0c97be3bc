// Stand-in for AndEngine: shape.
package org.andengine.entity.shape;
import org.andengine.entity.IEntity;
public interface IShape extends IEntity {
	boolean collidesWith(IShape o);
	boolean contains(float x, float y);
}
