package com.weltevio.jlyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** What a user does: starts the launcher, taps what is shown, follows the screens it opens. */
final class Usuario {
	private Usuario() {}

	static Index lanza() {
		return Robolectric.buildActivity(Index.class).setup().get();
	}

	static void toca(Activity a, int id) {
		View v = a.findViewById(id);
		// This fails with the view's resource name when the view is hidden, so tests only tap what
		// a user could see.
		assertTrue("not shown: " + a.getResources().getResourceEntryName(id), v.isShown());
		v.performClick();
		// Idling the main looper runs posted work before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen the last tap started, built and shown as the system would. */
	static <T extends Activity> T sigue(Activity from, Class<T> cls) {
		// Reading the started intent consumes it. A second call returns the activity started after
		// it.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		// The activity is built with the captured intent, so it gets the extras the tap put in.
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** Index, then the button id, then the screen it opens. */
	static <T extends Activity> T abre(int id, Class<T> cls) {
		Index index = lanza();
		toca(index, id);
		return sigue(index, cls);
	}

	static List<String> filas(ListView lv, String key) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Concatenating with "" turns a missing key into "null" instead of throwing.
			out.add(((Map<?, ?>) lv.getAdapter().getItem(i)).get(key) + "");
		}
		return out;
	}

	static int fila(ListView lv, String text) {
		int pos = filas(lv, "artista").indexOf(text);
		assertTrue("no row " + text + " in " + filas(lv, "artista"), pos >= 0);
		return pos;
	}

	static void tocaFila(ListView lv, String text) {
		shadowOf(lv).performItemClick(fila(lv, text));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void mantenFila(ListView lv, String text) {
		int pos = fila(lv, text);
		// The long-click listener is called with no view, and the row's position is also passed as
		// its id.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, pos, pos);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps item i of the list dialog on screen. */
	static void elige(int i) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		shadowOf(d).clickOnItem(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a button (AlertDialog.BUTTON_POSITIVE, ...) of the dialog on screen. */
	static void responde(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String lee(Activity a, String f) throws Exception {
		return new String(Files.readAllBytes(new File(a.getFilesDir(), f).toPath()), StandardCharsets.UTF_8);
	}
}
