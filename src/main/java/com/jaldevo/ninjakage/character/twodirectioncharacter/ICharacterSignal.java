package com.jaldevo.ninjakage.character.twodirectioncharacter;

public interface ICharacterSignal {
	/**
	 * User data type of a character's body.
	 */
	public static final int SIGNALTYPE1 = 1;
	/**
	 * User data of a shot's body.
	 */
	public static final int DEFINEDUSERDATATYPE2 = 2;

	/**
	 * Signal 0: the body touches the ground.
	 */
	public void receiveSignal(int signalType);
}
