// Stand-in for AndEngine: sound from an asset.
package org.andengine.audio.sound;
import android.content.Context;
import java.io.IOException;
public class SoundFactory {
	private static String base = "";
	public static void setAssetBasePath(String p) { base = p; }
	public static Sound createSoundFromAsset(SoundManager m, Context c, String path) throws IOException {
		// Only opens the asset; AndEngine loads it into a SoundPool.
		c.getAssets().open(base + path).close();
		return new Sound();
	}
}
