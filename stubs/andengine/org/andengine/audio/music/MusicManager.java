// Stand-in for AndEngine: music manager.
package org.andengine.audio.music;
public class MusicManager {
}
