// Stand-in for AndEngine: VBO manager.
package org.andengine.opengl.vbo;
public class VertexBufferObjectManager {
}
