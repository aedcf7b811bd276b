/*
 * Robolectric tests that open Cancion from the all-songs list and check its header, artists, anime
 * and type, and the lyrics text and style taken from the settings. They also check the history
 * entry it writes and the Artistas lists its artist and anime buttons open.
 */
package com.weltevio.jlyrics;

import static com.weltevio.jlyrics.Usuario.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CancionTest {

	private static String texto(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Taps the title in the all-songs list, then starts the Cancion that the tap asked for.
	 */
	private static Cancion abreCancion(String title) {
		Artistas s = abre(R.id.allsongs, Artistas.class);
		tocaFila((ListView) s.findViewById(R.id.listView), title);
		return sigue(s, Cancion.class);
	}

	@Test
	public void showsTheSongInTheChosenSizeAndColourRecordsItAndOpensItsLists() {
		Ajustes aj = abre(R.id.settings, Ajustes.class);
		toca(aj, R.id.b_fontsize);
		elige(3);
		toca(aj, R.id.b_fontcolor);
		// Size 3 is 30 sp in MIDAS, and colour 2 stores "red", which HEX maps to #ff0000.
		elige(2);

		Cancion c = abreCancion("Glass Sky");
		assertEquals("Glass Sky", texto(c, R.id.header));
		assertEquals("Mirai Tanaka", texto(c, R.id.artista));
		assertEquals("Crystal Knights", texto(c, R.id.anime));
		assertEquals("Opening 1", texto(c, R.id.tipo));
		TextView lletra = (TextView) c.findViewById(R.id.lletra);
		assertTrue(lletra.getText().toString().startsWith("Glass Sky, Glass Sky\nI follow the "));
		assertEquals(30f, lletra.getTextSize() / c.getResources().getDisplayMetrics().scaledDensity, 0.01);
		assertEquals(Color.RED, lletra.getCurrentTextColor());

		Artistas h = abre(R.id.history, Artistas.class);
		// guardaHistorial ran in onCreate, so history holds only this song.
		assertEquals(Arrays.asList("Glass Sky"), filas((ListView) h.findViewById(R.id.listView), "artista"));

		toca(c, R.id.artista);
		Artistas a = sigue(c, Artistas.class);
		assertEquals("Mirai Tanaka", texto(a, R.id.titol));
		assertEquals(Arrays.asList("Echoes", "Glass Sky", "Small Hours", "Undertow"),
				filas((ListView) a.findViewById(R.id.listView), "artista"));
		toca(c, R.id.anime);
		a = sigue(c, Artistas.class);
		assertEquals("Crystal Knights", texto(a, R.id.titol));
		// The anime button opens Artistas on the anime's song list.
		assertEquals(Arrays.asList("Glass Sky", "Paper Planes", "Twin Flames"),
				filas((ListView) a.findViewById(R.id.listView), "artista"));
	}

	@Test
	public void severalArtistsAreJoinedAndASongWithoutAnimeHidesIt() {
		Cancion c = abreCancion("Twin Flames");
		// Several artist ids are joined with ", ", but the artist button opens only the first id.
		assertEquals("Aoi Hoshino, Neon Sakura", texto(c, R.id.artista));
		toca(c, R.id.artista);
		assertEquals("Aoi Hoshino", texto(sigue(c, Artistas.class), R.id.titol));

		c = abreCancion("Northern Lights");
		assertEquals("Ryu Akiyama, Yume no Oto", texto(c, R.id.artista));
		// A line with no third field hides both the anime and type views.
		assertEquals(View.GONE, c.findViewById(R.id.anime).getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.tipo).getVisibility());
		// With no colour chosen, the lyrics keep white.
		assertEquals(Color.WHITE, ((TextView) c.findViewById(R.id.lletra)).getCurrentTextColor());
	}
}
