/*
 * Runs the settings screen: each preference lives in its own small text file in the app's internal
 * files directory, and the screen shows the current choice of each in a label. The user changes a
 * setting through a list dialog, which writes the chosen index or name with write and then reruns
 * getValues. That rerun updates the labels, the header color, the overlay image and the vibration
 * flag from the files. Background images come from the media gallery, and the esdeapp flag, set
 * before the picker opens, tells onActivityResult which file gets the image path. Other buttons
 * delete the history or favorites files, open store pages, show an about dialog and count taps on
 * the version button.
 */
package com.weltevio.jlyrics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class Ajustes extends Activity {

	
	Button header;
	TextView sizeinfo;
	TextView colorinfo;
	TextView typeinfo;
	TextView screeninfo;
	TextView theminfo;
	TextView vibrationinfo;
	TextView transparencyinfo;
	/**
	 * Tap counter for the version button; it cycles from 0 up to 10 and is then reset to 0.
	 */
	int laversion = 0;
	/**
	 * Set from vibration.txt by getValues: "1" makes it true, "0" false, and any other text leaves
	 * it as it was. vibra reads it before every click feedback.
	 */
	boolean vi;
	Button version;
	/**
	 * Filled from resources in getValues and reused as dialog item lists, so dialog index i and
	 * label index i refer to the same entry.
	 */
	String[] sizes;
	String[] vibrations;
	
	/**
	 * Overlay above the background whose drawable follows the value in transparency.txt.
	 */
	ImageView opacer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before findViewById below can return the views.
		setContentView(R.layout.settings);
		
		//SE ENCUENTRAN LAS ID EN EL LAYOUT
		 version = (Button) findViewById(R.id.version);
	     opacer = (ImageView) findViewById(R.id.opacer);
		 sizeinfo = (TextView) findViewById(R.id.textView2);
		 colorinfo = (TextView) findViewById(R.id.TextView02);
		 typeinfo = (TextView) findViewById(R.id.TextView03);
		 screeninfo = (TextView) findViewById(R.id.TextView04);
		 vibrationinfo = (TextView) findViewById(R.id.TextView08);
		 transparencyinfo = (TextView) findViewById(R.id.TextView09);
		 theminfo = (TextView) findViewById(R.id.TextView03s);
		 header = (Button) findViewById(R.id.header);
		 
		 
		//CARGAR VALORES
		 try {
			// Runs after the views are found because it writes into them, and it also fills the
			// arrays the dialogs use. If a preference file is missing, the read throws, the
			// settings after that point stay unset, and the exception is only printed.
			getValues();
		 } catch (Exception e1) {
			e1.printStackTrace();
		 }
		
		//CARGAR FONDO DE ACTIVITY 
		 try {
			// Kept in its own try so a missing background file still lets the version label below
			// be set.
			setBackground();
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 
		//CARGAR VERSION DEL JLYRICS
		 version.setText(getResources().getString(R.string.version)+" "+ getVersion());
		
		
		
	}
	 
	/*Cargar Background*/ 
 public void setBackground() throws Exception {
		// backgroundapp.txt holds the gallery path of the chosen image, or nothing after the user
		// removed it.
		File dir = getFilesDir();
		File filel = new File(dir, "backgroundapp.txt");
		String s = getStringFromFile(filel.getAbsolutePath());
		// An empty file comes back as the text "null" (see getStringFromFile), and very short
		// strings are rejected as well. For example, "" reads as "null", which passes the length
		// test but fails the equals test, so the layout's own background stays.
		if (s.length() > 3 && !s.equals("null")) {
			ImageView bk = (ImageView) findViewById(R.id.background);
			bk.setImageBitmap(BitmapFactory.decodeFile(s));
		}
	}
 
 	/* Guardar Archivo en String*/
 public static String getStringFromFile(String filePath) throws Exception {
		// Only the first line is read. On an empty file readLine returns null and
		// StringBuilder.append(null) adds the four characters "null", so callers see "null" rather
		// than "". A missing file throws FileNotFoundException from the stream constructor.
		File fl = new File(filePath);
		FileInputStream fin = new FileInputStream(fl);
		BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
		StringBuilder sb = new StringBuilder();
		String line = reader.readLine();
		
		sb.append(line);
		// Make sure you close all streams.
		reader.close();
		fin.close();

		return sb.toString();
	}
	
 	// Guardar los datos de preferencias en variables
 public void getValues() throws Exception {
	 // Each block below reads one file, matches its exact first-line text and updates the matching
	 // label. Text that matches no case, including "null" from an empty file, falls to the default
	 // case, which shows the first entry.
	 File dir = getFilesDir();
	

 	// The array must be loaded before the switch indexes it. Each stored index from 0 to 7 pairs a
 	// header color with a theme name.
 	themes = getResources().getStringArray(R.array.themes);
	File afile = new File(dir, "themes.txt");
	String stringFromFile = getStringFromFile(afile.getAbsolutePath());
	
	 switch (stringFromFile) {
     case "0":
         header.setBackgroundColor(Color.parseColor("#33b5e5"));
         theminfo.setText(themes[0]);
         break;
     case "1":
         header.setBackgroundColor(Color.parseColor("#ffeb3b"));
         theminfo.setText(themes[1]);
         break;
     case "2":
         header.setBackgroundColor(Color.parseColor("#f44336"));
         theminfo.setText(themes[2]);
         break;
     case "3":
         header.setBackgroundColor(Color.parseColor("#4caf50"));
         theminfo.setText(themes[3]);
         break;
     case "4":
         header.setBackgroundColor(Color.parseColor("#ff9800"));
         theminfo.setText(themes[4]);
         break;
     case "5":
         header.setBackgroundColor(Color.parseColor("#9c27b0"));
         theminfo.setText(themes[5]);
         break;
     case "6":
         header.setBackgroundColor(Color.parseColor("#9e9e9e"));
         theminfo.setText(themes[6]);
         break;
     case "7":
         header.setBackgroundColor(Color.parseColor("#e91e63"));
         theminfo.setText(themes[7]);
         break;
     // Unknown or empty values look the same as theme 0.
     default:
         header.setBackgroundColor(Color.parseColor("#33b5e5"));
         theminfo.setText(themes[0]);
	}
	 
	 
 	File fontsize = new File(dir, "fontsize.txt");
	// The stored value is the index written by the fontsize dialog, from "0" to "3".
	sizes = getResources().getStringArray(R.array.sizes);
 	String filefs = getStringFromFile(fontsize.getAbsolutePath());
	switch (filefs) {
    case "0" : sizeinfo.setText(sizes[0]);  break ;
    case "1" : sizeinfo.setText(sizes[1]); break ;
    case "2" : sizeinfo.setText(sizes[2]); break ;
    case "3" : sizeinfo.setText(sizes[3]); break ;
    default : sizeinfo.setText(sizes[0]);  break ;
}
		
 	File vibration = new File(dir, "vibration.txt");
	vibrations = getResources().getStringArray(R.array.vibrations);
	String filevi = getStringFromFile(vibration.getAbsolutePath());
	switch (filevi) {
    case "0" : vibrationinfo.setText(vibrations[0]); vi = false;  break ;
    case "1" : vi = true; vibrationinfo.setText(vibrations[1]); break ;
    // The default case does not touch vi, so the vibration flag keeps its earlier value.
    default : vibrationinfo.setText(vibrations[0]); break ;
}
	
	File transparency = new File(dir, "transparency.txt");
	transparencys = getResources().getStringArray(R.array.transparencys);
	String filetr = getStringFromFile(transparency.getAbsolutePath());
	switch (filetr) {
    case "0" : transparencyinfo.setText(transparencys[0]);  break ;
    case "1" : transparencyinfo.setText(transparencys[1]); break ;
    case "2" : transparencyinfo.setText(transparencys[2]); break ;
    default : transparencyinfo.setText(transparencys[0]); break ;
}
	
	
	// This file stores a color name rather than an index. Names map to white 0, black 1, red 2,
	// yellow 3, blue 4 and green 5, the same order the fontcolor dialog writes them.
	colors = getResources().getStringArray(R.array.colors);
	File fontcolor = new File(dir, "fontcolor.txt");
	String filecolor = getStringFromFile(fontcolor.getAbsolutePath());
	switch (filecolor) {
    case "yellow" : colorinfo.setText(colors[3]); colorinfo.setTextColor(Color.parseColor("#FFFF00")); break ;
    case "red" : colorinfo.setText(colors[2]); colorinfo.setTextColor(Color.parseColor("#FF0000")); break ;
    case "blue" : colorinfo.setText(colors[4]); colorinfo.setTextColor(Color.parseColor("#0000FF")); break ;
    case "black" : colorinfo.setText(colors[1]); colorinfo.setTextColor(Color.parseColor("#ffffff"));; break ;
    case "green" : colorinfo.setText(colors[5]); colorinfo.setTextColor(Color.parseColor("#00FF00")); break ;
    case "white" : colorinfo.setText(colors[0]); colorinfo.setTextColor(Color.parseColor("#ffffff")); break ;
    default : colorinfo.setText(colors[0]); colorinfo.setTextColor(Color.parseColor("#ffffff")); break ;
		}
	
	
	// "0" and "1" are the two layouts; anything else shows the first one.
	screens = getResources().getStringArray(R.array.screens);
	File screen = new File(dir, "screen.txt");
	String fileScreen = getStringFromFile(screen.getAbsolutePath());
	 switch (fileScreen) {
     case "0":
         screeninfo.setText(screens[0]);
         break;
     case "1":
        screeninfo.setText(screens[1]);
         break;

     default:
         screeninfo.setText(screens[0]);
	}
	 
	 // Reads the transparency file a second time to pick the overlay drawable. There is no default
	 // case, so any value other than "0", "1" or "2" (such as "null") keeps the drawable opacer
	 // already has.
	 switch (getStringFromFile(transparency.getAbsolutePath())) {
     case "0" :  opacer.setImageDrawable(getResources().getDrawable(R.drawable.transpar)); break ;
     case "1" :  opacer.setImageDrawable(getResources().getDrawable(R.drawable.trans_black)); break ;
     case "2" :  opacer.setImageDrawable(getResources().getDrawable(R.drawable.trans_black2)); break ;
	 }
	 
}

// Elegir el fondo de la app o de lyrix windows
public void bkapp(View v) {
	// vibra uses the vi value from the last getValues run.
	vibra();
	// Set before the picker opens so onActivityResult knows which background the returned image is
	// for.
	esdeapp = true;
	AlertDialog.Builder builder = new AlertDialog.Builder(Ajustes.this);
		String title =  getResources().getString(R.string.bkapp);
		
		builder.setTitle(title);
		// Item 0 opens the gallery picker. Item 1 empties backgroundapp.txt, which setBackground
		// then treats as no background; the image already shown is not cleared until the screen
		// loads again.
		builder.setItems(getResources().getStringArray(R.array.gallery), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                     startActivityForResult(i, RESULT_LOAD_IMAGE);
					break;

				case 1:
					write("backgroundapp.txt", "");
					break;
				}
			}
		});
		builder.create().show();
	}
 
// Elegir el fondo de la letra de la canción
public void bklyr(View v) {
	vibra();
	// False sends the picked path to the lyric background file instead of the app one.
	esdeapp = false;
	AlertDialog.Builder builder = new AlertDialog.Builder(Ajustes.this);
		String title =  getResources().getString(R.string.bklyr);
		
		builder.setTitle(title);
		builder.setItems(getResources().getStringArray(R.array.gallery), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                     startActivityForResult(i, RESULT_LOAD_IMAGE);
					break;

				case 1:
					// Empties the lyric background file; nothing on this screen displays that
					// image.
					write("backgroundlyr.txt", "");
					break;
				}
			}
		});
		builder.create().show();
	}

	/**
	 * True while the pending pick is for the app background, false for the lyric background.
	 */
	boolean esdeapp;
	/**
	 * Request code passed to both picker launches and compared in onActivityResult.
	 */
	int RESULT_LOAD_IMAGE;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results that came back OK with an intent are handled, so a cancelled pick changes
		// nothing. esdeapp chooses between the two branches.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data && esdeapp) {
			Uri selectedImage = data.getData();
			// The DATA column gives a file-system path, which decodeFile and the stored preference
			// need instead of the content Uri.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			// A single picked image gives one row, so the first row holds its path.
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			
				ImageView bk = (ImageView) findViewById(R.id.background);
				// The app background is shown right away, and the path is saved so setBackground
				// restores it the next time the screen opens.
				bk.setImageBitmap(BitmapFactory.decodeFile(picturePath));
				
				write("backgroundapp.txt", picturePath);

			cursor.close();

		}else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data && !esdeapp) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
				// The lyric background path is only stored, with no preview on this screen.
				write("backgroundlyr.txt", picturePath);
			cursor.close();
		}
	}
	
	/* VIBRACIÓN DEL ONCLICK */
	public void vibration(View v) {
		vibra();
		AlertDialog.Builder builder = new AlertDialog.Builder(Ajustes.this);
		String title =  getResources().getString(R.string.vibration);
		builder.setTitle(title);
		
		// Index 0 turns vibration off and index 1 turns it on. The getValues call after the write
		// updates vi, so the change applies from the next click.
		builder.setItems(vibrations, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					write("vibration.txt", "0");
					break;
				case 1:
					write("vibration.txt", "1");
					break;
				}
				try {
					getValues();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.create().show();
	}
	
	/* ELEGIR TAMAÑO DE TEXTO */
	public void fontsize(View v) {
		vibra();
		AlertDialog.Builder builder = new AlertDialog.Builder(Ajustes.this);
		String title =  getResources().getString(R.string.fontsize);
		builder.setTitle(title);
		
		// Indexes 0 to 3 are stored as text and read back by getValues into the size label.
		builder.setItems(sizes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					write("fontsize.txt", "0");
	                break;
				case 1:
					write("fontsize.txt", "1");
	                break;
				case 2:
					write("fontsize.txt", "2");
	                break;
				case 3:
					write("fontsize.txt", "3");
		                break;
				}
				try {
					getValues();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.create().show();
	}
	
	/* ELEGIR COLOR DE LA FUENTE */
	String[] colors;
	public void fontcolor(View v) {
		vibra();
		AlertDialog.Builder builder = new AlertDialog.Builder(Ajustes.this);
		String title =  getResources().getString(R.string.fontcolor);
		builder.setTitle(title);
		
		// Writes color names rather than indexes because getValues matches on the names.
		builder.setItems(colors, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					write("fontcolor.txt", "white");
	                break;
				case 1:
					write("fontcolor.txt", "black");
	                break;
				case 2:
					write("fontcolor.txt", "red");
	                break;
				case 3:
					write("fontcolor.txt", "yellow");
	                break;
				case 4:
					write("fontcolor.txt", "blue");
	                break;
				case 5:
					write("fontcolor.txt", "green");
	                break;
				}
				try {
					getValues();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.create().show();
	}
	/* ELEGIR TIPO DE LA FUENTE */
	public void fontype(View v) {
		vibra();
		AlertDialog.Builder builder = new AlertDialog.Builder(Ajustes.this);
		String title =  getResources().getString(R.string.fontype);
		builder.setTitle(title);
		
		// The font list is fixed here, and index i is stored while the matching asset font is
		// applied to the preview label. getValues does not read fontype.txt, so this dialog is the
		// only place the preview font is set.
		builder.setItems(new CharSequence[] {"Default", "Mf Texas Spring", "Fill Me With Color"
				,"Ubuntu Title", "Kasse", "Challenge Shadow", "Highland Gothic" }, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					write("fontype.txt", "0");
					typeinfo.setTypeface(Typeface.DEFAULT);
	                break;
				case 1:
					write("fontype.txt", "1");
					typeinfo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MfTexasSpring.ttf"));
	                break;
				case 2:
					write("fontype.txt", "2");
					typeinfo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FillMeWithColor.ttf"));
	                break;
				case 3:
					write("fontype.txt", "3");
					typeinfo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UbuntuTitle.ttf"));
		                break;
				case 4:
					write("fontype.txt", "4");
					typeinfo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Kasse.ttf"));
		                break;
				case 5:
					write("fontype.txt", "5");
					typeinfo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ChallengeShadow.ttf"));
		                break;
				case 6:
					write("fontype.txt", "6");
					typeinfo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/HighlandGothic.ttf"));
		                break;
		                
		                
				}
				try {
					getValues();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.create().show();
	}
	
	/* TEMA DE COLOR DE LA APLICACIÓN */
	String[] themes;
	public void theme(View v) {
		vibra();
		AlertDialog.Builder builder = new AlertDialog.Builder(Ajustes.this);
		String title =  getResources().getString(R.string.theme);
		builder.setTitle(title);
		// The eight indexes written here match the eight cases getValues uses to color the header.
		builder.setItems(themes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					write("themes.txt", "0");
                    break;
				case 1:
					write("themes.txt", "1");
                    break;
				case 2:
					write("themes.txt", "2");
                    break;
				case 3:
					write("themes.txt", "3");
                    break;
				case 4:
					write("themes.txt", "4");
                    break;
				case 5:
					write("themes.txt", "5");
                    break;
				case 6:
					write("themes.txt", "6");
                    break;
				case 7:
					write("themes.txt", "7");
                    break;
				}
				try {
					getValues();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.create().show();
	}

	/* ELEGIR TIPO DE LAYOUT */
	String[] screens;
	public void screen(View v) {
		vibra();
		AlertDialog.Builder builder = new AlertDialog.Builder(Ajustes.this);
		String title =  getResources().getString(R.string.screen);
		builder.setTitle(title);
		// Stores "0" or "1", the two values getValues recognizes for the screen label.
		builder.setItems(screens, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					write("screen.txt", "0");
                    break;
				case 1:
					write("screen.txt", "1");
                    break;
				}
				try {
					getValues();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.create().show();
	}

	String[] transparencys;
	/* ELEGIR FILTRO DE TRANSPARENCIA */
	public void transparency(View v) {
		vibra();
		AlertDialog.Builder builder = new AlertDialog.Builder(Ajustes.this);
		String title =  getResources().getString(R.string.transparency);
		builder.setTitle(title);
		// After the write, getValues updates the label and also swaps the overlay drawable.
		builder.setItems(transparencys, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					write("transparency.txt", "0");
                    break;
				case 1:
					write("transparency.txt", "1");
                    break;
				case 2:
					write("transparency.txt", "2");
                    break;
				}
				try {
					getValues();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.create().show();
	}

	/* FUNCION DE ESCRIBIR EN EL TXT */
	public void write(String f, String s) {
		// Deletes any existing file first, then opens it with MODE_APPEND. Because the file is
		// gone, the file ends up holding only s; for example, writing "1" over "0" leaves "1", not
		// "01".
		File dir = getFilesDir();
		File file = new File(dir, f);
		if (file.exists())
			file.delete();
		try {
			// openFileOutput works on the same internal files directory as getFilesDir, so the
			// delete above and this write act on the same file.
			FileOutputStream outputStream = openFileOutput(f,Context.MODE_APPEND);
			outputStream.write(s.getBytes());
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

/* BORRAR EL HISTORIAL */
public void reshisto(View v) {
	vibra();
	String pr =  getResources().getString(R.string.surdef);

	new AlertDialog.Builder(Ajustes.this)
			.setTitle(R.string.edefault)
			.setMessage(pr)
			.setPositiveButton(android.R.string.yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							File dir = getFilesDir();
							// Deletes the stored history only when the user confirms; if the file
							// is missing, nothing happens.
							File path = new File(dir, "history.txt");
							if (path.exists())
								path.delete();
							dialog.cancel();
						}
					})
			.setNegativeButton(android.R.string.no,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).setIcon(android.R.drawable.ic_dialog_alert).show();
}

/* BORRAR LA LISTA DE FAVORITOS */
public void resfavs(View v) {
	vibra();
	String pr =  getResources().getString(R.string.surdeff);

	new AlertDialog.Builder(Ajustes.this)
			.setTitle(R.string.fdefault)
			.setMessage(pr)
			.setPositiveButton(android.R.string.yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							File dir = getFilesDir();
							// Each of the three favorites lists is checked and deleted on its own,
							// so a missing one does not stop the others.
							File path = new File(dir, "favartists.txt");
							File path2 = new File(dir, "favanimes.txt");
							File path3 = new File(dir, "favsongs.txt");
							if (path.exists())
								path.delete();
							if (path2.exists())
								path2.delete();
							if (path3.exists())
								path3.delete();
							dialog.cancel();
						}
					})
			.setNegativeButton(android.R.string.no,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).setIcon(android.R.drawable.ic_dialog_alert).show();
}

/* ACTIVAR HUEVO DE PASCUA */
public void version(View v) {
	// Vibrates only on the first tap of each round. The tenth tap brings the counter to 10, shows
	// the toast and resets it, so tap 11 vibrates again.
	if (laversion == 0) {
		vibra();
	}
	
	laversion++;

	if (laversion == 10) {
		laversion = 0;
		tostada( getResources().getString(R.string.egg));

	}

}

// ABOUT QUE SALTA EN UN DIALOGO 
public void about(View v) {
	vibra();
	AlertDialog.Builder builder = new AlertDialog.Builder(Ajustes.this);

	// A cancelable dialog with a single OK button that only dismisses it.
	builder.setMessage(getResources().getString(R.string.abouts)).setCancelable(true).setPositiveButton("OK", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
               }
          });
	AlertDialog alert = builder.create();
	alert.show();

}

// CARGAR VERSION
public String getVersion() {
	PackageInfo pInfo = null;
	try {
		// Looks up this app's own package; flag 0 asks for no extra package details.
		pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}
	return pInfo.versionName;

}

// PARA IR A LA LINK DE PLAY A PUNTUAR
public void rate(View v) {
	vibra();

	// Opens this app's store page through ACTION_VIEW, using the package name com.weltevio.jlyrics.
	Uri uri = Uri
			.parse("https://play.google.com/store/apps/details?id=com.weltevio.jlyrics");
	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	startActivity(intent);

}

// PARA IR A MAS APPS 
public void moreapps(View v) {
	// Opens the developer's store listing through ACTION_VIEW in whatever app handles the link.
	vibra();

	Uri uri = Uri
			.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	startActivity(intent);

}
/**
 * Gives a 50 ms pulse only when vi is true. vi stays false until getValues reads "1" from
 * vibration.txt.
 */
public void vibra() {
	if (vi) {
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50);
	}
}

// PARA TERMINAR LA ACTIVITY 
public void back(View v) {
	vibra();
	// Settings need no saving here because each dialog writes its file as soon as a choice is
	// made.
	finish();
}

// PARA ENVIAR MENSAJE TOAS
public void tostada(String string) {

	// Uses the application context and a long duration, so the message stays visible for the
	// longer system interval.
	Toast toast = Toast.makeText(getApplicationContext(), string,
			Toast.LENGTH_LONG);
	toast.show();
}

}
