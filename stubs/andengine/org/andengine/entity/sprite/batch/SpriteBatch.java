// Stand-in for AndEngine: sprite batch keeping submitted quads.
package org.andengine.entity.sprite.batch;
import java.util.ArrayList;
import org.andengine.entity.Entity;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
public class SpriteBatch extends Entity {
	ITexture tex;
	int cap;
	private ArrayList<Quad> pending = new ArrayList<>(), quads = new ArrayList<>();
	public SpriteBatch(ITexture t, int capacity, VertexBufferObjectManager v) { tex = t; cap = capacity; }
	public ITexture getTexture() { return tex; }
	public ArrayList<Quad> getQuads() { return quads; }
	public void submit() { quads = pending; pending = new ArrayList<>(); }
	public void drawWithoutChecks(ITextureRegion t, float x, float y, float w, float h, float r, float g, float b, float a) { drawWithoutChecks(t, x, y, w, h, 0, r, g, b, a); }
	/**
	 * Keeps only alpha and throws when full; AndEngine's unchecked draw uses the whole color and
	 * skips the capacity check.
	 */
	public void drawWithoutChecks(ITextureRegion t, float x, float y, float w, float h, float rot, float r, float g, float b, float a) {
		if (pending.size() >= cap) throw new IllegalStateException("SpriteBatch full");
		pending.add(new Quad(t, x, y, w, h, rot, a));
	}
	public static class Quad {
		public final ITextureRegion region;
		public final float x, y, width, height, rotation, alpha;
		Quad(ITextureRegion t, float px, float py, float w, float h, float r, float a) { region = t; x = px; y = py; width = w; height = h; rotation = r; alpha = a; }
	}
}
