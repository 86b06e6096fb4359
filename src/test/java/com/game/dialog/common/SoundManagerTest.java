/*
 * Drives the shared SoundManager through tick sounds and background music, reading each
 * MediaPlayer's state from its Robolectric shadow. Before each test, Host.setUp runs, the manager
 * is reset and Host.players is emptied, so index 0 is that test's first player. After each test,
 * onDestroy ends the instance. The tests fix the rules that finished or stopped players reach END,
 * that disabled sounds create no player, and that stopAll, reset and onDestroy end paused or
 * playing players too.
 */
package com.game.dialog.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.valtevex.ValteVexABC.Host;
import com.valtevex.ValteVexABC.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	SoundManager sounds;

	@Before
	public void start() {
		Host.setUp();
		sounds = SoundManager.getInstance(RuntimeEnvironment.getApplication());
		// reset ends any players left on the instance, as the last test checks with playing music.
		sounds.reset(RuntimeEnvironment.getApplication());
		// The list is emptied after reset, so players ended by reset are not counted.
		Host.players.clear();
	}

	@After
	public void stop() {
		// onDestroy drops the instance, so the next test's getInstance builds a new one.
		sounds.onDestroy();
	}

	static State state(MediaPlayer player) {
		return shadowOf(player).getState();
	}

	@Test
	public void tickSoundsPlayAreReleasedWhenDoneAndCanBeStoppedOrDisabled() {
		sounds.playTickSound(R.raw.buzzer);
		MediaPlayer first = Host.players.get(0);
		assertTrue(first.isPlaying());
		// The test relies on the buzzer clip ending within 200 ms of looper time; its completion
		// releases the player.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(State.END, state(first));

		sounds.playTickSound(R.raw.buzzer);
		sounds.playTickSound(R.raw.buzzer);
		sounds.stopAllTickSounds();
		assertEquals(State.END, state(Host.players.get(1)));
		assertEquals(State.END, state(Host.players.get(2)));

		sounds.disableTicks();
		sounds.playTickSound(R.raw.buzzer);
		// Still 3: a disabled tick makes no player at all.
		assertEquals(3, Host.players.size());
		sounds.enableTicks();
		sounds.playTickSound(R.raw.buzzer);
		assertEquals(4, Host.players.size());
	}

	@Test
	public void backgroundMusicPlaysPausesMutesAndComesBackAfterAStop() {
		sounds.playBackgroundMusic(R.raw.music, 0.5f);
		MediaPlayer music = Host.players.get(0);
		assertTrue(sounds.isBackgroundMusicPlaying());
		assertTrue(music.isLooping());
		sounds.playBackgroundMusic(R.raw.buzzer, 1f);
		// A second play call while music is playing makes no new player, so the first track and
		// its 0.5 volume stay.
		assertEquals(1, Host.players.size());

		sounds.muteBackground();
		assertEquals(0f, shadowOf(music).getLeftVolume(), 0f);
		sounds.unMuteBackground();
		// Unmuting restores the volume given at play, not full volume.
		assertEquals(0.5f, shadowOf(music).getLeftVolume(), 0f);
		sounds.setBackgroundMusicVolume(0.8f);
		assertEquals(0.8f, shadowOf(music).getRightVolume(), 0f);

		sounds.pauseBackgroundMusic();
		assertFalse(sounds.isBackgroundMusicPlaying());
		sounds.playBackgroundMusic();
		assertTrue(sounds.isBackgroundMusicPlaying());

		sounds.stopBackgroundMusic();
		assertEquals(State.END, state(music));
		// After a stop, the no-argument play builds a new player on the last track, so index 1
		// carries R.raw.music.
		sounds.playBackgroundMusic();
		assertTrue(sounds.isBackgroundMusicPlaying());
		assertEquals(R.raw.music, shadowOf(Host.players.get(1)).getSourceResId());

		sounds.disableBackgroundMusic();
		assertFalse(sounds.isBackgroundMusicPlaying());
		sounds.playBackgroundMusic();
		// While music is disabled, play does nothing.
		assertFalse(sounds.isBackgroundMusicPlaying());
		sounds.enableBackgroundMusic();
		sounds.playBackgroundMusic();
		assertTrue(sounds.isBackgroundMusicPlaying());
	}

	@Test
	public void stopAllAndOnDestroyEndEverySound() {
		sounds.playBackgroundMusic(R.raw.music, 1f);
		sounds.playTickSound(R.raw.buzzer);
		sounds.stopAll();
		assertEquals(State.END, state(Host.players.get(0)));
		assertEquals(State.END, state(Host.players.get(1)));

		sounds.playBackgroundMusic();
		sounds.pauseBackgroundMusic();
		sounds.stopAll(); // a paused player is released too
		assertEquals(State.END, state(Host.players.get(2)));
		sounds.playBackgroundMusic();
		assertTrue(sounds.isBackgroundMusicPlaying());
		sounds.reset(RuntimeEnvironment.getApplication());
		// reset ends the playing music player.
		assertEquals(State.END, state(Host.players.get(3)));

		sounds.playBackgroundMusic(R.raw.music, 1f);
		sounds.pauseBackgroundMusic();
		sounds.onDestroy();
		assertEquals(State.END, state(Host.players.get(4)));
		SoundManager fresh = SoundManager.getInstance(RuntimeEnvironment.getApplication());
		assertNotSame(sounds, fresh);
		// Once an instance exists, getInstance ignores its context, even null.
		assertSame(fresh, SoundManager.getInstance(null));
		sounds = fresh;
	}
}
