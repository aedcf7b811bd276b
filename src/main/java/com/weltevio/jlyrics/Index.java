/*
 * Serves as the app's start screen: it animates eight navigation buttons in from both sides, shows
 * one-time notices guarded by marker files in private storage, and seeds default settings files
 * there. On each resume it recreates any missing settings file, reloads the vibration flag that
 * the button handlers consult through vibra, and applies a user-chosen background image whose path
 * is stored in a text file. Most handlers open Artistas with a "modo" extra naming the list to
 * show. Settings are plain text files read back by their first line and rewritten whole by write.
 */
package com.weltevio.jlyrics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Index extends Activity {
	

	Button art,ani,fav,his,upd,hel,sng,mor;
	/**
	 * False until checkFiles reads vibration.txt, and only the exact text "1" turns it on.
	 */
	boolean vibrationOn;
	Animation left2right;
	TextView loading,titlelu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);	
		
		// The buttons are split into two groups of four that enter with opposite slide animations.
		Animation right2left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right2left);
		left2right = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left2right);
			
		art = (Button) findViewById(R.id.artistas);
		ani = (Button) findViewById(R.id.animes);
		fav = (Button) findViewById(R.id.favourites);
		his = (Button) findViewById(R.id.history);
		upd = (Button) findViewById(R.id.lastupdated);
		hel = (Button) findViewById(R.id.help);
		sng = (Button) findViewById(R.id.allsongs);
		mor = (Button) findViewById(R.id.downloader);
		
		loading = (TextView) findViewById(R.id.loading);
		titlelu = (TextView) findViewById(R.id.titlelu);	

		art.startAnimation(left2right);	
		fav.startAnimation(left2right);	
		upd.startAnimation(left2right);	
		sng.startAnimation(left2right);
		
		ani.startAnimation(right2left);	
		his.startAnimation(right2left);	
		hel.startAnimation(right2left);	
		mor.startAnimation(right2left);	
		titlelu.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UbuntuTitle.ttf"));
		
			// updateInfo shows at most one of the two first-run dialogs per launch, and an
			// IOException only skips that notice.
			try {
				updateInfo();
			} catch (IOException e) {
				e.printStackTrace();
			} 
		
	}
	

	
	@Override
	public void onResume(){
		super.onResume();
		try {
			// Hides the loading text shown by the navigation buttons when returning to this screen.
			loading.setVisibility(View.INVISIBLE);
			// checkFiles must run before setBackground because on a first run it creates
			// backgroundapp.txt. Otherwise getStringFromFile cannot open that file, and its
			// exception is caught below, leaving the layout's default background.
			checkFiles();
			setBackground();
		} catch (IOException e) {			
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void updateInfo() throws IOException{
		File folder = getFilesDir();
		// The marker's existence records that this notice was shown; the file itself stays empty.
		File marker = new File(folder, "update24.txt");		
		if(!marker.exists())			
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getResources().getString(R.string.updates))				   
			       .setCancelable(true)
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(final DialogInterface dialog, final int id) {
			                dialog.cancel();
			           }
			       });			
			final AlertDialog alert = builder.create();
			alert.show();	
			
			// The marker is created right after show, so the notice counts as seen even if the
			// user cancels it without pressing OK.
			marker.createNewFile();
		
		}
		else{try {
			// Reached only when the update marker already existed, so the upgrade prompt never
			// appears in the same launch as the update notice.
			aPro();
		} catch (IOException e) {
			e.printStackTrace();
		}
			
		}
		
	}
	
	
	public void aPro() throws IOException{		
		File folder = getFilesDir();
		final File marker = new File(folder, "apro12.txt");
		
			if(!marker.exists())				
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getResources().getString(R.string.apro))			
					   .setCancelable(true)
					   .setPositiveButton(getResources().getString(R.string.descargar), new DialogInterface.OnClickListener() {
						   public void onClick(final DialogInterface dialog, final int id) {					              
							  	Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.proversion");					  	        
							  	Intent intent = new Intent(Intent.ACTION_VIEW,uri);
							  	startActivity(intent);					
					           }					       		        
					   });
				final AlertDialog alert = builder.create();
				alert.show();	
				
				marker.createNewFile();
			}
	}
	
	/**
	 * Shows the same update text on demand and leaves the marker file untouched.
	 */
	public void news(final View view){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.updates))		
		       .setCancelable(true)
		       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		           public void onClick(final DialogInterface dialog, final int id) {
		                dialog.cancel();
		           }
		       });		
		final AlertDialog alert = builder.create();
		alert.show();	
		
	}
	


	public void setBackground() throws Exception{
		File folder = this.getFilesDir();
		File filel = new File(folder, "backgroundapp.txt");		
		
		String path = getStringFromFile(filel.getAbsolutePath());
		// An empty backgroundapp.txt reads back as "null", which is four characters long, so it
		// needs the separate equals check. Any value of three characters or fewer also counts as
		// no custom background.
		if(path.length()<=3||path.equals("null")){
			}		
		else{
			ImageView bkg = (ImageView) findViewById(R.id.background);
			// For a path that cannot be decoded, decodeFile returns null, which clears the image.
			bkg.setImageBitmap(BitmapFactory.decodeFile(path));	
			}
	}
	


	/**
	 * Returns only the first line of the file, without its terminator. For an empty file readLine
	 * yields null, which StringBuilder appends as the text "null". A missing file throws
	 * FileNotFoundException to the caller.
	 */
	public static  String getStringFromFile (String filePath) throws Exception {
	    File fl = new File(filePath);
	    FileInputStream fin = new FileInputStream(fl);
	    BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
	    StringBuilder sb = new StringBuilder();
	    String line = reader.readLine();
	    sb.append(line);
	    reader.close();
	    fin.close();
	    return sb.toString();
	}
	

	public void checkFiles() throws Exception{
		File folder = getFilesDir();

		
		File fan = new File(folder, "favanimes.txt");
		File far = new File(folder, "favartists.txt");
		File fso = new File(folder, "favsongs.txt");
		File his = new File(folder, "history.txt");
		File siz = new File(folder, "fontsize.txt");
		File bka = new File(folder, "backgroundapp.txt");
		File bkl = new File(folder, "backgroundlyr.txt");
		File vib = new File(folder, "vibration.txt");
		File col = new File(folder, "fontcolor.txt");
		File typ = new File(folder, "fontype.txt");
		File scr = new File(folder, "screen.txt");
		File opa = new File(folder, "transparency.txt");
		File dow = new File(folder, "downloads.txt");
		File the = new File(folder, "themes.txt");
		File dat = new File(folder, "data.txt");
		File vid = new File(folder, "video.txt");
		File links=new File(folder, "links.txt");
		
		
		// Each file is created only when absent, so existing user settings survive. An exception
		// ends the sequence at that file and is discarded by the empty catch; the remaining
		// defaults are retried on the next resume.
		try{
			// List files start empty, while settings files below get default text through write.
			if(!links.exists()){links.createNewFile();}		
			if(!fan.exists()){fan.createNewFile();}
			if(!far.exists()){far.createNewFile();}
			if(!fso.exists()){fso.createNewFile();}
			if(!his.exists()){his.createNewFile();}
			if(!dow.exists()){dow.createNewFile();}
			if(!vid.exists()){write("video.txt","0");}
			
			// A missing vibration.txt is seeded with "0", so vibration starts off.
			if(!vib.exists()){vibrationOn=false;write("vibration.txt","0");}
			else{
				vib = new File(folder, "vibration.txt");
				String vibratio= getStringFromFile(vib.getAbsolutePath());
				// Anything other than exactly "1" leaves vibration off, including "null" from an
				// empty file or a value with trailing spaces.
				switch (vibratio) {
				case "0":
					vibrationOn=false;
					break;
				case "1":
					vibrationOn=true;
					break;
				default:
					vibrationOn=false;
					break;
				}				
			}
			
			if(!siz.exists()){write("fontsize.txt", "1");}
			if(!the.exists()){write("themes.txt", "0");}			
			if(!bka.exists()){write("backgroundapp.txt", "");}
			if(!bkl.exists()){write("backgroundlyr.txt", "");}
			if(!col.exists()){write("fontcolor.txt", "white");}
			if(!typ.exists()){write("fontype.txt", "0");}
			if(!scr.exists()){write("screen.txt", "0");}
			if(!opa.exists()){write("transparency.txt", "1");}
			
			// Written only when data.txt is absent, so it keeps the eight-digit yyyyMMdd date of
			// the first run, and later resumes never change it.
			if(!dat.exists()){Calendar c = Calendar.getInstance(); 
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
			write("data.txt", (df.format(c.getTime())));}
			 
		
		}
		catch(Exception e){
						
						}
		
		}

	/**
	 * Replaces the file's content. The old file is deleted first, so MODE_APPEND starts from an
	 * empty file and writes s alone, encoded in the platform default charset. Errors are printed,
	 * not thrown.
	 */
	public void write(String f,String s){
		File folder = this.getFilesDir();
		File file = new File(folder, f);
		if(file.exists()){file.delete();}
		
		try {
			FileOutputStream outputStream = openFileOutput(f, Context.MODE_APPEND);
			
			outputStream.write(s.getBytes());
		    outputStream.close();
			    }catch (Exception e) {
				     e.printStackTrace();
					}
	}
	
	/**
	 * The list handlers below differ only in the "modo" value. The loading label they show is
	 * hidden again in onResume when the user returns.
	 */
	public void artists(final View view){
		loading.setVisibility(View.VISIBLE);
		vibra();
		Intent i = new Intent(Index.this,Artistas.class);
		i.putExtra("modo", "artists");
		startActivity(i);
	}
	
	public void animes(final View view){
		loading.setVisibility(View.VISIBLE);
		vibra();
		Intent i = new Intent(Index.this,Artistas.class);
		i.putExtra("modo", "animes");
		startActivity(i);
	}
	
	public void allsongs(final View view){
		loading.setVisibility(View.VISIBLE);
		vibra();
		Intent i = new Intent(Index.this,Artistas.class);
		i.putExtra("modo", "allsongs");
		startActivity(i);		
	}
	
	public void downloader(final View view){
		loading.setVisibility(View.VISIBLE);
		vibra();
		Intent i = new Intent(Index.this,Artistas.class);
		i.putExtra("modo", "downloader");
		startActivity(i);
	}
	
	public void favourites(final View view){
		loading.setVisibility(View.VISIBLE);
		vibra();
		Intent i = new Intent(Index.this,Artistas.class);
		i.putExtra("modo", "favourites");
		startActivity(i);
	}
	
	public void lastupdated(final View view){
		loading.setVisibility(View.VISIBLE);
		vibra();
		Intent i = new Intent(Index.this,Artistas.class);
		i.putExtra("modo", "lastupdated");
		startActivity(i);
	}
	
	public void history(final View view){
		loading.setVisibility(View.VISIBLE);
		vibra();
		Intent i = new Intent(Index.this,Artistas.class);
		i.putExtra("modo", "history");		
		startActivity(i);		
	}
	
	/**
	 * Opens the page in any app that handles the web link; unlike the list handlers, it shows no
	 * loading label.
	 */
	public void facebook(final View view){
		vibra();
		Uri uri=Uri.parse("https://www.facebook.com/SamplePage");	             
  	    Intent intent = new Intent(Intent.ACTION_VIEW,uri);	
  	    startActivity(intent); 
	}
	
	public void settings(final View view){			
		vibra();
		Intent i = new Intent(Index.this,Ajustes.class);
		startActivity(i);
	}
	
	public void help(final View view){			
		vibra();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.lahelp))				   
		       .setCancelable(true)
		       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		           public void onClick(final DialogInterface dialog, final int id) {
		                dialog.cancel();
		           }
		       });		
		final AlertDialog alert = builder.create();
		alert.show();	
	}
	
	/**
	 * Buzzes for 50 ms only when the last checkFiles run found "1" in vibration.txt.
	 */
	public void vibra(){
		if(vibrationOn){
			final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(50);
			}
		
	}
	
	public void tostada(final String string) {
		final Toast toast = Toast.makeText(getApplicationContext(),string,Toast.LENGTH_LONG);
		toast.show();
	}

public static int[] lvl = {0,220,440,880,1540,2420,3520,4840,6380,8140,10000};

	/**
	 * Opens Player instead of Artistas, and shows the loading label like the list handlers do.
	 */
	public void more(final View view){
		loading.setVisibility(View.VISIBLE);
		vibra();
		Intent i = new Intent(Index.this,Player.class);
		startActivity(i);
	}

}
