// Stand-in for AndEngine: Box2D body factory, 32 px/m.
package org.andengine.extension.physics.box2d;
import com.badlogic.gdx.physics.box2d.*;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import org.andengine.entity.shape.IAreaShape;
public class PhysicsFactory {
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
		return createBoxBody(w, s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2, s.getWidthScaled(), s.getHeightScaled(), t, f);
	}
	public static Body createBoxBody(PhysicsWorld w, float cx, float cy, float width, float height, BodyType t, FixtureDef f) {
		BodyDef d = new BodyDef();
		d.type = t;
		d.position.set(cx / 32, cy / 32);
		Body b = w.createBody(d);
		PolygonShape p = new PolygonShape();
		p.setAsBox(width / 64, height / 64);
		f.shape = p;
		b.createFixture(f);
		p.dispose();
		return b;
	}
}
