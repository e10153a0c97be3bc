package com.jaldevo.ninjakage.character;

import com.jaldevo.ninjakage.character.twodirectioncharacter.ICharacterSignal;

/**
 * Box2D body user data: what kind of body it is and the character it belongs to.
 */
public class UserData {
	public final int type;
	public final ICharacterSignal character;

	public UserData(int type, ICharacterSignal character) {
		this.type = type;
		this.character = character;
	}
}
