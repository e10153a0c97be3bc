// Stand-in for AndEngine: texture manager.
package org.andengine.opengl.texture;
public class TextureManager {
}
