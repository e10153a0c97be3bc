// Stand-in for AndEngine: camera scene.
package org.andengine.entity.scene;
public class CameraScene extends Scene {
}
