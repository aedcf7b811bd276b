/*
 * Lists artists, animes, songs, favourites, recent additions and viewing history, all built from
 * bundled raw text resources and small '<'-separated files in the app's private storage. The field
 * quinhash records which kind of list is on screen, and it drives what a tap, a long press, a
 * search or the back button does. The field mode records the section chosen from the menu. Each
 * list builder clears the shared rows list and fills arrays of names and ids alongside it, so a
 * row's position is used as an index into those arrays. Favourites are saved with the newest entry
 * first by deleting the file and writing it again in full.
 */
package com.weltevio.jlyrics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class Artistas extends Activity {
	
	/**
	 * Section shown: "artists", "animes", "allsongs", "favourites", "history", "lastupdates"
	 * (stored by creaLastUpdates), or the raw "modo" extra from the starting intent.
	 */
	String mode;
	
	Button menu;
	Button menu2;
	Button fav0;
	Button fav1;
	Button favsongs;
	Button favartists;
	Button favanimes;
	TextView subtitol;
	Button transparent;
	Button header;
	/**
	 * quinhash is the list state the handlers branch on; elname and laid hold the name and id of
	 * the artist or anime currently open, which fav1 and fav0 join as "laid\elname".
	 */
	String quinhash, elname, laid;
	
	ScrollView elmenu;
	AutoCompleteTextView edtx;
	Button search;
	TextView titol;
	ImageView opacer;
	
	/**
	 * sngs holds the song lines of the open artist or anime, one per row; nomanimes holds anime
	 * names and lines up with animesid.
	 */
	String[] sngs, nomanimes, nomdescarga;
	/**
	 * Reused: artist names in the artist lists, and song display strings in creaAllSongs and
	 * updatesongs.
	 */
	String[] nomartist;
	/**
	 * Song titles that search matches against in the "lletra" state set by creaAllSongs.
	 */
	String[] noms;
	String[] lesurls;
	/**
	 * Entries of the current favourites tab; after favartists or favanimes each one is reduced to
	 * the bare name.
	 */
	String[] favs;
	/**
	 * Entries of history.txt; each ends in "\id", and that id is the song opened on tap.
	 */
	String[] history;
	
	/**
	 * Song ids, artist ids and anime ids, each indexed by list row position.
	 */
	int[] cancionid;
	int[] artistid;
	int[] animesid;
	
	ListView lv;
	
	boolean menuvisible = false;
	SimpleAdapter simpleAdpt;
	LinearLayout navbar;
	/**
	 * Backing data for simpleAdpt; each map has the key "artista" and, for some song rows, "nums".
	 */
	List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	/**
	 * Vibration flag read from vibration.txt by setBackground; vibra does nothing while it is
	 * false.
	 */
	boolean vi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.artistas);
		
		// Maps key "artista" to text1 and key "nums" to text2 of each row layout.
		simpleAdpt = new SimpleAdapter(this, rows, R.layout.list_element,
	    		new String[] {"artista","nums"},new int[] {R.id.text1,R.id.text2});
		header = (Button)findViewById(R.id.header);
		fav0 = (Button)findViewById(R.id.fav0);
		fav1 = (Button)findViewById(R.id.fav1);
		menu = (Button)findViewById(R.id.menu);
		menu2 = (Button)findViewById(R.id.menu2);
		opacer = (ImageView)findViewById(R.id.opacer);
		subtitol = (TextView)findViewById(R.id.subtitol);
		navbar = (LinearLayout)findViewById(R.id.navbar);
		favartists = (Button)findViewById(R.id.favartists);
		favanimes = (Button)findViewById(R.id.favanimes);
		transparent = (Button)findViewById(R.id.transpar);
		favsongs = (Button)findViewById(R.id.favsongs);
		search = (Button) findViewById(R.id.search);
		titol = (TextView) findViewById(R.id.titol);
		lv = (ListView)findViewById(R.id.listView);
		edtx = (AutoCompleteTextView) findViewById(R.id.input);
		elmenu = (ScrollView)findViewById(R.id.elmenu);

		
		//miro quina vista estoy y añado las respectivas canciones
		mode = getIntent().getExtras().getString("modo");
		// A mode containing '|' opens one artist or anime directly: the text before '|' is its id
		// and the text after the first backslash is the title. For example "7|x\Name" shows "Name"
		// and the songs of artist 7. quinhash "finish" matches no branch in either list handler,
		// so a tap opens a song and a long press does nothing.
		if(mode.contains("|")){
			quinhash = "finish";
			// The text "suanime" anywhere in mode selects the anime lookup, which needs a numeric
			// id.
			if(mode.contains("suanime")){
				try {
					found(mode.substring(mode.indexOf("\\") + 1));
					cancionesAnime(Integer.parseInt(mode.substring(0, mode.indexOf("|"))));
				} catch (IOException e) {e.printStackTrace();}
			}else{
				try {
					found(mode.substring(mode.indexOf("\\") + 1));
					cancionesArtista(mode.substring(0, mode.indexOf("|")));
				} catch (IOException e) {e.printStackTrace();}
			}
		}else{
			// Any unrecognised mode falls back to the artist list.
			switch (mode) {
			case "artists":
				try {creaArtistas();
				} catch (FileNotFoundException e) {e.printStackTrace();
				} catch (IOException e) {e.printStackTrace();
				}
				break;
			case "animes":
				try {creaAnimes();
				} catch (FileNotFoundException e) {e.printStackTrace();
				} catch (IOException e) {e.printStackTrace();
				}
				break;
			case "lastupdated":
				try {creaLastUpdates();
				} catch (IOException e) {e.printStackTrace();
				}
				break;
			case "allsongs":
				try {creaAllSongs();
				} catch (FileNotFoundException e) {e.printStackTrace();
				} catch (IOException e) {e.printStackTrace();
				}
				break;
			case "favourites":
				try {creaFavourites();
				} catch (FileNotFoundException e) {e.printStackTrace();
				} catch (IOException e) {e.printStackTrace();
				}
				break;
			case "history":
				try {creaHistory();
				} catch (IOException e) {e.printStackTrace();
				}
				break;
			default:
				try {creaArtistas();
				} catch (FileNotFoundException e) {e.printStackTrace();
				} catch (IOException e) {e.printStackTrace();
				}
				break;
			}
		}
		
		lv.setAdapter(simpleAdpt);
		// A tap in an artist or anime catalogue, or in their favourites tab, opens that entry's
		// song list. Any other state, including song lists, history and "finish", opens the song
		// whose id sits at cancionid[position].
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {	
	        	 if(quinhash.equals("subartista")){
	 				try {
	 					vibra();
	 					// found shows the title bar; quinhash must become "lletrartista" before
	 					// checkFav, because checkFav picks the favourites file from quinhash.
	 					found(nomartist[position]);
	 					quinhash="lletrartista";
	 					checkFav(nomartist[position]);
		 				laid = Integer.toString(artistid[position]);
						cancionesArtista(Integer.toString(artistid[position]));
					} catch (IOException e) {e.printStackTrace();}
	        	 }else if(quinhash.equals("favartists")){
	        		 try {
	 					vibra();
	        			 // favs holds bare names here and artistid was filled by favartists in the
	        			 // same sorted order, so both index by position.
	        			 found(favs[position]);
	        			 quinhash="lletrartista";
	        			 checkFav(favs[position]);
	        			 // Changed after checkFav so that back returns to the favourites tab
	        			 // rather than to the full artist list.
	        			 quinhash="favlletrartista";
	        			 laid = Integer.toString(artistid[position]);
	        			 cancionesArtista(Integer.toString(artistid[position]));
	        		 }catch (IOException e) {e.printStackTrace();}
		        }else if(quinhash.equals("subanime")){
		 			try {
		 				vibra();
		 				found(nomanimes[position]);
		 				quinhash="lletranime";
		 				checkFav(nomanimes[position]);
		 				laid = Integer.toString(animesid[position]);
		 				cancionesAnime(animesid[position]);
		 			} catch (IOException e) {e.printStackTrace();}
		      	 }else if(quinhash.equals("favanimes")){
		 			try {
		 				vibra();
		 				found(favs[position]);
		 				// checkFav reads favanimes.txt for any state other than "lletrartista", so
		 				// the value set here only matters for fav1, fav0 and back.
		 				quinhash="lletranime";
		 				checkFav(favs[position]);
		 				quinhash="favlletranime";
		 				laid = Integer.toString(animesid[position]);
		 				cancionesAnime(animesid[position]);
		 			} catch (IOException e) {e.printStackTrace();}
		      	 }else{
		      		vibra();
		        	Intent i = new Intent(Artistas.this,Cancion.class);
		            i.putExtra("idcancion", cancionid[position]);
		            startActivity(i);
				}
	        }
	    });
		
		// A long press adds the entry to favourites in catalogue, song and history lists, and
		// removes it in a favourites tab. New entries are written first and older ones follow,
		// each prefixed by '<'. Example: file "3\A<5\B" plus artist 9 "C" becomes "9\C<3\A<5\B".
		// With no file, readFromFile gives {""}, so "9\C<" is written, and the trailing empty
		// piece disappears when it is split on '<'.
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,int pos, long id) {
				 boolean continua = true;
				 String[] tot;
				 if(quinhash.equals("subartista")){
					 tot = readFromFile("favartists.txt");
					 for(String s : tot){
						 // Duplicates are found by comparing the exact "id\name" string, so the
						 // same name under another id is added again.
						 if(s.equals(artistid[pos] + "\\" + nomartist[pos])){
							continua = false;
							tostada(getResources().getString(R.string.yarti));
							break;
						 }
					 }
					 if(continua){
						 vibra();
				         String filename = "favartists.txt";
				         File dir = getFilesDir();
						 File file = new File(dir, filename);
						 // Deleting first makes MODE_APPEND write a fresh file, which holds the
						 // new entry followed by every old one.
						 file.delete();
				         FileOutputStream outputStream;
				         
						 try {
							 outputStream = openFileOutput(filename, Context.MODE_APPEND);
							 outputStream.write((artistid[pos] + "\\" + nomartist[pos]).getBytes());
							 for(int i = 0;i<tot.length;i++){
							 	outputStream.write("<".getBytes());
							 	outputStream.write(tot[i].getBytes());
							 }
							 outputStream.close();
						 }catch (Exception e) {e.printStackTrace();}
						 tostada(getResources().getString(R.string.favartist));
					 }
					 return true;
				 }else if(quinhash.equals("subanime")){
					 tot = readFromFile("favanimes.txt");
					 for(String s : tot){
						 if(s.equals(animesid[pos] + "\\" + nomanimes[pos])){
							continua = false;
							tostada(getResources().getString(R.string.yanim));
							break;
						 }
					 }
					 if(continua){
						vibra();
				        String filename = "favanimes.txt";
				        File dir = getFilesDir();
				        File file = new File(dir, filename);
				        file.delete();
				        FileOutputStream outputStream;
					    try {
						 	outputStream = openFileOutput(filename, Context.MODE_APPEND);
					        outputStream.write((animesid[pos] + "\\" + nomanimes[pos]).getBytes());
					        for(int i = 0;i<tot.length;i++){
					        	outputStream.write("<".getBytes());
					        	outputStream.write(tot[i].getBytes());
					        }
					        outputStream.close();
					    }catch (Exception e) {e.printStackTrace();}
					    tostada(getResources().getString(R.string.favanim));
					 }
					 return true;
				}else if(quinhash.equals("lletranime") || quinhash.equals("lletrartista") || quinhash.equals("favlletranime") || quinhash.equals("favlletrartista") ){
					tot = readFromFile("favsongs.txt");
					for(String s : tot){
						// The whole sngs line, with its leading ids and trailing line number, is
						// the saved song entry, which favsongs later splits again.
						if(s.equals(sngs[pos])){
							continua = false;
							tostada(getResources().getString(R.string.yason));
							break;
						}
					}
					if(continua){
						vibra();
				        String filename = "favsongs.txt";
				        File dir = getFilesDir();
						File file = new File(dir, filename);
						file.delete();
				        FileOutputStream outputStream;
					    try {
						 	outputStream = openFileOutput(filename, Context.MODE_APPEND);
					        outputStream.write((sngs[pos]).getBytes());
					        for(int i = 0;i<tot.length;i++){
					        	outputStream.write("<".getBytes());
					        	outputStream.write(tot[i].getBytes());
					        }
					        outputStream.close();
					     }catch (Exception e) {e.printStackTrace();}
					    tostada(getResources().getString(R.string.fav1));
					}
					return true;
				}else if(quinhash.equals("history")){
					// History entries are copied into favsongs.txt unchanged.
					tot = readFromFile("favsongs.txt");
					for(String s : tot){
						if(s.equals(history[pos])){
							continua = false;
							tostada(getResources().getString(R.string.yason));
							break;
						}
					}
					if(continua){
						vibra();
				        String filename = "favsongs.txt";
				        File dir = getFilesDir();
						File file = new File(dir, filename);
						file.delete();
				        FileOutputStream outputStream;
					    try {
						 	outputStream = openFileOutput(filename, Context.MODE_APPEND);
					        outputStream.write((history[pos]).getBytes());
					        for(int i = 0;i<tot.length;i++){
					        	outputStream.write("<".getBytes());
					        	outputStream.write(tot[i].getBytes());
					        }
					        outputStream.close();
					     }catch (Exception e) {e.printStackTrace();}
					    tostada(getResources().getString(R.string.fav1));
					}
					return true;
				}else if(quinhash.equals("favartists") || quinhash.equals("favanimes") || quinhash.equals("favsongs")){
					// long click on a favourites list removes that entry
					vibra();
					// The file contents are read before the delete below, so tot still holds every
					// entry.
					tot = readFromFile(quinhash + ".txt");
					String filename = quinhash + ".txt";
					File dir = getFilesDir();
					File file = new File(dir, filename);
					file.delete();
					// The tab shows the entries sorted, the file keeps them newest first, so the
					// pressed entry is looked up in the file.
					int k = Arrays.asList(tot).indexOf(quinhash.equals("favsongs") ? favs[pos]
							: (quinhash.equals("favartists") ? artistid[pos] : animesid[pos]) + "\\" + favs[pos]);
					Log.d("kint",k+"");
					// elnou is one shorter: entries before k are kept and entries from k onward
					// shift left, dropping tot[k]. Example: tot {a,b,c} with k=1 gives "a<c".
					String[] elnou = new String[tot.length - 1];
					FileOutputStream outputStream;
					try {
						outputStream = openFileOutput(filename, Context.MODE_APPEND);
						for (int i = 0; i < tot.length-1; i++) {
							if (i >= k) {
								elnou[i] = tot[i + 1];
							} else {
								elnou[i] = tot[i];
							}
							// '<' is written only between entries, so no separator leads or
							// trails.
							if(i!=0){outputStream.write("<".getBytes());}
							outputStream.write(elnou[i].getBytes());
						}
						outputStream.close();
					} catch (Exception e) {e.printStackTrace();}
					// Rebuilding the tab reloads favs and the id arrays from the rewritten file,
					// so positions match the rows again.
					try {
						if(quinhash.equals("favartists")){
							favartists(null);
						}else if(quinhash.equals("favanimes")){
							favanimes(null);
						}else  if(quinhash.equals("favsongs")){
							favsongs(null);
						}
					} catch (IOException e) {e.printStackTrace();}
				}
				// Returning true marks the long press as handled, so Android does not also deliver
				// a tap.
				return true;
			}
		});

		// Choosing an autocomplete suggestion runs search at once with the chosen text.
		edtx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				search(null);
			}
		});
		// If any settings file is missing its read throws, which ends setBackground there, so the
		// later settings keep their defaults.
		try { setBackground();} catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Each setting is the first line of its own file in app storage.
	 */
	public void setBackground() throws Exception{
		File dir = getFilesDir();
		File filel = new File(dir, "backgroundapp.txt");
		String s = getStringFromFile(filel.getAbsolutePath());
		// getStringFromFile returns "null" for an empty file, so both checks keep a blank setting
		// from being decoded as an image path.
		if(s.length() > 3 && !s.equals("null")){
			ImageView imageView = (ImageView) findViewById(R.id.background);
			imageView.setImageBitmap(BitmapFactory.decodeFile(s));
		}
		File vibration = new File(dir, "vibration.txt");
		 String stringFromFile = getStringFromFile(vibration.getAbsolutePath());
		 // Only "1" turns vibration on; any other value leaves it off.
		 switch (stringFromFile) {
		    case "0":
		    	vi = false;
		    	break;
		    case "1":
		    	vi = true;
			break;
		    default:
		    	vi = false;
		    	break;
	    }
		File transparency = new File(dir, "transparency.txt");
		 String tran = getStringFromFile(transparency.getAbsolutePath());
			// No default case, so an unknown value leaves the opacer image from the layout.
			switch (tran) {
			case "0":opacer.setImageDrawable(getResources().getDrawable(R.drawable.transpar));break;
			case "1":opacer.setImageDrawable(getResources().getDrawable(R.drawable.trans_black));break;
			case "2":opacer.setImageDrawable(getResources().getDrawable(R.drawable.trans_black2));break;
			}
		 File thm = new File(dir, "themes.txt");
		 String themes = getStringFromFile(thm.getAbsolutePath());
			// Codes "0" to "7" colour the menu and the header alike; any other code gets the same
			// colour as "0".
			switch (themes) {
			case "0":
				elmenu.setBackgroundColor(Color.parseColor("#33b5e5"));
				header.setBackgroundColor(Color.parseColor("#33b5e5")); break;
			case "1":
				elmenu.setBackgroundColor(Color.parseColor("#ffeb3b"));
				header.setBackgroundColor(Color.parseColor("#ffeb3b")); break;
			case "2":
				elmenu.setBackgroundColor(Color.parseColor("#f44336"));
				header.setBackgroundColor(Color.parseColor("#f44336")); break;
			case "3":
				elmenu.setBackgroundColor(Color.parseColor("#4caf50"));
				header.setBackgroundColor(Color.parseColor("#4caf50")); break;
			case "4":
				elmenu.setBackgroundColor(Color.parseColor("#ff9800"));
				header.setBackgroundColor(Color.parseColor("#ff9800")); break;
			case "5":
				elmenu.setBackgroundColor(Color.parseColor("#9c27b0"));
				header.setBackgroundColor(Color.parseColor("#9c27b0")); break;
			case "6":
				elmenu.setBackgroundColor(Color.parseColor("#9e9e9e"));
				header.setBackgroundColor(Color.parseColor("#9e9e9e")); break;
			case "7":
				elmenu.setBackgroundColor(Color.parseColor("#e91e63"));
				header.setBackgroundColor(Color.parseColor("#e91e63")); break;
			default:
				elmenu.setBackgroundColor(Color.parseColor("#33b5e5"));
				header.setBackgroundColor(Color.parseColor("#33b5e5")); break;
			}
	}
	/**
	 * Returns only the first line; an empty file yields "null" because a null line is appended as
	 * text.
	 */
	public static String getStringFromFile (String filePath) throws Exception {
	    File fl = new File(filePath);
	    FileInputStream fin = new FileInputStream(fl);
	    BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
	    StringBuilder sb = new StringBuilder();
	    String line = reader.readLine();
	    sb.append(line);
	    reader.close(); fin.close(); return sb.toString();}
	/**
	 * Toggles the side menu; menu2 stands in for the menu button while the menu is open, and
	 * transparent covers the rest of the screen.
	 */
	public void menu(View v){
		if(menuvisible){
			amaga(null);
		}else{
			menu.setVisibility(View.INVISIBLE);
			menu2.setVisibility(View.VISIBLE);
			elmenu.setVisibility(View.VISIBLE);
			transparent.setVisibility(View.VISIBLE);
			menuvisible=true;
		}
	}
	
	public  void amaga(View v){
		menu.setVisibility(View.VISIBLE);
		menu2.setVisibility(View.INVISIBLE);
		elmenu.setVisibility(View.INVISIBLE);
		transparent.setVisibility(View.INVISIBLE);
		menuvisible=false;
	}
	
	/**
	 * The hint and the enabled state are always reset, since creaHistory disables the field. The
	 * list is rebuilt only when the section changes.
	 */
	public void artists(View v){
		edtx.setEnabled(true);
		edtx.setHint(getResources().getString(R.string.hinthere));
		if(!mode.equals("artists")){
			vibra();
			fav0.setVisibility(View.INVISIBLE);
			fav1.setVisibility(View.INVISIBLE);
			titol.setVisibility(View.INVISIBLE);
			amaga(null);
			navbar.setVisibility(View.INVISIBLE);
			search.setVisibility(View.VISIBLE);
			edtx.setVisibility(View.VISIBLE);
			mode = "artists";
				try {creaArtistas();
				} catch (FileNotFoundException e) {e.printStackTrace();
				} catch (IOException e) {e.printStackTrace();
				}
		}
	}
	
	public void animes(View v){
		edtx.setEnabled(true);
		edtx.setHint(getResources().getString(R.string.hinthere));
		if(!mode.equals("animes")){
			vibra();
			fav0.setVisibility(View.INVISIBLE);
			fav1.setVisibility(View.INVISIBLE);
			titol.setVisibility(View.INVISIBLE);
			amaga(null);
			navbar.setVisibility(View.INVISIBLE);
			search.setVisibility(View.VISIBLE);
			edtx.setVisibility(View.VISIBLE);
			mode = "animes";
				try {creaAnimes();
				} catch (FileNotFoundException e) {e.printStackTrace();
				} catch (IOException e) {e.printStackTrace();
				}
		}
	}
	
	public void allsongs(View v){
		edtx.setEnabled(true);
		edtx.setHint(getResources().getString(R.string.hinthere));
		if(!mode.equals("allsongs")){
			vibra();
			fav0.setVisibility(View.INVISIBLE);
			fav1.setVisibility(View.INVISIBLE);
			titol.setVisibility(View.INVISIBLE);
			amaga(null);
			navbar.setVisibility(View.INVISIBLE);
			search.setVisibility(View.VISIBLE);
			edtx.setVisibility(View.VISIBLE);
			mode = "allsongs";
				try {creaAllSongs();
				} catch (FileNotFoundException e) {e.printStackTrace();
				} catch (IOException e) {e.printStackTrace();
				}
		}
	}
	
	/**
	 * The side menu is closed inside favartists, which checks menuvisible.
	 */
	public void favourites(View v){
		if(!mode.equals("favourites")){
			vibra();
				mode = "favourites";
				try {creaFavourites();
				} catch (FileNotFoundException e) {e.printStackTrace();
				} catch (IOException e) {e.printStackTrace();
				}
		}
	}
	
	/**
	 * creaLastUpdates stores mode as "lastupdates", the value that the favourites tab buttons and
	 * onBackPressed test for.
	 */
	public void lastupdated(View v){
		subtitol.setText(getResources().getString(R.string.hintadd));
		if(!mode.equals("lastupdated")){
			vibra();
			amaga(null);
			edtx.setVisibility(View.INVISIBLE);
			search.setVisibility(View.INVISIBLE);
			navbar.setVisibility(View.VISIBLE);
			try {
				creaLastUpdates();
			} catch (IOException e) {e.printStackTrace();}
		}
	}
	
	/**
	 * The search field is shown, but creaHistory disables it and uses its hint as a heading.
	 */
	public void history(View v){
		subtitol.setText(getResources().getString(R.string.hintadd));
		if(!mode.equals("history")){
			vibra();
			amaga(null);
			navbar.setVisibility(View.INVISIBLE);
			fav0.setVisibility(View.INVISIBLE);
			fav1.setVisibility(View.INVISIBLE);
			titol.setVisibility(View.INVISIBLE);
			edtx.setVisibility(View.VISIBLE);
			search.setVisibility(View.VISIBLE);
			mode = "history";
			try {
				creaHistory();
			} catch (FileNotFoundException e) {e.printStackTrace();
			} catch (IOException e) {e.printStackTrace();
			}
		}
	}
	
	public void settings(View v){
		vibra();
		amaga(null);
		Intent i = new Intent(this, Ajustes.class);
		startActivity(i);
	}
	
	/**
	 * Only an exact, whole-text match is accepted. In the artist or anime catalogue it opens that
	 * entry's songs; in "lletra" it opens the song. Other states only vibrate. Example: "X" found
	 * at nomartist[4] opens the songs of artistid[4].
	 */
	public void search(View v){
		vibra();
		int id = -1;
		String nom = edtx.getText().toString();
		if(quinhash.equals("subartista")){
			try {
				for(int i = 0;i<nomartist.length;i++){
					if(nomartist[i].equals(nom)){
						id = i;
						found(nom);
						laid = Integer.toString(artistid[id]);
						checkFav(nom);
						break;
					}
				}
				if(id != -1){
					quinhash = "lletrartista";
					cancionesArtista(Integer.toString(artistid[id]));
				}else{
					tostada(getResources().getString(R.string.artistnotfound));
				}
			} catch (IOException e) {e.printStackTrace();}
		}else if(quinhash.equals("subanime")){
			try {
				for(int i = 0;i<nomanimes.length;i++){
					if(nomanimes[i].equals(nom)){
						id = i;
						found(nom);
						laid = Integer.toString(animesid[id]);
						checkFav(nom);
						break;
					}
				}
				if (id != -1) {
					quinhash = "lletranime";
					cancionesAnime(animesid[id]);
				} else {
					tostada(getResources().getString(R.string.animenotfound));
				}
			} catch (IOException e) {e.printStackTrace();}
		}else if(quinhash.equals("lletra")){
			for(int i = 0;i<noms.length;i++){
				if(noms[i].equals(nom)){
					id = i;
					break;
				}
			}
			if (id != -1) {
				Intent i = new Intent(Artistas.this,Cancion.class);
	            i.putExtra("idcancion", cancionid[id]);
	            startActivity(i);
			} else {
				tostada(getResources().getString(R.string.songnotfound));
			}
		}
	}
	
	/**
	 * Switches to the title view of one artist or anime: the title is shown, and search, the field
	 * and the tab bar are hidden.
	 */
	public void found(String nom){
		edtx.setText("");
		titol.setVisibility(View.VISIBLE);
		search.setVisibility(View.INVISIBLE);
		edtx.setVisibility(View.INVISIBLE);
		navbar.setVisibility(View.INVISIBLE);
		titol.setText(nom);
	}
	
	/**
	 * Also stores the name in elname for fav1 and fav0. Only the part after the first backslash is
	 * compared, so the same name saved under a different id still counts. fav1 appears when the
	 * name is not saved, and fav0 when it is.
	 */
	public void checkFav(String nom){
		elname = nom;
		boolean esta = false;
		String[] tot;
		if(quinhash.equals("lletrartista")){
			tot = readFromFile("favartists.txt");
			for(String s : tot){
				if(s.substring(s.indexOf("\\")+1).equals(nom)){
					esta = true;
					break;
				}
			}
		}else{
			tot = readFromFile("favanimes.txt");
			for(String s : tot){
				if(s.substring(s.indexOf("\\")+1).equals(nom)){
					esta = true;
					break;
				}
			}
		}
		if(!esta){
			fav0.setVisibility(View.INVISIBLE);
			fav1.setVisibility(View.VISIBLE);
		}else{
			fav0.setVisibility(View.VISIBLE);
			fav1.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * endsWith matches both "lletranime" and "favlletranime"; every other state writes to the
	 * artist file. The new "laid\elname" entry goes first, as in the long-press handler.
	 */
	public void fav1(View v){
		vibra();
        String filename;
        if(quinhash.endsWith("lletranime")){
        	filename = "favanimes.txt";
        }else{
        	filename =  "favartists.txt";
        }
        String[] tot = readFromFile(filename);
        File dir = getFilesDir();
		File file = new File(dir, filename);
		file.delete();
        FileOutputStream outputStream;
		try {
		 	outputStream = openFileOutput(filename, Context.MODE_APPEND);
	        outputStream.write((laid + "\\" + elname).getBytes());
	        for(int i = 0;i<tot.length;i++){
	        	outputStream.write("<".getBytes());
	        	outputStream.write(tot[i].getBytes());
	        }
	        outputStream.close();
		}catch (Exception e) {e.printStackTrace();}
		if(quinhash.endsWith("lletranime")){
			tostada(getResources().getString(R.string.favanim));
		}else{
			tostada(getResources().getString(R.string.favartist));
		}
		fav0.setVisibility(View.VISIBLE);
		fav1.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The local mode shadows the field, so the section is untouched. k starts at 0 and the last
	 * match wins. Example: tot {a, 7\N, b} with laid "7" and elname "N" gives k=1 and writes
	 * "a<b".
	 */
	public void fav0(View v){
		vibra();
        String mode;
        if(quinhash.equals("lletrartista") || quinhash.equals("favlletrartista")){
        	mode = "favartists";
        }else{
        	mode =  "favanimes";
        }
        String[] tot = readFromFile(mode + ".txt");
        String filename = mode + ".txt";
        File dir = getFilesDir();
		File file = new File(dir, filename);
		file.delete();
		int k = 0;
		for (int i = 0; i < tot.length; i++) {
			if( tot[i].equals(laid + "\\" + elname)){k = i;}
		}
		String[] elnou = new String[tot.length - 1];
		FileOutputStream outputStream;
		try {
			outputStream = openFileOutput(filename, Context.MODE_APPEND);
			for (int i = 0; i < tot.length-1; i++) {
				if (i >= k) {
					elnou[i] = tot[i + 1];
				} else {
					elnou[i] = tot[i];
				}
				if(i!=0){outputStream.write("<".getBytes());}
				outputStream.write(elnou[i].getBytes());
			}
			outputStream.close();
		} catch (Exception e) {e.printStackTrace();}
		fav0.setVisibility(View.INVISIBLE);
		fav1.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Artist lines are sorted whole, before they are split, so names and ids stay paired and the
	 * order is by name.
	 */
	@SuppressWarnings("resource")
	public void creaArtistas() throws IOException{
		subtitol.setText(getResources().getString(R.string.hintadd));
		quinhash = "subartista";	
		Scanner inFile1 = new Scanner(getResources().openRawResource(R.raw.artistas)).useDelimiter("\n");
		List<String> temps = new ArrayList<String>();
		while (inFile1.hasNext()) {
			String token1 = inFile1.next();
			temps.add(token1);
		}
		inFile1.close();
		nomartist = temps.toArray(new String[0]);
		Arrays.sort(nomartist);
		rows.clear();
		artistid = new int[nomartist.length];
		// each line is "name|id"
		for(int i =0; i <artistid.length; i++){
			String q = nomartist[i];
			nomartist[i] = q.substring(0,q.indexOf("|"));
			artistid[i] = Integer.parseInt(q.substring(q.indexOf("|")+1));
		}
		for(int i=0;i<nomartist.length;i++){
			rows.add(addArtista("artista",nomartist[i]));
		}
		// Views are invalidated, the adapter notified and reattached, and the list scrolled to the
		// top, the same refresh every builder uses.
		lv.invalidateViews();
		simpleAdpt.notifyDataSetChanged();
		lv.setAdapter(simpleAdpt);
		lv.setSelection(0);
		// Suggestions appear after one typed character.
		edtx.setThreshold(1);
		@SuppressWarnings("unchecked")
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, nomartist);
		edtx.setThreshold(1);
		edtx.setAdapter(adapter);
	}
	
	public void cancionesArtista(String n) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(
		        getResources().openRawResource(R.raw.songs)));
		String line, cancions, songs = "";
		int linea = 1;
		// the line number in the songs file is the song id
		while ((line = br.readLine()) != null) {
			try {
				cancions = line.substring(0, line.indexOf("\\"));
				if(cancions.contains(",")){
					String[] part = cancions.split(",");
					for(String s : part){
						if(s.equals(n)){
							songs = songs + line + "\\" + linea + "\ufffd";
						}
					}
				}else{
					if(n.equals(cancions)){
					 songs = songs + line + "\\" + linea + "\ufffd";
					}
				}
			} catch (Exception e) {}
			linea++;
		}
		sngs = songs.split("\ufffd");
		cancionid = new int[sngs.length];
		String[] parsed = new String[sngs.length];
		rows.clear();
		for(int i = 0;i<sngs.length;i++){
			// Moves the leading id field behind '|', so the sort orders songs by the text after
			// it.
			parsed[i] = sngs[i].substring(sngs[i].indexOf("\\") + 1) + "|" + sngs[i].substring(0, sngs[i].indexOf("\\"));
		}
		Arrays.sort(parsed);
		for(int i = 0;i<sngs.length;i++){
			// Rebuilds "ids\rest\lineNumber"; the last backslash field is the line number, used as
			// the song id.
			sngs[i]= parsed[i].substring(parsed[i].indexOf("|")+1) + "\\" + parsed[i].substring(0,parsed[i].indexOf("|"));
			cancionid[i] = Integer.parseInt(sngs[i].substring(sngs[i].lastIndexOf("\\")+1));
			rows.add(addArtista("artista",sngs[i].substring(0,sngs[i].lastIndexOf("\\"))));
		}
		lv.invalidateViews();
		simpleAdpt.notifyDataSetChanged();
		lv.setAdapter(simpleAdpt);
		lv.setSelection(0);
		br.close();
		edtx.setThreshold(1);
		@SuppressWarnings("unchecked")
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, sngs);
		edtx.setThreshold(1);
		edtx.setAdapter(adapter);
	}
	
	@SuppressWarnings("resource")
	public void creaAnimes() throws IOException{
		subtitol.setText(getResources().getString(R.string.hintadd));
		quinhash = "subanime";
		Scanner inFile1 = new Scanner(getResources().openRawResource(R.raw.animes)).useDelimiter("\n");
		List<String> temps = new ArrayList<String>();
		while (inFile1.hasNext()) {
			String token1 = inFile1.next();
			temps.add(token1);
		}
		inFile1.close();
		nomanimes = temps.toArray(new String[0]);
		Arrays.sort(nomanimes);
		rows.clear();
		animesid = new int[nomanimes.length];
		for(int i =0; i <animesid.length; i++){
			String q = nomanimes[i];
			nomanimes[i] = q.substring(0,q.indexOf("|"));
			animesid[i] = Integer.parseInt(q.substring(q.indexOf("|")+1).replaceAll("\\D+",""));
		}
		for(int i=0;i<nomanimes.length;i++){ if(nomanimes[i].length()>1){rows.add(addArtista("artista",nomanimes[i]));}}
		lv.invalidateViews();
		simpleAdpt.notifyDataSetChanged();
		lv.setAdapter(simpleAdpt);
		lv.setSelection(0);
		edtx.setThreshold(1);
		@SuppressWarnings("unchecked")
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, nomanimes);
		edtx.setThreshold(1);
		edtx.setAdapter(adapter);
	}
	
	public void cancionesAnime(int n) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(
		        getResources().openRawResource(R.raw.songs)));
		String line;
		int id,linea = 1;
		String songs = "";
		while ((line = br.readLine()) != null) {
			if(line.length()>2 && (line.indexOf("\\") != line.lastIndexOf("\\"))){
				id = Integer.parseInt(line.substring(line.lastIndexOf("\\")+1, line.indexOf(" ",line.lastIndexOf("\\"))));
				if(n == id ){	songs = songs + line + "\\" + linea + "\ufffd";}
			}
			linea++;
		}
		sngs = songs.split("\ufffd");
		String[] parsed = new String[sngs.length];
		cancionid = new int[sngs.length];
		rows.clear();
		for(int i = 0;i<sngs.length;i++){
					parsed[i] = sngs[i].substring(sngs[i].indexOf("\\") + 1) + "|" + sngs[i].substring(0, sngs[i].indexOf("\\"));	
		}
		Arrays.sort(parsed);
		for(int i = 0;i<sngs.length;i++){
			try{
				sngs[i]= parsed[i].substring(parsed[i].indexOf("|")+1) + "\\" + parsed[i].substring(0,parsed[i].indexOf("|"));
				cancionid[i] = Integer.parseInt(sngs[i].substring(sngs[i].lastIndexOf("\\")+1));
				// The added leading backslash gives addArtista two backslashes to cut the title
				// between; entries that fail here get no row.
				rows.add(addArtista("artista","\\" + sngs[i].substring(sngs[i].indexOf("\\")+1,sngs[i].lastIndexOf("\\"))));
			}catch(Exception e){}
		}
		lv.invalidateViews();
		simpleAdpt.notifyDataSetChanged();
		lv.setAdapter(simpleAdpt);
		lv.setSelection(0);
		br.close();
		edtx.setThreshold(1);
		@SuppressWarnings("unchecked")
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, sngs);
		edtx.setThreshold(1);
		edtx.setAdapter(adapter);
	}
	
	@SuppressWarnings("resource")
	public void creaAllSongs() throws IOException {
		quinhash = "lletra";
		Scanner inFile1 = new Scanner(getResources().openRawResource(R.raw.songs)).useDelimiter("\n");
		List<String> temps = new ArrayList<String>();
		while (inFile1.hasNext()) {
			String token1 = inFile1.next();
			temps.add(token1);
		}
		inFile1.close();
		nomartist = temps.toArray(new String[0]);
		rows.clear();
		cancionid = new int[nomartist.length]; 
		for(int i = 0;i<nomartist.length;i++){
			if(nomartist[i].length()>2){
				nomartist[i] = nomartist[i].substring(nomartist[i].indexOf("\\")) + "|" + (i+1);
			}
		}
		Arrays.sort(nomartist);
		for(int i =0;i<nomartist.length;i++){ 
			cancionid[i] = Integer.parseInt(nomartist[i].substring(nomartist[i].indexOf("|")+1));
			nomartist[i] = nomartist[i].substring(0, nomartist[i].indexOf("|"));
			rows.add(addArtista("artista",nomartist[i]));
		}
		// Search titles drop the leading backslash and, when there is a second backslash,
		// everything from the last one on.
		noms = new String[nomartist.length];
		for(int i = 0;i < nomartist.length;i++){
			if(nomartist[i].indexOf("\\") != nomartist[i].lastIndexOf("\\")){
				noms[i] = nomartist[i].substring(1, nomartist[i].lastIndexOf("\\"));
			}else{
				noms[i] = nomartist[i].substring(1);
			}
		}
		lv.invalidateViews();
		simpleAdpt.notifyDataSetChanged();
		lv.setAdapter(simpleAdpt);
		lv.setSelection(0);
		edtx.setThreshold(1);
		@SuppressWarnings("unchecked")
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, noms);
		edtx.setThreshold(1);
		edtx.setAdapter(adapter);
	}
	
	/**
	 * The favourites section opens on the artists tab.
	 */
	public void creaFavourites() throws IOException{
		favartists(null);
	}
	
	/**
	 * In recent-additions mode the same tab button shows recently added artists instead. Otherwise
	 * it loads favartists.txt; a first entry of "" means there are no favourites.
	 */
	public void favartists(View v) throws IOException{
		vibra();
		if(menuvisible){amaga(null);}
		if(mode.equals("lastupdates")){
			updateartists();
		}else{
			favartists.setEnabled(false);
			favsongs.setEnabled(true);
			favanimes.setEnabled(true);
			quinhash = "favartists";
			navbar.setVisibility(View.VISIBLE);
			fav0.setVisibility(View.INVISIBLE);
			fav1.setVisibility(View.INVISIBLE);
			titol.setVisibility(View.INVISIBLE);
			search.setVisibility(View.INVISIBLE);
			edtx.setVisibility(View.INVISIBLE);
			subtitol.setText(getResources().getString(R.string.hintdel));
			favs = readFromFile("favartists.txt");
			rows.clear();
			if(!favs[0].equals("")){
				artistid = new int[favs.length];
				// swap "id\name" to "name\id" so sorting goes by name, then swap back
				for(int i = 0;i<favs.length;i++){
					favs[i] = favs[i].substring(favs[i].indexOf("\\") + 1) +"\\" + favs[i].substring(0, favs[i].indexOf("\\"));
				}
				Arrays.sort(favs);
				for(int i = 0;i<favs.length;i++){
					favs[i]= favs[i].substring(favs[i].lastIndexOf("\\")+1) + "\\" + favs[i].substring(0,favs[i].lastIndexOf("\\"));
				}
				for(int i = 0;i<favs.length;i++){
					// The row gets "id\name", which addArtista cuts down to the name. favs then
					// keeps only the name for tap, found and the long-press key.
					artistid[i] = Integer.parseInt(favs[i].substring(0,favs[i].indexOf("\\")));
					rows.add(addArtista("artista",favs[i]));
					favs[i] = favs[i].substring(favs[i].indexOf("\\")+1);
				}
			}
			lv.invalidateViews();
			simpleAdpt.notifyDataSetChanged();
			lv.setAdapter(simpleAdpt);
			lv.setSelection(0);
		}
	}
	
	/**
	 * Same process as favartists for favanimes.txt, filling animesid; unlike favartists it leaves
	 * the visibility of other views as it is.
	 */
	public void favanimes(View v) throws IOException{
		vibra();
		if(menuvisible){amaga(null);}
		if(mode.equals("lastupdates")){
			updateanimes();
		}else{
			favanimes.setEnabled(false);
			favsongs.setEnabled(true);
			favartists.setEnabled(true);
			quinhash = "favanimes";
			favs = readFromFile("favanimes.txt");
			rows.clear();
			if(!favs[0].equals("")){
				animesid = new int[favs.length];
				for(int i = 0;i<favs.length;i++){
					favs[i] = favs[i].substring(favs[i].indexOf("\\") + 1) +"\\" + favs[i].substring(0, favs[i].indexOf("\\"));
				}
				Arrays.sort(favs);
				for(int i = 0;i<favs.length;i++){
					favs[i]= favs[i].substring(favs[i].lastIndexOf("\\")+1) + "\\" + favs[i].substring(0,favs[i].lastIndexOf("\\"));
				}
				for(int i = 0;i<favs.length;i++){
					animesid[i] = Integer.parseInt(favs[i].substring(0,favs[i].indexOf("\\")));
					rows.add(addArtista("artista",favs[i]));
					favs[i] = favs[i].substring(favs[i].indexOf("\\")+1);
				}
			}
			lv.invalidateViews();
			simpleAdpt.notifyDataSetChanged();
			lv.setAdapter(simpleAdpt);
			lv.setSelection(0);
		}
	}
	
	/**
	 * A song entry's leading field is moved to the end for sorting, then moved back using the last
	 * backslash. Example: "3\T\12" becomes "T\12\3" and then "3\T\12" again. Its id is 12 and its
	 * row shows "T".
	 */
	public void favsongs(View v)throws IOException{
		vibra();
		if(menuvisible){amaga(null);}
		if(mode.equals("lastupdates")){
			updatesongs();
		}else{
			favsongs.setEnabled(false);
			favanimes.setEnabled(true);
			favartists.setEnabled(true);
			quinhash = "favsongs";
			favs = readFromFile("favsongs.txt");
			rows.clear();
			if(!favs[0].equals("")){
				cancionid = new int[favs.length];
				for(int i = 0;i<favs.length;i++){
					favs[i] = favs[i].substring(favs[i].indexOf("\\") + 1) +"\\" + favs[i].substring(0, favs[i].indexOf("\\"));
				}
				Arrays.sort(favs);
				for(int i = 0;i<favs.length;i++){
					favs[i]= favs[i].substring(favs[i].lastIndexOf("\\")+1) + "\\" + favs[i].substring(0,favs[i].lastIndexOf("\\"));
				}
				for(int i = 0;i<favs.length;i++){
					cancionid[i] = Integer.parseInt(favs[i].substring(favs[i].lastIndexOf("\\")+1));
				}
				for(int i = 0;i<favs.length;i++){
					rows.add(addArtista("artista",favs[i].substring(0, favs[i].lastIndexOf("\\"))));
				}
			}
			lv.invalidateViews();
			simpleAdpt.notifyDataSetChanged();
			lv.setAdapter(simpleAdpt);
			lv.setSelection(0);
		}
	}
	
	/**
	 * Stores mode "lastupdates", which makes the three tab buttons switch between recent lists,
	 * and opens recent artists.
	 */
	public void creaLastUpdates() throws IOException{
		subtitol.setText(getResources().getString(R.string.hintadd));
		mode = "lastupdates";
		search.setVisibility(View.INVISIBLE);
		edtx.setVisibility(View.INVISIBLE);
		navbar.setVisibility(View.VISIBLE);
		fav0.setVisibility(View.INVISIBLE);
		fav1.setVisibility(View.INVISIBLE);
		titol.setVisibility(View.INVISIBLE);
		updateartists();
	}
	
	@SuppressWarnings("resource")
	public void updateartists() throws IOException{
		subtitol.setText(getResources().getString(R.string.hintadd));
		favartists.setEnabled(false);
		favanimes.setEnabled(true);
		favsongs.setEnabled(true);
		quinhash = "subartista";	
		Scanner inFile1 = new Scanner(getResources().openRawResource(R.raw.artistas)).useDelimiter("\n");
		List<String> temps = new ArrayList<String>();
		while (inFile1.hasNext()) {
			String token1 = inFile1.next();
			temps.add(token1);
		}
		inFile1.close();
		nomartist = temps.toArray(new String[0]);
		// newest entries are at the end of the file, so reverse and show the first third
		for (int i = 0; i < nomartist.length / 2; i++) {
			String temp = nomartist[i];
			nomartist[i] = nomartist[nomartist.length - 1 - i];
			nomartist[nomartist.length - 1 - i] = temp;
		}
		rows.clear();
		// Only the first third of the reversed lines is parsed and shown, for example 10 rows out
		// of 30, in reversed file order without sorting.
		artistid = new int[nomartist.length];
		for(int i =0; i <artistid.length/3; i++){
			String q = nomartist[i];
			nomartist[i] = q.substring(0,q.indexOf("|"));
			artistid[i] = Integer.parseInt(q.substring(q.indexOf("|")+1));
		}
		for(int i=0;i<nomartist.length/3;i++){
			rows.add(addArtista("artista",nomartist[i]));
		}
		lv.invalidateViews();
		simpleAdpt.notifyDataSetChanged();
		lv.setAdapter(simpleAdpt);
		lv.setSelection(0);
	}
	
	@SuppressWarnings("resource")
	public void updateanimes() throws IOException{
		subtitol.setText(getResources().getString(R.string.hintadd));
		favanimes.setEnabled(false);
		favartists.setEnabled(true);
		favsongs.setEnabled(true);
		quinhash = "subanime";	
		Scanner inFile1 = new Scanner(getResources().openRawResource(R.raw.animes)).useDelimiter("\n");
		List<String> temps = new ArrayList<String>();
		while (inFile1.hasNext()) {
			String token1 = inFile1.next();
			temps.add(token1);
		}
		inFile1.close();
		nomanimes = temps.toArray(new String[0]);
		for (int i = 0; i < nomanimes.length / 2; i++) {
			String temp = nomanimes[i];
			nomanimes[i] = nomanimes[nomanimes.length - 1 - i];
			nomanimes[nomanimes.length - 1 - i] = temp;
		}
		rows.clear();
		animesid = new int[nomanimes.length];
		// Same third-of-reversed-list rule for animes, with the digit-only id parsing of
		// creaAnimes.
		for(int i =0; i <animesid.length/3; i++){
			String q = nomanimes[i];
			nomanimes[i] = q.substring(0,q.indexOf("|"));
			animesid[i] = Integer.parseInt(q.substring(q.indexOf("|")+1).replaceAll("\\D+",""));
		}
		for(int i=0;i<nomanimes.length/3;i++){if(nomanimes[i].length()>1){rows.add(addArtista("artista",nomanimes[i]));}}
		lv.invalidateViews();
		simpleAdpt.notifyDataSetChanged();
		lv.setAdapter(simpleAdpt);
		lv.setSelection(0);
	}
	
	@SuppressWarnings("resource")
	public void updatesongs() throws IOException{
		subtitol.setText("");
		favsongs.setEnabled(false);
		favartists.setEnabled(true);
		favanimes.setEnabled(true);
		quinhash = "lletra";	
		// only the songs after the first 19000 lines are listed as recent
		Scanner inFile1 = new Scanner(getResources().openRawResource(R.raw.songs)).skip("(?:.*\\r?\\n|\\r){19000}").useDelimiter("\n");
		List<String> temps = new ArrayList<String>();
		while (inFile1.hasNext()) {
			String token1 = inFile1.next();
			temps.add(token1);
		}
		inFile1.close();
		rows.clear();
		nomartist = temps.toArray(new String[0]);
		for (int i = 0; i < nomartist.length / 2; i++) {
			String temp = nomartist[i];
			nomartist[i] = nomartist[nomartist.length - 1 - i];
			nomartist[nomartist.length - 1 - i] = temp;
		}
		cancionid = new int[nomartist.length];
		for(int i =0; i <nomartist.length; i++){
			if(nomartist[i].length() > 2){
				cancionid[i] = 19000 + nomartist.length - i;
				// The kept text starts at the first backslash, so the leading field is dropped.
				nomartist[i] = nomartist[i].substring(nomartist[i].indexOf("\\"));
			}
		}
		for(int i=0;i<nomartist.length;i++){	
			if(nomartist[i].length() > 2){rows.add(addArtista("artista",nomartist[i]));}
		}
		lv.invalidateViews();
		simpleAdpt.notifyDataSetChanged();
		lv.setAdapter(simpleAdpt);
		lv.setSelection(0);
	}
	
	/**
	 * History is shown in file order. Each entry's last backslash field is the song id, and its
	 * row shows the text before that field.
	 */
	public void creaHistory() throws IOException{
		edtx.setEnabled(false);
		edtx.setHint(getResources().getString(R.string.history));
		quinhash = "history";
		history = readFromFile("history.txt");
		rows.clear();
		if(!history[0].equals("")){	
			cancionid = new int[history.length];
			for(int i = 0;i<history.length;i++){
				cancionid[i] = Integer.parseInt(history[i].substring(history[i].lastIndexOf("\\")+1));
			}
			for(int i = 0;i<history.length;i++){
				rows.add(addArtista("artista",history[i].substring(0, history[i].lastIndexOf("\\"))));
			}
		}
		lv.invalidateViews();
		simpleAdpt.notifyDataSetChanged();
		lv.setAdapter(simpleAdpt);
		lv.setSelection(0);
		edtx.setThreshold(1);
		@SuppressWarnings("unchecked")
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, history);
		edtx.setThreshold(1);
		edtx.setAdapter(adapter);
	}
	
	/**
	 * With two or more backslashes, the name lies between the first and the last, and "nums" is
	 * the last field from just after its first space, or the whole field when it has no space.
	 * With one backslash the text after it is kept unless quinhash is "downloader"; with none the
	 * name is kept whole.
	 */
	private HashMap<String, String> addArtista(String art, String name) throws IOException{
		 HashMap<String, String> artistas = new HashMap<String, String>();
		 if(name.lastIndexOf("\\") != name.indexOf("\\")){
			 String pos = name.substring(name.lastIndexOf("\\")+1);
			 artistas.put("nums", pos.substring(pos.indexOf(" ")+1));
			 name = name.substring(name.indexOf("\\")+1,name.lastIndexOf("\\"));
		 }else{
			 if(!quinhash.equals("downloader")){
				 name = name.substring(name.indexOf("\\")+1);
			 }
		 }
		 artistas.put(art, name);
		 // A fresh adapter is built per row on the same rows list, so simpleAdpt always refers
		 // to that shared list.
		 simpleAdpt = new SimpleAdapter(this, rows, R.layout.list_element,
		    		new String[] {"artista","nums"},new int[] {R.id.text1,R.id.text2});
		 return artistas;
	}
	
	@Override
	public void onBackPressed() {
		if(menuvisible){
			amaga(null);
		}else{
			if(mode.equals("lastupdates")){
				if(quinhash.equals("lletrartista")){
					fav0.setVisibility(View.INVISIBLE);
					fav1.setVisibility(View.INVISIBLE);
					titol.setVisibility(View.INVISIBLE);
					navbar.setVisibility(View.VISIBLE);
					try {updateartists();
					} catch (IOException e) {e.printStackTrace();}
				}else if(quinhash.equals("lletranime")){
					fav0.setVisibility(View.INVISIBLE);
					fav1.setVisibility(View.INVISIBLE);
					titol.setVisibility(View.INVISIBLE);
					navbar.setVisibility(View.VISIBLE);
					try {updateanimes();
					} catch (IOException e) {e.printStackTrace();}
				}else{
					super.onBackPressed();	
				}	
			}else if(quinhash.equals("lletrartista")){
				fav0.setVisibility(View.INVISIBLE);
				fav1.setVisibility(View.INVISIBLE);
				titol.setVisibility(View.INVISIBLE);
				search.setVisibility(View.VISIBLE);
				edtx.setVisibility(View.VISIBLE);
				try {creaArtistas();
				} catch (IOException e) {e.printStackTrace();}
			}else if(quinhash.equals("lletranime")){
				fav0.setVisibility(View.INVISIBLE);
				fav1.setVisibility(View.INVISIBLE);
				titol.setVisibility(View.INVISIBLE);
				search.setVisibility(View.VISIBLE);
				edtx.setVisibility(View.VISIBLE);
				try {creaAnimes();
				} catch (IOException e) {e.printStackTrace();}
			}else if(quinhash.equals("favlletranime")){
				fav0.setVisibility(View.INVISIBLE);
				fav1.setVisibility(View.INVISIBLE);
				titol.setVisibility(View.INVISIBLE);
				navbar.setVisibility(View.VISIBLE);
				try {
					favanimes(null);
				} catch (IOException e) {e.printStackTrace();}
			}else if(quinhash.equals("favlletrartista")){
				fav0.setVisibility(View.INVISIBLE);
				fav1.setVisibility(View.INVISIBLE);
				titol.setVisibility(View.INVISIBLE);
				navbar.setVisibility(View.VISIBLE);
				try {
					favartists(null);
				} catch (IOException e) {e.printStackTrace();}
			}else{
				super.onBackPressed();
			}
		}
	}
	
	/**
	 * Replaces file f in app storage with s; the delete makes the append write start empty.
	 */
	public void write(String f,String s){
		File dir = getFilesDir();
        File file = new File(dir, f);
		if(file.exists()){file.delete();}
        FileOutputStream outputStream;
        try {
        	outputStream = openFileOutput(f, Context.MODE_APPEND);
            outputStream.write((s).getBytes());
            outputStream.close();
	    }catch (Exception e) {e.printStackTrace();}
	}
	/**
	 * Hides the keyboard and the side menu before passing the change on; the 100 ms sleep blocks
	 * the UI thread.
	 */
	@Override public void onConfigurationChanged(Configuration newConfig) { 
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		 imm.hideSoftInputFromWindow(edtx.getWindowToken(), 0);
		amaga(null);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) { e.printStackTrace();}
		super.onConfigurationChanged(newConfig); 
		}
	
	// entries in the saved files are separated by '<'
	private String[] readFromFile(String file)  {
        // The default {""} is returned when the file cannot be opened, and an empty file also
        // splits to {""}, which is why callers test the first element for "". Lines are joined
        // without newlines before splitting on '<'.
        String receiveString, ret[] = {""};
        StringBuilder stringBuilder; 
        try {
            InputStream inputStream = openFileInput(file);
            if (!inputStream.toString().equals("") && inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                stringBuilder = new StringBuilder();
                while ( (receiveString = bufferedReader.readLine()) != null ) {stringBuilder.append(receiveString);}
                inputStream.close();ret = stringBuilder.toString().split("<");
            } 
        }catch (FileNotFoundException e) {Log.e("Artistas", "File not found: " + e.toString()); } 
        catch (IOException e) {Log.e("Artistas", "Can not read file: " + e.toString()); }
        return ret;
    }
	
	/**
	 * Long toasts use the application context.
	 */
	public void tostada(String string) {
		Toast toast =Toast.makeText(getApplicationContext() , string, 
		  Toast.LENGTH_LONG);
			toast.show();
	}
	
	/**
	 * A 50 ms pulse, only when vibration.txt enabled it.
	 */
	public void vibra(){
		if(vi){
			Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(50);
		}
	}
}
