/*
 * Plays one music track at a time and any number of sounds, caching each loaded Music and Sound by
 * asset name. load must be called first, to store the activity and clear the factories' base path
 * so that names are full paths under assets/. turnMusic swaps the current track, while setState
 * and turnOffMusic pause or resume it.
 */
package com.jaldevo.ninjakage.music;

import java.io.IOException;
import java.util.Hashtable;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Music and sounds from files under assets/, loaded on first use. The state is the music switch:
 * off keeps the current track paused.
 */
public class KageMusic {
	private BaseGameActivity activity;
	private Hashtable<String, Music> musics = new Hashtable<String, Music>();
	private Hashtable<String, Sound> sounds = new Hashtable<String, Sound>();
	private Music current;
	private boolean state = true;

	public void load(BaseGameActivity activity) {
		this.activity = activity;
		MusicFactory.setAssetBasePath("");
		SoundFactory.setAssetBasePath("");
	}

	public boolean getState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
		// Before any track is loaded the switch is only stored; turnMusic checks it later.
		if (current == null) {
			return;
		}
		if (state) {
			current.resume();
		} else {
			current.pause();
		}
	}

	/**
	 * Pauses without changing the switch, so a later turnMusic plays again if the switch is on.
	 */
	public void turnOffMusic() {
		if (current != null) {
			current.pause();
		}
	}

	public void turnMusic(String name, boolean loop) {
		if (current != null) {
			// The old track is rewound, so choosing it again starts from the beginning.
			current.pause();
			current.seekTo(0);
		}
		current = musics.get(name);
		if (current == null) {
			try {
				current = MusicFactory.createMusicFromAsset(activity.getMusicManager(), activity, name);
				musics.put(name, current);
			} catch (IOException e) {
				e.printStackTrace();
				// current is left null after a failed load, so setState and turnOffMusic do
				// nothing until a track loads.
				return;
			}
		}
		current.setLooping(loop);
		// With the switch off, the track is prepared but not started.
		if (state) {
			current.play();
		}
	}

	public void turnSound(String name) {
		Sound sound = sounds.get(name);
		if (sound == null) {
			try {
				sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, name);
				sounds.put(name, sound);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		sound.play();
	}
}
