// Stand-in for AndEngine: Box2D body factory.
package org.andengine.extension.physics.box2d;
import com.badlogic.gdx.physics.box2d.*;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
public class PhysicsFactory implements PhysicsConstants {
	public static FixtureDef createFixtureDef(float d, float e, float f) {
		FixtureDef x = new FixtureDef();
		x.density = d; x.restitution = e; x.friction = f;
		return x;
	}
	public static FixtureDef createFixtureDef(float d, float e, float f, boolean sensor, short category, short mask, short group) {
		FixtureDef x = createFixtureDef(d, e, f);
		x.isSensor = sensor; x.filter.categoryBits = category; x.filter.maskBits = mask; x.filter.groupIndex = group;
		return x;
	}
	public static Body createBoxBody(PhysicsWorld w, IAreaShape s, BodyType t, FixtureDef f) {
		// Centers on local x and y plus unscaled half size and drops rotation; AndEngine uses the
		// shape's scene center and its rotation.
		return createBoxBody(w, s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2, s.getWidthScaled(), s.getHeightScaled(), t, f);
	}
	public static Body createBoxBody(PhysicsWorld w, float cx, float cy, float width, float height, BodyType t, FixtureDef f) {
		BodyDef d = new BodyDef();
		d.type = t;
		d.position.set(cx / PIXEL_TO_METER_RATIO_DEFAULT, cy / PIXEL_TO_METER_RATIO_DEFAULT);
		Body b = w.createBody(d);
		PolygonShape p = new PolygonShape();
		p.setAsBox(width / 2 / PIXEL_TO_METER_RATIO_DEFAULT, height / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
		f.shape = p;
		b.createFixture(f);
		p.dispose();
		return b;
	}
}
