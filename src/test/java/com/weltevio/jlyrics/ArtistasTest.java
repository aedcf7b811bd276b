/*
 * Robolectric tests of Artistas in each of its modes: artists, animes, all songs, favourites, last
 * updated and history. They check row contents and order, taps that swap in a song list or open
 * Cancion with the song's 1-based songs.txt line, searches that match only a full name, and long
 * presses and fav buttons that add or remove entries in the favourites files. The file contents
 * use the "id\name<" form and the song line form. lista, busca and cancionAbierta wrap the list
 * view, the search box and the Cancion intent each tap starts.
 */
package com.weltevio.jlyrics;

import static com.weltevio.jlyrics.Usuario.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArtistasTest {

	private static ListView lista(Artistas a) {
		return (ListView) a.findViewById(R.id.listView);
	}

	private static void busca(Artistas a, String text) {
		((AutoCompleteTextView) a.findViewById(R.id.input)).setText(text);
		toca(a, R.id.search);
	}

	private static int cancionAbierta(Artistas a) {
		// Each call takes one started intent off the queue, so it must follow the tap that started
		// it; it answers -1 when the intent has no idcancion.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Cancion.class.getName(), i.getComponent().getClassName());
		return i.getIntExtra("idcancion", -1);
	}

	@Test
	public void artistsListTapSearchAndFavourite() throws Exception {
		Artistas a = abre(R.id.artistas, Artistas.class);
		assertEquals(Arrays.asList("Aoi Hoshino", "Kaze Band", "Mirai Tanaka", "Neon Sakura", "Ryu Akiyama",
				"Sora Quartet", "Yume no Oto"), filas(lista(a), "artista"));

		// The tap swaps the list to the artist's songs and sets titol within the same activity.
		tocaFila(lista(a), "Kaze Band");
		assertEquals("Kaze Band", ((TextView) a.findViewById(R.id.titol)).getText().toString());
		assertEquals(Arrays.asList("City of Kites", "Echoes", "Falling Feathers", "Paper Planes"), filas(lista(a), "artista"));
		tocaFila(lista(a), "Echoes");
		assertEquals(8, cancionAbierta(a));

		a.onBackPressed();
		// Back restores the seven artist rows.
		assertEquals(7, lista(a).getAdapter().getCount());
		busca(a, "Mirai Tanaka");
		assertEquals(Arrays.asList("Echoes", "Glass Sky", "Small Hours", "Undertow"), filas(lista(a), "artista"));
		a.onBackPressed();
		busca(a, "Mirai");
		assertEquals(a.getString(R.string.artistnotfound), ShadowToast.getTextOfLatestToast());

		mantenFila(lista(a), "Neon Sakura");
		assertEquals(a.getString(R.string.favartist), ShadowToast.getTextOfLatestToast());
		// An artist favourite is its id, a backslash and its name, followed by "<".
		assertEquals("4\\Neon Sakura<", lee(a, "favartists.txt"));
		mantenFila(lista(a), "Neon Sakura");
		// A second long press reports the artist as already saved and leaves the file with one
		// entry.
		assertEquals(a.getString(R.string.yarti), ShadowToast.getTextOfLatestToast());
		assertEquals("4\\Neon Sakura<", lee(a, "favartists.txt"));
	}

	@Test
	public void animesListShowsSongTypesSearchAndFavourite() throws Exception {
		Artistas a = abre(R.id.animes, Artistas.class);
		assertEquals(Arrays.asList("Blue Horizon", "Crystal Knights", "Dragon Garden", "Echo Planet", "Moonlit Academy",
				"Star Ferry", "Tidal Hearts"), filas(lista(a), "artista"));
		tocaFila(lista(a), "Blue Horizon");
		assertEquals(Arrays.asList("Falling Feathers", "Lantern Walk", "Starlight Road"), filas(lista(a), "artista"));
		// The nums column gives each song's type, row for row with the titles above.
		assertEquals(Arrays.asList("Ending 1", "Opening 2", "Opening 1"), filas(lista(a), "nums"));
		tocaFila(lista(a), "Lantern Walk");
		assertEquals(19, cancionAbierta(a));

		a.onBackPressed();
		busca(a, "Dragon Garden");
		assertEquals(Arrays.asList("Iron Heart", "Quiet River"), filas(lista(a), "artista"));
		assertEquals(Arrays.asList("Opening 2", "Insert Song"), filas(lista(a), "nums"));
		a.onBackPressed();
		busca(a, "Dragon");
		assertEquals(a.getString(R.string.animenotfound), ShadowToast.getTextOfLatestToast());

		mantenFila(lista(a), "Star Ferry");
		mantenFila(lista(a), "Star Ferry");
		assertEquals(a.getString(R.string.yanim), ShadowToast.getTextOfLatestToast());
		assertEquals("6\\Star Ferry<", lee(a, "favanimes.txt"));
	}

	@Test
	public void allSongsSortedTapAndSearchOpenLyrics() {
		Artistas a = abre(R.id.allsongs, Artistas.class);
		List<String> rows = filas(lista(a), "artista");
		// The count includes every song line; the last row is the "~" title, after every lettered
		// title.
		assertEquals(19003, rows.size());
		assertEquals(Arrays.asList("City of Kites", "Echoes", "Ember Trail", "Falling Feathers"), rows.subList(0, 4));
		assertEquals("~", rows.get(rows.size() - 1));
		// Row positions line up across columns, so the title's index picks its type.
		assertEquals("Opening 1", filas(lista(a), "nums").get(rows.indexOf("Glass Sky")));

		tocaFila(lista(a), "Glass Sky");
		assertEquals(3, cancionAbierta(a));
		busca(a, "Neon Rain");
		assertEquals(9, cancionAbierta(a));
		busca(a, "Neon");
		assertEquals(a.getString(R.string.songnotfound), ShadowToast.getTextOfLatestToast());
		// The short search starts nothing; the earlier intents were already taken.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void songListFavButtonsAndFavouriteSong() throws Exception {
		Artistas a = abre(R.id.artistas, Artistas.class);
		tocaFila(lista(a), "Ryu Akiyama");
		toca(a, R.id.fav1);
		assertEquals(a.getString(R.string.favartist), ShadowToast.getTextOfLatestToast());
		assertEquals("5\\Ryu Akiyama<", lee(a, "favartists.txt"));
		toca(a, R.id.fav0);
		// fav0 removes the only entry, which leaves an empty file rather than none.
		assertEquals("", lee(a, "favartists.txt"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.fav1).getVisibility());

		mantenFila(lista(a), "Last Bell");
		assertEquals(a.getString(R.string.fav1), ShadowToast.getTextOfLatestToast());
		mantenFila(lista(a), "Last Bell");
		assertEquals(a.getString(R.string.yason), ShadowToast.getTextOfLatestToast());
		// A song favourite is its songs.txt line ("artistids\Title\animeid Type") plus "\" and its
		// line number, here 10, in the same form Cancion.guardaHistorial writes to history.
		assertEquals("5\\Last Bell\\5 Ending 1\\10<", lee(a, "favsongs.txt"));

		Artistas b = abre(R.id.animes, Artistas.class);
		tocaFila(lista(b), "Echo Planet");
		toca(b, R.id.fav1);
		assertEquals(b.getString(R.string.favanim), ShadowToast.getTextOfLatestToast());
		assertEquals("4\\Echo Planet<", lee(b, "favanimes.txt"));
		toca(b, R.id.fav0);
		assertEquals("", lee(b, "favanimes.txt"));
	}

	@Test
	public void favouritesTabsOpenEntriesAndBackReturns() throws Exception {
		Artistas a = abre(R.id.artistas, Artistas.class);
		mantenFila(lista(a), "Sora Quartet");
		mantenFila(lista(a), "Aoi Hoshino");
		tocaFila(lista(a), "Aoi Hoshino");
		mantenFila(lista(a), "Wave Song");
		mantenFila(lista(a), "Morning Letter");
		Artistas an = abre(R.id.animes, Artistas.class);
		mantenFila(lista(an), "Moonlit Academy");

		Artistas f = abre(R.id.favourites, Artistas.class);
		// Favourite artists are listed by name, not in the order they were added; Sora Quartet was
		// added first.
		assertEquals(Arrays.asList("Aoi Hoshino", "Sora Quartet"), filas(lista(f), "artista"));
		tocaFila(lista(f), "Sora Quartet");
		assertEquals(Arrays.asList("Harbor Lights", "Lantern Walk", "Quiet River", "Undertow"), filas(lista(f), "artista"));
		// A song list opened from favourites shows fav0, since the artist is already saved.
		assertEquals(View.VISIBLE, f.findViewById(R.id.fav0).getVisibility());
		// Back goes to the favourites tab, not to the full artist list.
		f.onBackPressed();
		assertEquals(Arrays.asList("Aoi Hoshino", "Sora Quartet"), filas(lista(f), "artista"));

		toca(f, R.id.favanimes);
		assertEquals(Arrays.asList("Moonlit Academy"), filas(lista(f), "artista"));
		tocaFila(lista(f), "Moonlit Academy");
		assertEquals(Arrays.asList("Last Bell", "Neon Rain"), filas(lista(f), "artista"));
		f.onBackPressed();
		assertEquals(Arrays.asList("Moonlit Academy"), filas(lista(f), "artista"));

		toca(f, R.id.favsongs);
		assertEquals(Arrays.asList("Morning Letter", "Wave Song"), filas(lista(f), "artista"));
		tocaFila(lista(f), "Wave Song");
		assertEquals(13, cancionAbierta(f));
	}

	@Test
	public void favouriteAnimeOpenedFromFavouritesIsReaddedAsAnAnime() throws Exception {
		Artistas a = abre(R.id.animes, Artistas.class);
		mantenFila(lista(a), "Echo Planet");
		Artistas f = abre(R.id.favourites, Artistas.class);
		toca(f, R.id.favanimes);
		tocaFila(lista(f), "Echo Planet");
		// Removing and re-adding from favourites keeps the anime kind, so the entry returns to
		// favanimes.txt and favartists.txt stays empty.
		toca(f, R.id.fav0);
		toca(f, R.id.fav1);
		assertEquals(f.getString(R.string.favanim), ShadowToast.getTextOfLatestToast());
		assertEquals("4\\Echo Planet<", lee(f, "favanimes.txt"));
		assertEquals("", lee(f, "favartists.txt"));
	}

	@Test
	public void longPressInFavouritesRemovesThePressedEntry() throws Exception {
		Artistas a = abre(R.id.artistas, Artistas.class);
		mantenFila(lista(a), "Aoi Hoshino");
		mantenFila(lista(a), "Kaze Band");
		mantenFila(lista(a), "Yume no Oto");
		Artistas f = abre(R.id.favourites, Artistas.class);
		mantenFila(lista(f), "Aoi Hoshino");
		assertEquals(Arrays.asList("Kaze Band", "Yume no Oto"), filas(lista(f), "artista"));
		mantenFila(lista(f), "Yume no Oto");
		assertEquals(Arrays.asList("Kaze Band"), filas(lista(f), "artista"));
		// After removals the remaining entry is written without a trailing "<".
		assertEquals("2\\Kaze Band", lee(f, "favartists.txt"));

		Artistas s = abre(R.id.allsongs, Artistas.class);
		tocaFila(lista(s), "Echoes");
		Artistas k = abre(R.id.artistas, Artistas.class);
		tocaFila(lista(k), "Kaze Band");
		mantenFila(lista(k), "Paper Planes");
		mantenFila(lista(k), "City of Kites");
		f = abre(R.id.favourites, Artistas.class);
		toca(f, R.id.favsongs);
		mantenFila(lista(f), "Paper Planes");
		// Removing one song from the favourite songs tab keeps the other.
		assertEquals(Arrays.asList("City of Kites"), filas(lista(f), "artista"));
	}

	/** Taps a row and swipes the list before the next frame is drawn. */
	private static void tocaYDesliza(ListView lv, String text) {
		// The touch sequence runs before a frame is drawn: down at y 200, a move up to y 100, then
		// up.
		shadowOf(lv).performItemClick(fila(lv, text));
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
		// ListView's own count must already match its adapter's after the tap that replaced the
		// list.
		assertEquals(lv.getAdapter().getCount(), lv.getCount());
	}

	@Test
	public void aListLoadedByATapIsTheOneTheListViewShows() {
		Artistas a = abre(R.id.artistas, Artistas.class);
		tocaYDesliza(lista(a), "Kaze Band");
		// Kaze Band has four songs and Dragon Garden two.
		assertEquals(4, lista(a).getCount());
		Artistas an = abre(R.id.animes, Artistas.class);
		tocaYDesliza(lista(an), "Dragon Garden");
		assertEquals(2, lista(an).getCount());
	}

	@Test
	public void lastUpdatedShowsTheNewestEntries() {
		Artistas a = abre(R.id.lastupdated, Artistas.class);
		// The newest artists come first.
		assertEquals(Arrays.asList("Yume no Oto", "Sora Quartet"), filas(lista(a), "artista"));
		tocaFila(lista(a), "Sora Quartet");
		assertEquals(4, lista(a).getAdapter().getCount());
		a.onBackPressed();
		assertEquals(Arrays.asList("Yume no Oto", "Sora Quartet"), filas(lista(a), "artista"));

		toca(a, R.id.favanimes);
		// In this mode the favanimes and favsongs buttons switch to the newest animes and songs.
		assertEquals(Arrays.asList("Tidal Hearts", "Star Ferry"), filas(lista(a), "artista"));
		tocaFila(lista(a), "Tidal Hearts");
		assertEquals(Arrays.asList("Tidal Heart", "Undertow", "Wave Song"), filas(lista(a), "artista"));
		a.onBackPressed();
		assertEquals(Arrays.asList("Tidal Hearts", "Star Ferry"), filas(lista(a), "artista"));

		toca(a, R.id.favsongs);
		assertEquals(Arrays.asList("Ember Trail", "Paper Planes", "Tidal Heart"), filas(lista(a), "artista"));
		tocaFila(lista(a), "Paper Planes");
		// The newest songs carry the highest line numbers, 19002 and 19003.
		assertEquals(19002, cancionAbierta(a));
		tocaFila(lista(a), "Ember Trail");
		assertEquals(19003, cancionAbierta(a));
	}

	@Test
	public void historyListsOpenedSongsNewestFirst() throws Exception {
		Artistas s = abre(R.id.allsongs, Artistas.class);
		tocaFila(lista(s), "Velvet Hour");
		// Starting Cancion runs its onCreate, which puts the song first in history.txt.
		sigue(s, Cancion.class);
		tocaFila(lista(s), "Salt Wind");
		sigue(s, Cancion.class);

		Artistas h = abre(R.id.history, Artistas.class);
		// Newest first: Salt Wind was opened last.
		assertEquals(Arrays.asList("Salt Wind", "Velvet Hour"), filas(lista(h), "artista"));
		tocaFila(lista(h), "Velvet Hour");
		assertEquals(17, cancionAbierta(h));
		mantenFila(lista(h), "Salt Wind");
		assertEquals(h.getString(R.string.fav1), ShadowToast.getTextOfLatestToast());
		// A long press in history saves the song favourite with its line number, 12.
		assertEquals("7\\Salt Wind\\6 Ending 1\\12<", lee(h, "favsongs.txt"));
	}

	@Test
	public void sideMenuJumpsBetweenLists() {
		Artistas a = abre(R.id.artistas, Artistas.class);
		toca(a, R.id.menu);
		assertEquals(View.VISIBLE, a.findViewById(R.id.elmenu).getVisibility());
		// menu2 and the transpar overlay close the side menu that menu opens.
		toca(a, R.id.menu2);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.elmenu).getVisibility());
		toca(a, R.id.menu);
		toca(a, R.id.transpar);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.elmenu).getVisibility());

		int[] items = {R.id.m_animes, R.id.m_allsongs, R.id.m_favourites, R.id.m_lastupdated, R.id.m_history,
				R.id.m_allsongs, R.id.m_artists};
		// First row expected after each item; null marks a list that is empty in a fresh run, as
		// favourites and history are.
		String[] first = {"Blue Horizon", "City of Kites", null, "Yume no Oto", null, "City of Kites", "Aoi Hoshino"};
		for (int i = 0; i < items.length; i++) {
			toca(a, R.id.menu);
			toca(a, items[i]);
			assertEquals(View.INVISIBLE, a.findViewById(R.id.elmenu).getVisibility());
			List<String> rows = filas(lista(a), "artista");
			assertEquals(first[i], rows.isEmpty() ? null : rows.get(0));
			if (items[i] == R.id.m_allsongs) {
				// The search box is enabled in the all-songs list.
				assertTrue(a.findViewById(R.id.input).isEnabled());
			}
		}
		toca(a, R.id.menu);
		toca(a, R.id.m_settings);
		assertEquals(Ajustes.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
