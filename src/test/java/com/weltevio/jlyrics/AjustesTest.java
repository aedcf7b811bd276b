/*
 * Robolectric tests that drive the settings screen through the statically imported Usuario
 * helpers. They check that each choice is written to its settings file, shown on the settings
 * screen, and applied by the list, lyrics and player screens that read those files. Galeria is
 * registered under the media store authority and answers the picker's image query with a file the
 * test writes, so a gallery pick can be followed through to the stored path and the decoded
 * bitmap. The remaining tests cover the reset dialogs, which delete only on Yes, the version-tap
 * toasts, the about dialog, the store links and the back button.
 */
package com.weltevio.jlyrics;

import static com.weltevio.jlyrics.Usuario.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AjustesTest {

	/** The device's gallery: answers the DATA column of a picked image with the file it names. */
	public static class Galeria extends ContentProvider {
		/**
		 * Set by the test before a pick result is delivered; every query answers it as a single
		 * row.
		 */
		static String path;
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
			// MatrixCursor wants one value per column, so a query naming more than one column
			// would make addRow throw.
			MatrixCursor c = new MatrixCursor(cols);
			c.addRow(new Object[] {path});
			return c;
		}
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int color(Activity a, int id) {
		// Only works once the view's background is a plain colour, as setBackgroundColor gives;
		// any other drawable throws ClassCastException here.
		return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
	}

	private static int capa(Activity a) {
		// The shadow keeps the resource id the drawable was created from, so the overlay is
		// compared with ids such as R.drawable.trans_black2 rather than with pixels.
		return shadowOf(((ImageView) a.findViewById(R.id.opacer)).getDrawable()).getCreatedFromResId();
	}

	private static String fondo(Activity a) {
		// The shadow bitmap keeps the path it was decoded from, which is compared with the path
		// stored in the settings file.
		return shadowOf(((BitmapDrawable) ((ImageView) a.findViewById(R.id.background)).getDrawable()).getBitmap())
				.getCreatedFromPath();
	}

	@Test
	public void eachOptionStoresItsChoiceShowsItAndApplies() throws Exception {
		Ajustes aj = abre(R.id.settings, Ajustes.class);
		// Labels in this check are size, colour, vibration, screen, font and transparency; the
		// later check reads vibration first.
		assertEquals("Medium White Off Normal Blue Dark", texto(aj, R.id.textView2) + " " + texto(aj, R.id.TextView02) + " "
				+ texto(aj, R.id.TextView08) + " " + texto(aj, R.id.TextView04) + " " + texto(aj, R.id.TextView03s) + " "
				+ texto(aj, R.id.TextView09));
		assertEquals("Version 2.4", texto(aj, R.id.version));

		// Each pair is a button and the index picked in the dialog it opens; for example,
		// fontcolor 3 stores "yellow" while fontype 3 stores "3".
		int[][] choices = {{R.id.b_vibration, 1}, {R.id.b_fontsize, 2}, {R.id.b_fontcolor, 3}, {R.id.b_fontype, 3},
				{R.id.b_theme, 3}, {R.id.b_screen, 1}, {R.id.b_transparency, 2}};
		for (int[] c : choices) {
			toca(aj, c[0]);
			elige(c[1]);
		}
		String[] files = {"vibration.txt", "fontsize.txt", "fontcolor.txt", "fontype.txt", "themes.txt", "screen.txt",
				"transparency.txt"};
		// Font colour is stored by name and the other settings by index; Cancion maps size "2" to
		// 24 sp in MIDAS, theme "3" to #4caf50 in TEMAS and transparency "2" to trans_black2 in
		// CAPAS.
		String[] stored = {"1", "2", "yellow", "3", "3", "1", "2"};
		for (int i = 0; i < files.length; i++) {
			assertEquals(files[i], stored[i], lee(aj, files[i]));
		}
		assertEquals("On Large Yellow Full screen Green Darker", texto(aj, R.id.TextView08) + " " + texto(aj, R.id.textView2)
				+ " " + texto(aj, R.id.TextView02) + " " + texto(aj, R.id.TextView04) + " " + texto(aj, R.id.TextView03s)
				+ " " + texto(aj, R.id.TextView09));
		assertEquals(Color.YELLOW, ((TextView) aj.findViewById(R.id.TextView02)).getCurrentTextColor());
		assertEquals("fonts/UbuntuTitle.ttf",
				shadowOf(((TextView) aj.findViewById(R.id.TextView03)).getTypeface()).getFontDescription().getFamilyName());
		assertEquals(Color.parseColor("#4caf50"), color(aj, R.id.header));
		assertEquals(R.drawable.trans_black2, capa(aj));

		Artistas s = abre(R.id.allsongs, Artistas.class);
		assertEquals(Color.parseColor("#4caf50"), color(s, R.id.header));
		assertEquals(R.drawable.trans_black2, capa(s));
		tocaFila((ListView) s.findViewById(R.id.listView), "Echoes");
		// Vibration is on, so the row tap vibrates for 50 ms.
		assertEquals(50, shadowOf((Vibrator) s.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds());

		Cancion c = sigue(s, Cancion.class);
		TextView lletra = (TextView) c.findViewById(R.id.lletra);
		// getTextSize is in pixels, so dividing by scaledDensity gives back the 24 sp of MIDAS[2].
		assertEquals(24f, lletra.getTextSize() / c.getResources().getDisplayMetrics().scaledDensity, 0.01);
		assertEquals(Color.YELLOW, lletra.getCurrentTextColor());
		// fontype "3" is position 2 among "1" to "6" in Cancion.setBackground, which picks
		// FUENTES[2], UbuntuTitle.
		assertEquals("fonts/UbuntuTitle.ttf", shadowOf(lletra.getTypeface()).getFontDescription().getFamilyName());
		// screen.txt "1" makes Cancion set FLAG_FULLSCREEN before setContentView.
		assertTrue((c.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(Color.parseColor("#4caf50"), color(c, R.id.header));
		assertEquals(R.drawable.trans_black2, capa(c));

		Player p = abre(R.id.downloader, Player.class);
		assertEquals(Color.parseColor("#4caf50"), color(p, R.id.nomcan));
		assertEquals(R.drawable.trans_black2, capa(p));
	}

	@Test
	public void galleryBackgroundsAreStoredAndShownAndDefaultClearsThem() throws Exception {
		// Content URIs of the media authority now reach Galeria, so the picker's lookup returns
		// Galeria.path.
		Robolectric.setupContentProvider(Galeria.class, MediaStore.AUTHORITY);
		Ajustes aj = abre(R.id.settings, Ajustes.class);
		File pic = new File(aj.getFilesDir(), "pic.png");
		// A real file is written in the files directory so the stored path names an existing file.
		Files.write(pic.toPath(), new byte[] {1, 2, 3});
		Galeria.path = pic.getAbsolutePath();

		int[] buttons = {R.id.bkapp, R.id.bklyr};
		for (int b : buttons) {
			toca(aj, b);
			// Option 0 starts the image picker; the result is then handed back with an image URI
			// that Galeria answers whatever its number.
			elige(0);
			Intent pick = shadowOf(aj).getNextStartedActivity();
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			shadowOf(aj).receiveResult(pick, Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		}
		assertEquals(Galeria.path, lee(aj, "backgroundapp.txt"));
		assertEquals(Galeria.path, lee(aj, "backgroundlyr.txt"));
		assertEquals(Galeria.path, fondo(aj));
		// The stored app background is read again by the launcher, the song list and the lyrics
		// screen; Cancion decodes any path longer than three characters that is not "null".
		assertEquals(Galeria.path, fondo(lanza()));
		Artistas s = abre(R.id.allsongs, Artistas.class);
		assertEquals(Galeria.path, fondo(s));
		tocaFila((ListView) s.findViewById(R.id.listView), "Echoes");
		assertEquals(Galeria.path, fondo(sigue(s, Cancion.class)));

		for (int b : buttons) {
			toca(aj, b);
			// Option 1 empties both files; an empty path is shorter than four characters, so
			// Cancion keeps the layout's own background.
			elige(1);
		}
		assertEquals("", lee(aj, "backgroundapp.txt"));
		assertEquals("", lee(aj, "backgroundlyr.txt"));
	}

	@Test
	public void resetsDeleteOnYesOnly() {
		Ajustes aj = abre(R.id.settings, Ajustes.class);
		File dir = aj.getFilesDir();
		String[] favs = {"favartists.txt", "favanimes.txt", "favsongs.txt"};
		toca(aj, R.id.reshisto);
		// The history reset deletes history.txt only after Yes; No leaves it in place.
		responde(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(new File(dir, "history.txt").exists());
		toca(aj, R.id.reshisto);
		responde(AlertDialog.BUTTON_POSITIVE);
		assertFalse(new File(dir, "history.txt").exists());

		toca(aj, R.id.resfavs);
		responde(AlertDialog.BUTTON_NEGATIVE);
		for (String f : favs) {
			assertTrue(new File(dir, f).exists());
		}
		toca(aj, R.id.resfavs);
		// One Yes on the favourites reset deletes all three favourite files together.
		responde(AlertDialog.BUTTON_POSITIVE);
		for (String f : favs) {
			assertFalse(new File(dir, f).exists());
		}
	}

	@Test
	public void versionTapsAboutLinksAndBack() {
		Ajustes aj = abre(R.id.settings, Ajustes.class);
		for (int i = 1; i <= 20; i++) {
			toca(aj, R.id.version);
			// Integer division: taps 1 to 9 show no toast, the 10th shows the first and the 20th
			// the second.
			assertEquals(i / 10, ShadowToast.shownToastCount());
		}
		assertEquals(aj.getString(R.string.egg), ShadowToast.getTextOfLatestToast());

		toca(aj, R.id.about);
		assertEquals(aj.getString(R.string.abouts), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		toca(aj, R.id.rate);
		// Rate opens the store page of this package, and more apps opens the developer's page.
		assertEquals("https://play.google.com/store/apps/details?id=com.weltevio.jlyrics",
				shadowOf(aj).getNextStartedActivity().getDataString());
		toca(aj, R.id.moreapps);
		assertTrue(shadowOf(aj).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer"));
		toca(aj, R.id.back);
		assertTrue(aj.isFinishing());
	}
}
