package com.weltevio.jlyrics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Lyrics screen. Artistas opens it with the int extra "idcancion", the 1-based line of
 * res/raw/songs.txt ("artistids\Title" or "artistids\Title\animeid Type"). It shows that song with
 * its lyrics from assets lyrics/<idcancion>.txt, applies the settings files written by Index and
 * Ajustes, and records the song in history.txt.
 */
public class Cancion extends Activity {

	// Header colours of themes.txt 0-7, in the order of Ajustes.getValues.
	static final String[] TEMAS = {"#33b5e5", "#ffeb3b", "#f44336", "#4caf50", "#ff9800", "#9c27b0", "#9e9e9e", "#e91e63"};
	// The names Ajustes.fontcolor writes, and their colours.
	static final String[] COLORES = {"white", "black", "red", "yellow", "blue", "green"};
	static final String[] HEX = {"#ffffff", "#000000", "#ff0000", "#ffff00", "#0000ff", "#00ff00"};
	// Text sizes in sp of the sizes array 0-3.
	static final float[] MIDAS = {14, 18, 24, 30};
	// fontype.txt 1-6, as in Ajustes.fontype; 0 is the default face.
	static final String[] FUENTES = {"MfTexasSpring", "FillMeWithColor", "UbuntuTitle", "Kasse", "ChallengeShadow", "HighlandGothic"};
	/**
	 * Overlay drawables for transparency.txt "0" to "2", in that order.
	 */
	static final int[] CAPAS = {R.drawable.transpar, R.drawable.trans_black, R.drawable.trans_black2};

	Button header;
	TextView artista, anime, tipo, lletra;
	ImageView opacer;
	int idcancion;
	String linea, artistid, nomartista, animeid, nomanime;
	boolean vi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// "1" in screen.txt is full screen, anything else the normal screen.
		if (lee("screen.txt").equals("1")) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.cancion);

		header = (Button) findViewById(R.id.header);
		artista = (TextView) findViewById(R.id.artista);
		anime = (TextView) findViewById(R.id.anime);
		tipo = (TextView) findViewById(R.id.tipo);
		lletra = (TextView) findViewById(R.id.lletra);
		opacer = (ImageView) findViewById(R.id.opacer);

		idcancion = getIntent().getExtras().getInt("idcancion");
		try {
			muestraCancion();
			// Read after muestraCancion, so a missing lyrics asset still leaves the title and
			// names shown, and the song is still recorded in history.
			lletra.setText(TextUtils.join("\n", lineas(getAssets().open("lyrics/" + idcancion + ".txt"))));
		} catch (IOException e) {e.printStackTrace();}
		setBackground();
		// linea stays null only when songs.txt could not be read. Then nothing is recorded.
		if (linea != null) {
			guardaHistorial();
		}
	}

	/** Shows the title, the artists' names, and the anime and type where the line has them. */
	public void muestraCancion() throws IOException {
		// idcancion is 1-based. For example, 3 reads the third line, at index 2.
		linea = lineas(getResources().openRawResource(R.raw.songs)).get(idcancion - 1);
		// The regex "\\\\" matches a single backslash, the field separator.
		String[] parts = linea.split("\\\\");
		header.setText(parts[1]);
		String[] ids = parts[0].split(",");
		List<String> noms = new ArrayList<String>();
		for (String id : ids) {
			noms.add(buscaNom(R.raw.artistas, id));
		}
		// The artist button opens only the first artist, even when several are joined.
		artistid = ids[0];
		nomartista = noms.get(0);
		artista.setText(TextUtils.join(", ", noms));
		if (parts.length > 2) {
			// "animeid Type": a space always follows the anime id.
			animeid = parts[2].substring(0, parts[2].indexOf(" "));
			nomanime = buscaNom(R.raw.animes, animeid);
			anime.setText(nomanime);
			tipo.setText(parts[2].substring(parts[2].indexOf(" ") + 1));
		} else {
			anime.setVisibility(View.GONE);
			tipo.setVisibility(View.GONE);
		}
	}

	/** The name of id in a "Name|id" list, or "" when no line has that id. */
	private String buscaNom(int raw, String id) throws IOException {
		for (String l : lineas(getResources().openRawResource(raw))) {
			// The id is everything after the first "|", compared exactly, so "1" does not match
			// "12".
			if (l.substring(l.indexOf("|") + 1).equals(id)) {
				return l.substring(0, l.indexOf("|"));
			}
		}
		return "";
	}

	private static List<String> lineas(InputStream in) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		List<String> ls = new ArrayList<String>();
		for (String l = br.readLine(); l != null; l = br.readLine()) {
			ls.add(l);
		}
		br.close();
		return ls;
	}

	/** The first line of a settings file, "null" when it is empty or missing. */
	private String lee(String f) {
		try {
			return Index.getStringFromFile(new File(getFilesDir(), f).getAbsolutePath());
		} catch (Exception e) {
			return "null";
		}
	}

	/** The position of s in values, or -1. */
	private static int posicion(String s, String... values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(s)) {
				return i;
			}
		}
		return -1;
	}

	public void setBackground() {
		// Read on every creation, so a changed setting shows on the next song opened.
		String s = lee("backgroundlyr.txt");
		// Paths of three characters or fewer and "null" leave the layout's background.
		if (s.length() > 3 && !s.equals("null")) {
			((ImageView) findViewById(R.id.background)).setImageBitmap(BitmapFactory.decodeFile(s));
		}
		vi = lee("vibration.txt").equals("1");
		// Any value other than "0", "1" or "2" leaves the layout's overlay.
		int capa = posicion(lee("transparency.txt"), "0", "1", "2");
		if (capa >= 0) {
			opacer.setImageDrawable(getResources().getDrawable(CAPAS[capa]));
		}
		int tema = posicion(lee("themes.txt"), "0", "1", "2", "3", "4", "5", "6", "7");
		// Math.max turns an unknown value (-1) into 0. A missing themes.txt gives "#33b5e5".
		header.setBackgroundColor(Color.parseColor(TEMAS[Math.max(tema, 0)]));
		int mida = posicion(lee("fontsize.txt"), "0", "1", "2", "3");
		// An unknown size gives 14 sp, and an unknown colour name gives white.
		lletra.setTextSize(MIDAS[Math.max(mida, 0)]);
		lletra.setTextColor(Color.parseColor(HEX[Math.max(posicion(lee("fontcolor.txt"), COLORES), 0)]));
		// "0" and unlisted values give -1 and keep the default face. "3" is index 2, UbuntuTitle.
		int fuente = posicion(lee("fontype.txt"), "1", "2", "3", "4", "5", "6");
		if (fuente >= 0) {
			lletra.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + FUENTES[fuente] + ".ttf"));
		}
	}

	/** Puts "songs.txt line\idcancion" first in history.txt, before the earlier entries. */
	public void guardaHistorial() {
		// lee returns "null" for an empty history, so the first entry gets no "<".
		String antes = lee("history.txt");
		try {
			FileOutputStream outputStream = openFileOutput("history.txt", Context.MODE_PRIVATE);
			// Entries are joined by "<", newest first. Line "7\Salt Wind\6 Ending 1" with id 12
			// adds "7\Salt Wind\6 Ending 1\12".
			outputStream.write((linea + "\\" + idcancion + (antes.equals("null") ? "" : "<" + antes)).getBytes());
			outputStream.close();
		} catch (Exception e) {e.printStackTrace();}
	}

	public void artista(View v) {
		// The text between "|" and "\" picks the list Artistas shows: empty for an artist's songs,
		// "suanime" for an anime's.
		obre(artistid + "|\\" + nomartista);
	}

	public void anime(View v) {
		obre(animeid + "|suanime\\" + nomanime);
	}

	/** Opens Artistas on the song list of the "id|...\name" mode it parses. */
	private void obre(String modo) {
		vibra();
		Intent i = new Intent(Cancion.this, Artistas.class);
		i.putExtra("modo", modo);
		startActivity(i);
	}

	public void vibra() {
		// vi is set in setBackground, so it follows vibration.txt as it was when the screen
		// opened.
		if (vi) {
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50);
		}
	}
}
