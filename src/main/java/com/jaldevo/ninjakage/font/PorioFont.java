/*
 * Holds one AndEngine font that load builds at size 32 with antialiasing into a 256 by 256
 * texture; getFont returns null until load has run.
 */
package com.jaldevo.ninjakage.font;

import android.graphics.Color;
import android.graphics.Typeface;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The game's one font, white bold text from the system typeface.
 */
public class PorioFont {
	private Font font;

	public void load(BaseGameActivity activity) {
		font = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32, true, Color.WHITE);
		font.load();
	}

	public Font getFont() {
		return font;
	}
}
