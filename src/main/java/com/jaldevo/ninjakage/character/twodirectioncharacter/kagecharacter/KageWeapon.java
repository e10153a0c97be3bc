/*
 * Player weapon kinds; KIEM is the only one defined.
 */
package com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter;

public enum KageWeapon {
	KIEM
}
