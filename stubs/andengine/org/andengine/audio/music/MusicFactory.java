// Stand-in for AndEngine: music from an asset.
package org.andengine.audio.music;
import android.content.Context;
import java.io.IOException;
public class MusicFactory {
	private static String base = "";
	public static void setAssetBasePath(String p) { base = p; }
	public static Music createMusicFromAsset(MusicManager m, Context c, String path) throws IOException {
		// Only opens the asset; AndEngine also builds a player.
		c.getAssets().open(base + path).close();
		return new Music();
	}
}
