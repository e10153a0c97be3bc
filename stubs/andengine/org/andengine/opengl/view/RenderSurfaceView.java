// Stand-in for AndEngine: render view, draws nothing.
package org.andengine.opengl.view;
import android.content.Context;
import android.view.View;
import org.andengine.engine.Engine;
public class RenderSurfaceView extends View {
	public RenderSurfaceView(Context c) { super(c); }
	public void setRenderer(Engine e, Object callback) {}
}
