// Stand-in for AndEngine: Vector2 pool.
package org.andengine.extension.physics.box2d.util;
import com.badlogic.gdx.math.Vector2;
public class Vector2Pool {
	public static Vector2 obtain(float x, float y) { return new Vector2(x, y); }
}
