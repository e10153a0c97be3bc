// Stand-in for AndEngine: Box2D world stepper.
package org.andengine.extension.physics.box2d;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.*;
import java.util.ArrayList;
import org.andengine.engine.handler.IUpdateHandler;
public class PhysicsWorld implements IUpdateHandler {
	static { Box2D.init(); }
	World world;
	private ArrayList<PhysicsConnector> cons = new ArrayList<>();
	public PhysicsWorld(Vector2 gravity, boolean allowSleep) { world = new World(gravity, allowSleep); }
	public World getWorld() { return world; }
	public void registerPhysicsConnector(PhysicsConnector c) { cons.add(c); }
	public void unregisterPhysicsConnector(PhysicsConnector c) { cons.remove(c); }
	public Body createBody(BodyDef d) { return world.createBody(d); }
	public void setContactListener(ContactListener l) { world.setContactListener(l); }
	public Vector2 getGravity() { return world.getGravity(); }
	public void reset() {}
	public void onUpdate(float s) {
		world.step(s, 8, 8);
		for (PhysicsConnector c : cons.toArray(new PhysicsConnector[0])) c.onUpdate(s);
	}
}
