package com.valtevex.ValteVexABC;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Plays the device's part for the tests: sounds that play for 100 ms, and a drawing surface.
 */
public class Host {

	/** Every MediaPlayer made since setUp, oldest first. */
	public static final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	public static void setUp() {
		players.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** The raw resource of the newest player. */
	public static int lastSound() {
		return shadowOf(players.get(players.size() - 1)).getSourceResId();
	}

	/** A device's surface: its holder gives a canvas over a bitmap of the view's size. */
	@Implements(SurfaceView.class)
	public static class DeviceSurfaceView extends ShadowSurfaceView {
		private Bitmap frame;
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas(Rect dirty) {
				if (frame == null)
					frame = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(), Bitmap.Config.ARGB_8888);
				return new Canvas(frame);
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}

		@Override
		public FakeSurfaceHolder getFakeSurfaceHolder() {
			return holder;
		}

		static DeviceSurfaceView of(SurfaceView view) {
			return (DeviceSurfaceView) Shadow.extract(view);
		}

		/** The device tells the laid-out view that its surface exists. */
		public static void create(SurfaceView view) {
			FakeSurfaceHolder holder = of(view).holder;
			for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks()))
				callback.surfaceCreated(holder);
		}

		/** The last frame drawn on the surface. */
		public static Bitmap frame(SurfaceView view) {
			return of(view).frame;
		}
	}
}
