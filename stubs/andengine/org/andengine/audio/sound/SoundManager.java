// Stand-in for AndEngine: sound manager.
package org.andengine.audio.sound;
public class SoundManager {
}
