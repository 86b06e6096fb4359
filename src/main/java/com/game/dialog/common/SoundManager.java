/*
 * Keeps one process-wide instance that plays a single looping background track and any number of
 * one-shot tick sounds. getInstance creates the instance on the first call with that Context, and
 * later Contexts are ignored until reset or onDestroy. The bgEnabled and ticksEnabled flags gate
 * playTickSound and the no-argument playBackgroundMusic. bgStopped records that the background
 * player was released, so that playback can rebuild it from currentBGM and backgroundMusicVolume.
 * The volume and mute methods use backgroundPlayer directly, so a background player must exist
 * when they are called.
 */
package com.game.dialog.common;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;

public class SoundManager {
	private boolean backgroundMuted;
	private ArrayList<MediaPlayer> tickPlayerList = null;
	private float backgroundMusicVolume;
	private boolean bgEnabled = true;
	private boolean ticksEnabled = true;
	private MediaPlayer backgroundPlayer;
	private static SoundManager soundManager;
	private int currentBGM;
	private MediaPlayer tickPlayer;
	private Context context;
	/**
	 * Set only when stopBackgroundMusic releases an existing player, and cleared when the
	 * no-argument playBackgroundMusic rebuilds it.
	 */
	private boolean bgStopped = false;

	private SoundManager(Context context) {
		this.context = context;
		backgroundMusicVolume = 0.0f;
		backgroundPlayer = null;
		tickPlayerList = new ArrayList<MediaPlayer>();
		tickPlayer = new MediaPlayer();
	}

	/**
	 * The null check is not synchronized. The Context given on the first call is the one kept.
	 */
	public static SoundManager getInstance(Context context) {
		if (soundManager == null) {
			soundManager = new SoundManager(context);
		}
		return soundManager;
	}

	/**
	 * Stops and releases the background player. The next playBackgroundMusic(int, float) then
	 * creates a new player.
	 */
	public void reset(Context context) {
		soundManager.stopBackgroundMusic();
		soundManager.context = context;
		// The volume is reset but currentBGM is kept. After reset, the no-argument
		// playBackgroundMusic rebuilds the same track at volume 0.0.
		soundManager.backgroundMusicVolume = 0.0f;
		soundManager.backgroundPlayer = null;
	}

	/**
	 * Each call creates its own player and tracks it in tickPlayerList until it completes, so
	 * overlapping ticks can play at once.
	 */
	public void playTickSound(final int sound) {
		if (ticksEnabled) {
			MediaPlayer player = MediaPlayer.create(context, sound);
			player.setVolume(100, 100);
			player.setLooping(false);
			player.start();
			player.setOnCompletionListener(listener);
			tickPlayerList.add(player);
		}
	}

	/**
	 * Removes and releases a finished tick player, so the list holds only players that have not
	 * yet completed.
	 */
	public MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			if (mediaPlayer != null) {
				tickPlayerList.remove(mediaPlayer);
				mediaPlayer.reset();
				mediaPlayer.release();
			}
		}
	};

	public void stopAllTickSounds() {
		// iterate backwards so removing an entry does not skip the next one
		for (int i = tickPlayerList.size() - 1; i >= 0; i--) {
			MediaPlayer player = tickPlayerList.get(i);
			if (player != null) {
				if (player.isPlaying()) {
					player.pause();
				}
				player.reset();
				player.release();
				tickPlayerList.remove(player);
			}
		}
	}

	public void stopAll() {
		stopBackgroundMusic();
		stopAllTickSounds();
	}

	public boolean isBackgroundMuted() {
		return backgroundMuted;
	}

	/**
	 * Muting does not change backgroundMusicVolume. A volume of 0.5 muted to 0 returns to 0.5 on
	 * unMuteBackground.
	 */
	public void muteBackground() {
		backgroundMuted = true;
		backgroundPlayer.setVolume(0.0f, 0.0f);
	}

	public void unMuteBackground() {
		backgroundMuted = false;
		backgroundPlayer.setVolume(backgroundMusicVolume, backgroundMusicVolume);
	}

	public float getBackGroundMusicVolume() {
		return backgroundMusicVolume;
	}

	public void setBackgroundMusicVolume(float volume) {
		backgroundMusicVolume = volume;
		backgroundPlayer.setVolume(volume, volume);
	}

	/**
	 * Only a call made while no player exists uses musicId and volume. If track A plays and this
	 * is called with track B, A simply continues.
	 */
	public void playBackgroundMusic(final int musicId, float volume) {
		if (backgroundPlayer == null) {
			backgroundPlayer = MediaPlayer.create(context, musicId);
			backgroundPlayer.setLooping(true);
			backgroundPlayer.setVolume(volume, volume);
			backgroundMusicVolume = volume;
			currentBGM = musicId;
		}
		backgroundPlayer.start();
	}

	public void stopBackgroundMusic() {
		// A playing player is stopped first; a paused one is released as well.
		if (backgroundPlayer != null) {
			if (backgroundPlayer.isPlaying()) {
				backgroundPlayer.stop();
			}
			backgroundPlayer.release();
			backgroundPlayer = null;
			bgStopped = true;
		}
	}

	public void pauseBackgroundMusic() {
		if (backgroundPlayer != null) {
			if (backgroundPlayer.isPlaying()) {
				backgroundPlayer.pause();
			}
		}
	}

	/**
	 * After a stop this rebuilds the player. If the two-argument overload has never created one
	 * and nothing was stopped, backgroundPlayer is null when start() runs.
	 */
	public void playBackgroundMusic() {
		if (bgEnabled) {
			if (bgStopped) {
				bgStopped = false;
				playBackgroundMusic(currentBGM, backgroundMusicVolume);
			}
			backgroundPlayer.start();
		}
	}

	public boolean isBackgroundMusicPlaying() {
		if (backgroundPlayer != null) {
			return backgroundPlayer.isPlaying();
		}
		return false;
	}

	public void enableBackgroundMusic() {
		bgEnabled = true;
	}

	/**
	 * Because the stop sets bgStopped, a later enable followed by playBackgroundMusic() rebuilds
	 * the same track.
	 */
	public void disableBackgroundMusic() {
		bgEnabled = false;
		stopBackgroundMusic();
	}

	public boolean isBackgroundMusicEnabled() {
		return bgEnabled;
	}

	public void enableTicks() {
		ticksEnabled = true;
	}

	public void disableTicks() {
		ticksEnabled = false;
		stopAllTickSounds();
	}

	public boolean isTickSoundEnabled() {
		return ticksEnabled;
	}

	/**
	 * Clearing the static instance makes the next getInstance build a new manager with the Context
	 * it is given.
	 */
	public void onDestroy() {
		stopAll();
		tickPlayer.release();
		soundManager = null;

	}
}
