package com.jaldevo.ninjakage.constants;

public interface GameConstants {
	/**
	 * Stage maps in play order; backgrounds[i] is the background map of stages[i].
	 */
	public static final String[] stages = { "thanhphostage.tmx", "demstage.tmx",
			"ghostcitystage.tmx", "toathapstage.tmx" };
	public static final String[] backgrounds = { "thanhpho2background.tmx",
			"dembackground.tmx", "ghostcitybackground.tmx", "toathapbackground.tmx" };
	public static final int MAXHEALTH = 20;
	public static final int MAXLIFE = 5;
	public static final short CATEGORYGROUND = 1;
	public static final short CATEGORYCHARACTER = 2;
}
