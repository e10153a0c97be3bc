// Stand-in for AndEngine: text.
package org.andengine.entity.text;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
public class Text extends RectangularShape {
	Font font;
	int max;
	CharSequence text;
	public Text(float x, float y, Font f, CharSequence t, VertexBufferObjectManager v) { this(x, y, f, t, t.length(), v); }
	public Text(float x, float y, Font f, CharSequence t, int maxCharacters, VertexBufferObjectManager v) { super(x, y, 0, 0, v); font = f; max = maxCharacters; setText(t); }
	public CharSequence getText() { return text; }
	public void setText(CharSequence t) {
		if (t.length() > max) throw new IllegalArgumentException("Text too long: " + t);
		text = t;
		// Width is guessed as 0.6 line heights per character; AndEngine measures each glyph.
		setSize(0.6f * font.getLineHeight() * t.length(), font.getLineHeight());
	}
}
