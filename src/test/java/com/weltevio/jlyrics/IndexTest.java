/*
 * Robolectric tests of the launcher Index. On the first launch it shows the updates dialog and
 * writes default settings files. The second launch asks once whether to open the store page, and
 * the third shows no dialog. Each button starts its screen: Artistas with a "modo" extra, or the
 * settings, player and link screens. The help and news dialogs are checked as well.
 */
package com.weltevio.jlyrics;

import static com.weltevio.jlyrics.Usuario.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

	@Test
	public void firstLaunchShowsUpdatesAndCreatesSettings_nextLaunchTheDownloadPromptOnce() throws Exception {
		Index index = lanza();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(index.getString(R.string.updates), shadowOf(d).getMessage().toString());
		assertEquals("fonts/UbuntuTitle.ttf", shadowOf(((TextView) index.findViewById(R.id.titlelu)).getTypeface())
				.getFontDescription().getFamilyName());
		// Defaults as Cancion reads them: fontsize "1" is 18 sp, themes "0" is #33b5e5, fontype
		// "0" falls outside "1" to "6" and keeps the default face, and transparency "1" is
		// trans_black.
		String[][] defaults = {{"fontsize.txt", "1"}, {"themes.txt", "0"}, {"backgroundapp.txt", ""},
				{"backgroundlyr.txt", ""}, {"fontcolor.txt", "white"}, {"fontype.txt", "0"}, {"screen.txt", "0"},
				{"transparency.txt", "1"}, {"vibration.txt", "0"}, {"video.txt", "0"}, {"favanimes.txt", ""},
				{"favartists.txt", ""}, {"favsongs.txt", ""}, {"history.txt", ""}, {"downloads.txt", ""}, {"links.txt", ""}};
		for (String[] f : defaults) {
			assertEquals(f[0], f[1], lee(index, f[0]));
		}
		// data.txt holds eight digits.
		assertTrue(lee(index, "data.txt").matches("\\d{8}"));

		// Resetting makes the next latest dialog come from this launch alone.
		ShadowAlertDialog.reset();
		Index second = lanza();
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(second.getString(R.string.apro), shadowOf(d).getMessage().toString());
		responde(AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(second).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getData().toString().startsWith("https://play.google.com/store/apps/details"));

		ShadowAlertDialog.reset();
		lanza();
		// The prompt appears once, so the third launch shows no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void eachButtonOpensItsScreen() {
		Index index = lanza();
		int[] ids = {R.id.artistas, R.id.animes, R.id.allsongs, R.id.favourites, R.id.lastupdated, R.id.history};
		String[] modes = {"artists", "animes", "allsongs", "favourites", "lastupdated", "history"};
		for (int i = 0; i < ids.length; i++) {
			toca(index, ids[i]);
			Intent next = shadowOf(index).getNextStartedActivity();
			assertEquals(Artistas.class.getName(), next.getComponent().getClassName());
			// Each button passes the mode Artistas lists by.
			assertEquals(modes[i], next.getStringExtra("modo"));
		}
		toca(index, R.id.settings);
		assertEquals(Ajustes.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		toca(index, R.id.downloader);
		assertEquals(Player.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		toca(index, R.id.facebook);
		// The social button opens its page through the started intent's data.
		assertEquals("https://www.facebook.com/SamplePage", shadowOf(index).getNextStartedActivity().getDataString());

		toca(index, R.id.help);
		assertEquals(index.getString(R.string.lahelp), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		toca(index, R.id.news);
		// The news button shows the same updates text as the first launch.
		assertEquals(index.getString(R.string.updates), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
