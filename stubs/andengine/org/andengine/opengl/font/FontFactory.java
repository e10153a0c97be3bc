// Stand-in for AndEngine: font factory.
package org.andengine.opengl.font;
import android.graphics.Typeface;
import org.andengine.opengl.texture.TextureManager;
public class FontFactory {
	/**
	 * Keeps only the size; AndEngine also uses the typeface, color and texture size.
	 */
	public static Font create(FontManager fm, TextureManager tm, int texW, int texH, Typeface t, float size, boolean antiAlias, int color) { return new Font(size); }
}
