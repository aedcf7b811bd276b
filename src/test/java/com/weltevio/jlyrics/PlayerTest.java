/*
 * Robolectric tests drive the music player the way a user would. Each test starts the launcher and
 * writes links.txt into the app's files directory. It then taps the downloader button and builds
 * the Player screen that button starts. Before each test, every media source is given a 1000 ms
 * length, so a song can be made to finish just by advancing the main looper's clock. Small helpers
 * read the list rows, the current song name and the ticker of notification 1010. The tests check
 * row order, the playback controls, shuffle and repeat, search, and back handling.
 */
package com.weltevio.jlyrics;

import static com.weltevio.jlyrics.Usuario.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	@Before
	public void media() {
		// MediaInfo takes a duration of 1000 ms and a preparation delay of 0, and the lambda
		// returns it for any data source.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Index, with links.txt naming the songs (and one file that is not on disk), then the player. */
	private static Player player(String... songs) throws Exception {
		Index index = lanza();
		StringBuilder links = new StringBuilder();
		for (String s : songs) {
			File f = new File(index.getFilesDir(), s + ".mp3");
			// One byte is enough to put the song file on disk.
			Files.write(f.toPath(), new byte[] {0});
			// Entries are joined with "$$;", so songs "b" and "a" give ".../b.mp3$$;.../a.mp3$$;".
			links.append(f.getPath()).append("$$;");
		}
		// gone.mp3 is added only when songs were given, so player() with no arguments writes an
		// empty links.txt.
		if (songs.length > 0) {
			links.append(new File(index.getFilesDir(), "gone.mp3")).append("$$;");
		}
		Files.write(new File(index.getFilesDir(), "links.txt").toPath(), links.toString().getBytes());
		toca(index, R.id.downloader);
		return sigue(index, Player.class);
	}

	private static ListView lista(Player p) {
		return (ListView) p.findViewById(R.id.listView);
	}

	private static String sonando(Player p) {
		// Fails the test when nothing is playing, so a paused player cannot pass as the current
		// song.
		assertTrue(p.mp.isPlaying());
		return ((TextView) p.findViewById(R.id.nomcan)).getText().toString();
	}

	private static String aviso(Activity a) {
		// Returns null when no notification with id 1010 is posted.
		Notification n = shadowOf((NotificationManager) a.getSystemService(Activity.NOTIFICATION_SERVICE)).getNotification(1010);
		return n == null ? null : n.tickerText.toString();
	}

	private static void acaba(Player p) {
		// 1000 ms equals the duration set in media(), so the current song reaches its end; the
		// next idle runs whatever that completion posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void withoutLinksTheListShowsTheNothingRow() throws Exception {
		Player p = player();
		assertEquals(Arrays.asList(p.getString(R.string.nada)), filas(lista(p), "desca"));
		// Tapping the single "nothing" row must not create a media player.
		shadowOf(lista(p)).performItemClick(0);
		assertNull(p.mp);
		assertNull(aviso(p));
	}

	@Test
	public void withNoLinkedFileOnDiskTheListShowsTheNothingRow() throws Exception {
		Index index = lanza();
		// links.txt names only a file that does not exist.
		Files.write(new File(index.getFilesDir(), "links.txt").toPath(), (new File(index.getFilesDir(), "gone.mp3") + "$$;").getBytes());
		toca(index, R.id.downloader);
		Player p = sigue(index, Player.class);
		assertEquals(Arrays.asList(p.getString(R.string.nada)), filas(lista(p), "desca"));
		toca(p, R.id.ves);
		((AutoCompleteTextView) p.findViewById(R.id.busca)).setText("gone");
		toca(p, R.id.ves2);
		assertEquals(p.getString(R.string.songnotfound), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapPlaysPauseResumesNextAndPreviousWrap() throws Exception {
		Player p = player("b", "a", "c");
		// Songs were written as b, a, c but are listed sorted, and gone.mp3 is left out.
		assertEquals(Arrays.asList("a", "b", "c"), filas(lista(p), "desca"));
		shadowOf(lista(p)).performItemClick(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("c", sonando(p));
		assertEquals("Playing c", aviso(p));
		// The seek bar's maximum follows the 1000 ms duration.
		assertEquals(1000, ((SeekBar) p.findViewById(R.id.seekb)).getMax());
		assertTrue(p.findViewById(R.id.noshuf).isShown() && p.findViewById(R.id.norepeat).isShown());

		// Each pair is a pause button and its play button, checked one after the other.
		int[][] pairs = {{R.id.pau, R.id.pla}, {R.id.lpau, R.id.lpla}};
		for (int[] pair : pairs) {
			toca(p, pair[0]);
			assertFalse(p.mp.isPlaying());
			assertNull(aviso(p));
			toca(p, pair[1]);
			assertEquals("c", sonando(p));
			assertEquals("Playing c", aviso(p));
		}

		SeekBar seek = (SeekBar) p.findViewById(R.id.seekb);
		// Calls the listener directly with fromUser true, the way a drag would.
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 400, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(400, p.mp.getCurrentPosition());

		// From c, next wraps to a; button3 then goes back from a to c, and from c to b.
		toca(p, R.id.resume);
		assertEquals("a", sonando(p));
		toca(p, R.id.button3);
		assertEquals("c", sonando(p));
		toca(p, R.id.button3);
		assertEquals("b", sonando(p));
		toca(p, R.id.pau);
		toca(p, R.id.pla);
		assertEquals("Playing b", aviso(p));
	}

	@Test
	public void shuffleAndRepeatToggleAndCompletionPlaysTheNext() throws Exception {
		Player p = player("a", "b", "c");
		shadowOf(lista(p)).performItemClick(2);
		shadowOf(Looper.getMainLooper()).idle();
		// With repeat off, the end of c wraps on to a.
		acaba(p);
		assertEquals("a", sonando(p));

		toca(p, R.id.norepeat);
		assertEquals(p.getString(R.string.repe), ShadowToast.getTextOfLatestToast());
		assertFalse(p.findViewById(R.id.norepeat).isShown());
		acaba(p);
		assertEquals("a", sonando(p));
		toca(p, R.id.repeat);
		assertEquals(p.getString(R.string.nrepe), ShadowToast.getTextOfLatestToast());
		acaba(p);
		assertEquals("b", sonando(p));

		toca(p, R.id.noshuf);
		assertEquals(p.getString(R.string.shu), ShadowToast.getTextOfLatestToast());
		assertTrue(p.findViewById(R.id.shuf).isShown() && !p.findViewById(R.id.noshuf).isShown());
		// Shuffle is random, so next is tapped up to 20 times until the song is no longer b.
		for (int i = 0; i < 20 && sonando(p).equals("b"); i++) {
			toca(p, R.id.resume);
		}
		assertTrue(Arrays.asList("a", "c").contains(sonando(p)));
		toca(p, R.id.shuf);
		assertEquals(p.getString(R.string.nshu), ShadowToast.getTextOfLatestToast());
		assertTrue(p.findViewById(R.id.noshuf).isShown());
		// Repeat is turned back on, so when c ends it plays c again.
		toca(p, R.id.norepeat);
		shadowOf(lista(p)).performItemClick(2);
		shadowOf(Looper.getMainLooper()).idle();
		acaba(p);
		assertEquals("c", sonando(p));
	}

	@Test
	public void searchPlaysAnExactNameAndBackClosesThenLeaves() throws Exception {
		Player p = player("a", "b");
		toca(p, R.id.ves);
		AutoCompleteTextView box = (AutoCompleteTextView) p.findViewById(R.id.busca);
		assertTrue(box.isShown());
		// The search suggestions hold both song names in order.
		assertEquals("a b", box.getAdapter().getItem(0) + " " + box.getAdapter().getItem(1));
		box.setText("b");
		toca(p, R.id.ves2);
		assertEquals("b", sonando(p));
		assertEquals("Playing b", aviso(p));
		// "bb" is not an exact name, so the search reports not found.
		box.setText("bb");
		toca(p, R.id.ves2);
		assertEquals(p.getString(R.string.songnotfound), ShadowToast.getTextOfLatestToast());

		// The first back press only closes the search box; the second clears the notification and
		// finishes the screen.
		p.onBackPressed();
		assertFalse(box.isShown());
		assertTrue(p.findViewById(R.id.ves).isShown());
		assertFalse(p.isFinishing());
		p.onBackPressed();
		assertNull(aviso(p));
		assertTrue(p.isFinishing());
	}
}
