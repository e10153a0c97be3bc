// Stand-in for AndEngine: shape-to-body connector.
package org.andengine.extension.physics.box2d;
import com.badlogic.gdx.math.*;
import com.badlogic.gdx.physics.box2d.Body;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
public class PhysicsConnector implements IUpdateHandler, PhysicsConstants {
	IAreaShape shape;
	Body body;
	boolean pos, rot;
	public PhysicsConnector(IAreaShape s, Body b, boolean p, boolean r) { shape = s; body = b; pos = p; rot = r; }
	public Body getBody() { return body; }
	public void reset() {}
	public void onUpdate(float s) {
		if (pos) {
			Vector2 p = body.getPosition();
			// Uses the shape's current size; AndEngine halves the size once, at construction.
			shape.setPosition(p.x * PIXEL_TO_METER_RATIO_DEFAULT - shape.getWidth() / 2, p.y * PIXEL_TO_METER_RATIO_DEFAULT - shape.getHeight() / 2);
		}
		if (rot) shape.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
	}
}
