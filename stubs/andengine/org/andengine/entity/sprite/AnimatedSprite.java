// Stand-in for AndEngine: animated sprite.
package org.andengine.entity.sprite;
import java.util.Arrays;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
public class AnimatedSprite extends TiledSprite {
	long[] durs;
	int[] frames;
	boolean running, loop, started;
	IAnimationListener l;
	long elapsed;
	int cur, gen;
	public AnimatedSprite(float x, float y, ITiledTextureRegion r, VertexBufferObjectManager v) { super(x, y, r, v); }
	public boolean isAnimationRunning() { return running; }
	public void stopAnimation() { running = false; gen++; }
	public void stopAnimation(int tile) { stopAnimation(); setCurrentTileIndex(tile); }
	public void animate(long d) { animate(d, true); }
	public void animate(long d, boolean lp) { animate(d, lp, null); }
	public void animate(long d, boolean lp, IAnimationListener al) {
		long[] a = new long[getTileCount()];
		Arrays.fill(a, d);
		animate(a, 0, a.length - 1, lp, al);
	}
	public void animate(long[] d, int first, int last, boolean lp) { animate(d, first, last, lp, null); }
	public void animate(long[] d, int first, int last, boolean lp, IAnimationListener al) {
		if (d.length != last - first + 1) throw new IllegalArgumentException("frame count");
		durs = d; frames = new int[d.length]; loop = lp; l = al;
		for (int i = 0; i < d.length; i++) frames[i] = first + i;
		cur = 0; elapsed = 0; started = false; running = true; gen++;
		setCurrentTileIndex(first);
	}
	protected void onManagedUpdate(float s) {
		step(s);
		super.onManagedUpdate(s);
	}
	private void step(float s) {
		int g = gen;
		if (!running) return;
		if (!started) {
			started = true;
			if (l != null) { l.onAnimationStarted(this, loop ? -1 : 0); if (g != gen) return; }
		}
		elapsed += Math.round(s * 1e6);
		while (elapsed >= durs[cur] * 1000) {
			elapsed -= durs[cur] * 1000;
			int old = cur;
			if (cur + 1 < frames.length) cur++;
			else if (loop) {
				if (l != null) { l.onAnimationLoopFinished(this, -1, -1); if (g != gen) return; }
				cur = 0;
			} else {
				stopAnimation();
				if (l != null) l.onAnimationFinished(this);
				return;
			}
			setCurrentTileIndex(frames[cur]);
			if (l != null) { l.onAnimationFrameChanged(this, old, cur); if (g != gen) return; }
		}
	}
	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite s, int loops);
		void onAnimationFrameChanged(AnimatedSprite s, int oldFrame, int newFrame);
		void onAnimationLoopFinished(AnimatedSprite s, int left, int loops);
		void onAnimationFinished(AnimatedSprite s);
	}
}
