// Stand-in for AndEngine: physics constants.
package org.andengine.extension.physics.box2d.util.constants;
public interface PhysicsConstants {
	float PIXEL_TO_METER_RATIO_DEFAULT = 32;
}
