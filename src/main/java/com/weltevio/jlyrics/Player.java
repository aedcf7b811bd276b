/*
 * Plays local audio files listed in links.txt in the app's files directory, with a list, search,
 * shuffle, repeat, a seek bar and a status notification. onCreate calls mostraDown, which fills sk
 * with full paths and rows with display names in the same sorted order, so a list position is also
 * an index into sk. List taps, the next and previous buttons, search and track completion all call
 * repro with such an index. repro replaces the MediaPlayer and prepares it asynchronously, and
 * onPrepared then starts playback, reveals the controls and starts the run thread that drives the
 * seek bar. The shared fields lasuperpos, shu and rep decide which index plays next.
 */
package com.weltevio.jlyrics;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Player extends Activity implements MediaPlayer.OnPreparedListener,  Runnable, SeekBar.OnSeekBarChangeListener{

     ListView lv1;
     Button pau, pla, busca, left, right, noshuf, busca2, lpau, lpla, norepeat, shuf, repeat;
     TextView nomcan;
     AutoCompleteTextView edtx;
     ImageView opacer;
     SimpleAdapter simpleAdpt1;
     MediaPlayer mp;
     /**
      * sk holds the full paths of the listed files that exist on disk, sorted, and stays null
      * while the list only shows the placeholder row.
      */
     String[] sk, correcte;
     /**
      * lasuperpos is the index into sk of the current song, and every navigation path updates it
      * before calling repro.
      */
     int lasuperpos, exitCode, selectionCount, unusedCount;
     boolean hihapath;
     /**
      * Backs the list view: each entry is a one-key map from desca, in the same order as sk.
      */
     List<Map<String, String>> rows =     
             new ArrayList<Map<String, String>>();
     SeekBar seekBar;
     String can = "", newcan, nommalanime, nomanime, noelperdis;
     /**
      * playbackStarted turns to 1 after the first onPrepared and never goes back to 0. siko is 1
      * only once mostraDown has loaded at least one existing file, and busca searches only then.
      */
     int playbackStarted = 0, siko=0, lletrax, mostrafavs=0;
     private final int NOTIFICATION_ID = 1010;
     /**
      * visible is true while the search field replaces the song title. rep keeps the same index on
      * completion, and shu picks a random index.
      */
     boolean rep=false, shu=false, vibrationOn, visible = false, selanime = false, mostrasong = false, repro=false;
     String repetit = "", elpath = "", nom;
     
     @Override
   	 protected void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);
   		setContentView(R.layout.player);
   		// The "vibra" preference sets vibrationOn first, but setBackground can later overwrite it
   		// from vibration.txt.
   		final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
   		String x = PreferenceManager.getDefaultSharedPreferences(this).getString("lletrax", "22");
   		vibrationOn = sharedPref.getBoolean("vibra", false);
   		lv1=(ListView)findViewById(R.id.listView); 
   		nomcan=(TextView)findViewById(R.id.nomcan);
   		edtx=(AutoCompleteTextView)findViewById(R.id.busca);
   		opacer=(ImageView)findViewById(R.id.opacer);
   		pau=(Button)findViewById(R.id.pau);
   		pla=(Button)findViewById(R.id.pla);
   		busca=(Button)findViewById(R.id.ves);
   		busca2=(Button)findViewById(R.id.ves2);
   		right=(Button)findViewById(R.id.resume);
   		left=(Button)findViewById(R.id.button3);
   		seekBar=(SeekBar)findViewById(R.id.seekb);
   		seekBar.setVisibility(View.INVISIBLE);
   		lpla=(Button)findViewById(R.id.lpla);
   		lpau=(Button)findViewById(R.id.lpau);
   		noshuf=(Button)findViewById(R.id.noshuf); 
   		norepeat=(Button)findViewById(R.id.norepeat); 
   		shuf=(Button)findViewById(R.id.shuf); 
   		repeat=(Button)findViewById(R.id.repeat); 
   		noshuf.setVisibility(View.INVISIBLE);
	    norepeat.setVisibility(View.INVISIBLE);
   		shuf.setVisibility(View.INVISIBLE);
   		repeat.setVisibility(View.INVISIBLE);
	    lpau.setVisibility(View.INVISIBLE);
   		lpla.setVisibility(View.INVISIBLE);
   		pau.setVisibility(View.INVISIBLE);
   		pla.setVisibility(View.INVISIBLE);
   		right.setVisibility(View.INVISIBLE);
   		left.setVisibility(View.INVISIBLE);
   		seekBar.setOnSeekBarChangeListener(this);
   		seekBar.setEnabled(false);
   	
   		// Parses the stored "lletrax" text, or "22" when the preference is not set.
   		lletrax = Integer.parseInt(x);
   		simpleAdpt1 = new SimpleAdapter(this, rows, R.layout.list_element, new String[]{"desca"}, new int[]{R.id.text1});
   		// A missing or unreadable links.txt reaches the general catch, which adds the placeholder
   		// row so the list is not left empty.
   		try {			
   			mostraDown();
   		} catch (IllegalAccessException e1) {
   			e1.printStackTrace();
   		} catch (IllegalArgumentException e1) {
   			e1.printStackTrace();
   		} catch (NoSuchFieldException e1) {
   			e1.printStackTrace();
   		} catch (Exception e1) {
   			rows.add(desca("desca",  getString(R.string.nada)));
   		}
   		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   			@Override
   			public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {

   				if(vibrationOn){
   					Vibrator ser = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
   					ser.vibrate(50);
   				}
   			    // When sk is null only the placeholder row is shown, so a tap on it plays nothing.
   			    if(sk!=null){
   			         nom = sk[position];
   			    	try {
   			    		lasuperpos = position;
   			    		selectionCount++;
   			    		mostrasong = false;
   				    	  // The shuffle and repeat buttons are revealed on the first selection
   				    	  // only, because onPrepared also reveals them on the first preparation.
   				    	  if(selectionCount == 1){
   				          noshuf.setVisibility(View.VISIBLE);
   				        	norepeat.setVisibility(View.VISIBLE);
   				          	shuf.setVisibility(View.VISIBLE);
   				          	repeat.setVisibility(View.VISIBLE);
   				        	}
   			    		repro(position);
   					} catch (IllegalArgumentException e) {
   						e.printStackTrace();
   					} catch (SecurityException e) {
   						e.printStackTrace();
   					} catch (IllegalStateException e) {
   						e.printStackTrace();
   					} catch (IOException e) {
   						e.printStackTrace();
   					}
   			         }
          }
	});
   		
	// setBackground reads several settings files in a fixed order, and any exception stops it
	// early, leaving the later settings at their current values.
	try {
		setBackground();
 	 
	  }catch (Exception e1) {
 		e1.printStackTrace();
	} 
}
   
     
     /**
      * Polls the player every 500 ms on a background thread and moves the seek bar in
      * milliseconds, matching setMax in onPrepared. The loop ends when the position reaches the
      * duration or when any call on the player throws, for example after it has been released.
      * Each thread keeps to the player it started with, so a track change ends the old thread.
      */
     @Override
      public void run() {
          // Reading the field once ties this loop to one player. After repro releases that player,
          // the next getCurrentPosition throws and the loop returns.
          final MediaPlayer player = mp;
          int currentPosition = player.getCurrentPosition();
          int total = player.getDuration();
          while (player != null && currentPosition < total) {
              try {
                  Thread.sleep(500);
                  currentPosition= player.getCurrentPosition();
              } catch (InterruptedException e) {
                  return;
              }
              catch (Exception e) {
                  return;
              }              
              
              seekBar.setProgress(currentPosition);
              }
      }
     /**
      * Advances to the next song. It wraps from the last index to 0, so with 5 songs index 4 goes
      * to 0, while shuffle can pick any index, the current one included.
      */
     public void right(View v) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
    	 vibra();
    	if (shu){
    	 // An index from 0 to length - 1. With 5 songs, it gives an index from 0 to 4.
    	 lasuperpos = (int) (Math.random() * sk.length);
    	 	repro(lasuperpos);
    	 } else if (lasuperpos >= sk.length-1){
    	 		lasuperpos = 0;
    	 		repro(lasuperpos);
    	 	} else {lasuperpos++;
    	 		repro(lasuperpos);
    	}
    }
    /**
     * Moves to the previous song. Index 0 wraps to sk.length - 1, so with 5 songs it goes to 4,
     * and shuffle picks a random index as in right.
     */
    public void left(View v) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
    	vibra();
    	if (shu){
       	 lasuperpos = (int) (Math.random() * sk.length);
       	 repro(lasuperpos);
           }else if (lasuperpos==0) {
    		lasuperpos = sk.length-1;
    		repro(lasuperpos);
    	} else {lasuperpos--;
    	repro(lasuperpos);
    	}
    }
 /**
  * Posts the "playing" notification with a custom layout. A fixed id means each call replaces the
  * previous notification, and pau and onBackPressed cancel it by that id.
  */
 private void triggerNotification(String nom) {
   	NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
 long when = System.currentTimeMillis();
 Notification notification = new Notification(R.drawable.ic_launcher, getResources().getString(R.string.playin) + " " + nom, when);
 RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_layout); 
	contentView.setTextViewText(R.id.txt_notification, getResources().getString(R.string.playin) + " " + nom); 
	contentView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
	
	notification.contentView = contentView; 
	Intent notificationIntent = new Intent(this,Player.class);
	// Tapping the notification opens this Player activity through the pending intent.
	PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |     Intent.FLAG_ACTIVITY_CLEAR_TOP);
	notificationIntent.setAction(Intent.ACTION_MAIN);

	notification.contentIntent = contentIntent;
    // Send the notification under its id
    notificationManager.notify(NOTIFICATION_ID, notification);
 }
     
   
    /**
     * Plays sk[pos] by building a new MediaPlayer and preparing it asynchronously, so playback
     * starts only in onPrepared. Callers must set lasuperpos to pos first, because the completion
     * listener advances from lasuperpos.
     */
    public void repro(int pos) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException
    {
    	seekBar.setVisibility(View.VISIBLE);
    	repro = true;
	    	can = sk[pos];
	    	int start = can.indexOf(" - ");  //encontra la posición donde empieza el string a borrar
	    	newcan = can.substring(start + 3);  // crea la string con la posicion encontrada.
	    	// The display name lies between the last "/" and the last ".", so
	    	// "/sdcard/Music/Song.mp3" gives "Song". This is the same rule mostraDown uses for the
	    	// list rows.
	    	nom = can.substring(can.lastIndexOf("/") + 1, can.lastIndexOf("."));
	    	nomcan.setText(can.substring(can.lastIndexOf("/") + 1, can.lastIndexOf(".")));
	    	triggerNotification(can.substring(can.lastIndexOf("/") + 1, can.lastIndexOf(".")));
	    	// playbackStarted is set to 1 only in onPrepared. Until the first preparation, a player
	    	// that is still preparing or has no file is released before it is replaced.
	    	if (playbackStarted == 0){
	    		if (mp != null) mp.release();
	    		mp = new MediaPlayer();
	    		 mp.setOnPreparedListener(this);
	    		 FileInputStream fileInputStream = null;
	    		 File file = new File(can);
	    		 // Before the first preparation, a missing file leaves the new player without a
	    		 // source, so it is never prepared and playbackStarted stays 0.
	    		 if (file.exists()){
	    		    fileInputStream = new FileInputStream(file.getPath());
	    	        mp.setDataSource(fileInputStream.getFD());
	    	        mp.prepareAsync();
	    	        fileInputStream.close();
	    		 }
	    	} else {
	    		// After a first successful preparation, mp always refers to a player, so it can be
	    		// released here directly. Its polling thread then ends on its next call.
	    		mp.release();
	    		mp = new MediaPlayer();
	    		mp.setOnPreparedListener(this);
	    		File file = new File(can);
	    		mp.setDataSource(file.getPath());
	    		mp.prepareAsync();	
	    	}
	    	 // The listener is attached to the new player on every call, so each track schedules
	    	 // its own successor.
	    	 mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	    		 @Override
	    		 public void onCompletion(MediaPlayer finishedPlayer) {
	    	    	// The mp field still points at the finished player here, because repro below
	    	    	// replaces it only after this release.
	    	    	mp.release();
	    	    	if(lasuperpos == sk.length-1 && !rep){
	    	    		// At the last song, -1 followed by the increment below gives 0, so the
	    	    		// list loops. With repeat on, the last song keeps its index.
	    	    		lasuperpos = -1;
	    	    	}
	    			try {
	    				if(!rep){
	    				lasuperpos++;
	    				}
	    				// With repeat on, neither the increment nor shuffle applies, so the same
	    				// index plays again. With shuffle alone, the incremented index is replaced
	    				// by a random one from 0 to sk.length - 1.
	    				if (shu&!rep){
	    			       	 lasuperpos = (int) (Math.random() * sk.length);
	    				}
	    		    	repro(lasuperpos);
	    			} catch (IllegalArgumentException e) {
	    				e.printStackTrace();
	    			} catch (SecurityException e) {
	    				e.printStackTrace();
	    			} catch (IllegalStateException e) {
	    				e.printStackTrace();
	    			} catch (IOException e) {
	    				e.printStackTrace();
	    			}
	    	    }
	    	  });
    }  

     @Override
     public void onProgressChanged(SeekBar seekBar, int progress,
             boolean fromUser) {
         
         // Only changes made by the user's drag seek. The run thread's setProgress calls arrive
         // with fromUser false, so they do not seek the player back to where it already is.
         try {
             if (!mp.isPlaying() && mp==null) {
                 
                 if (mp == null) 
                     Toast.makeText(getApplicationContext(), "Media is not running", Toast.LENGTH_SHORT).show();
                     seekBar.setProgress(0);
             }
             else if ((mp!=null) && fromUser ) {  
               mp.seekTo(progress);
             }
         } catch (Exception e) {
             // Any failure while seeking disables the seek bar until the next onPrepared turns it
             // on again.
             Log.e("seek bar", ""+e);
             seekBar.setEnabled(false);
         }
     }

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	/**
	 * The parameter shadows the field, but it is the player that repro has just stored in the
	 * field.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		 mp.start();
		 right.setVisibility(View.VISIBLE);
		 left.setVisibility(View.VISIBLE);
		 pau.setVisibility(View.VISIBLE);
		 pla.setVisibility(View.INVISIBLE);
		 lpau.setVisibility(View.VISIBLE);
		 lpla.setVisibility(View.INVISIBLE);
		 // The shuffle and repeat buttons appear on the first preparation only, so later track
		 // changes keep their current visibility.
		 if(playbackStarted==1){
         }else{noshuf.setVisibility(View.VISIBLE);
         	norepeat.setVisibility(View.VISIBLE);
         	shuf.setVisibility(View.VISIBLE);
         	repeat.setVisibility(View.VISIBLE);
         }
		 seekBar.setEnabled(true);
	     // The maximum is the duration in milliseconds, the same unit that run feeds to
	     // setProgress. For example, a 180 s track gives 180000.
	     seekBar.setMax(mp.getDuration());
         new Thread(this).start();
         // This is set after the first start, so repro switches to its direct-path branch from the
         // next track on.
         playbackStarted = 1;
	}
	/**
	 * Pauses playback and swaps the play and pause buttons, together with their lpla and lpau
	 * twins. It also removes the notification, which pla posts again.
	 */
	public void pau(View v){
		vibra();
		pla.setVisibility(View.VISIBLE);
		pau.setVisibility(View.INVISIBLE);
		lpla.setVisibility(View.VISIBLE);
		lpau.setVisibility(View.INVISIBLE);
		mp.pause();
		NotificationManager notificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
	}
	/**
	 * Resumes the paused player and posts the notification again with the last song name stored in
	 * nom.
	 */
	public void pla(View v){
		vibra();
		pla.setVisibility(View.INVISIBLE);
		pau.setVisibility(View.VISIBLE);
		lpla.setVisibility(View.INVISIBLE);
		lpau.setVisibility(View.VISIBLE);
		mp.start();
		triggerNotification(nom);
	}
	/**
	 * The first tap only shows the search field and the keyboard. The next tap, with visible true,
	 * compares the typed text with each display name using an exact, case-sensitive match.
	 */
	public void busca(View v) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException, IllegalAccessException, NoSuchFieldException {
		vibra();
		boolean found = false;
		if (visible){
			if(siko == 1){
				for(int i = 0; i<sk.length;i++){
					if(edtx.getText().toString().equals(sk[i].substring(sk[i].lastIndexOf("/") + 1, sk[i].lastIndexOf(".")))){
						found = true;
						lasuperpos = i;
						repro(i); 
						triggerNotification(sk[i].substring(sk[i].lastIndexOf("/") + 1, sk[i].lastIndexOf(".")));
			    		nom = sk[i].substring(sk[i].lastIndexOf("/") + 1, sk[i].lastIndexOf("."));
						// Clearing the field inside the loop means later entries are compared with
						// an empty string, so in practice the first match in sorted order is the
						// one played.
						edtx.setText("");
					}
				}
				if(!found){
					notfound();
				}
			} else notfound();
		} else {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtx, InputMethodManager.SHOW_IMPLICIT);
			visible = true;
			nomcan.setVisibility(View.INVISIBLE);
			busca2.setVisibility(View.VISIBLE);
			busca.setVisibility(View.INVISIBLE);
			edtx.setVisibility(View.VISIBLE);
		}
		
           
	}
	
	/**
	 * Reads the first line of links.txt, collects its entries, sorts them and keeps only paths
	 * that exist on disk. It then fills rows, sk and the search suggestions from those paths, in
	 * the same order.
	 */
	public void mostraDown() throws Exception {
		lv1.setAdapter(simpleAdpt1);
		File lins = new File(getFilesDir(), "links.txt");
		String lin = getStringFromFile(lins.getAbsolutePath()),ik="",ik2="";
		boolean stop = false;
		while (!stop ) { //sigue buscando hasta que no quede ningun separador
			if (!lin.contains("$$")) { // si no contiene nada mas dejara de buscar
				stop = true;
			} else {
			// Each entry ends at "$$". The skip of 3 characters below also drops the one character
			// after "$$", so "a.mp3$$;b.mp3$$;" yields "a.mp3" and "b.mp3".
			String completo = lin.substring(0, lin.indexOf("$$"));
			ik = ik+ completo + "<";
			lin = lin.substring(lin.indexOf("$$")+3); //resta lo leido del links.txt
			} 
		}
			if(!ik.equals("")){
			// "<" joins the entries temporarily, so the path list is split apart again here.
			sk = ik.split("<");
			Arrays.sort(sk);
			ik = "";
			for(int i= 0;i<sk.length;i++){
				if(new File(sk[i]).exists()){
					rows.add(desca("desca",  sk[i].substring(sk[i].lastIndexOf("/") + 1, sk[i].lastIndexOf("."))));
					ik = ik+sk[i]+"<";
					ik2 = ik2+sk[i].substring(sk[i].lastIndexOf("/") + 1, sk[i].lastIndexOf("."))+"<";
				}
			}
			if(ik.equals("")){
				// None of the named files is on disk: the placeholder row, as for no entries.
				sk = null;
				rows.add(desca("desca",  getString(R.string.nada)));
				return;
			}
			// Rebuilding sk from the existing files only keeps its indices aligned with the rows
			// just added.
			sk=ik.split("<");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, ik2.split("<"));
		    // With a threshold of 1, suggestions from the display names appear after the first
		    // typed character.
		    edtx.setThreshold(1);
		    siko = 1;
			edtx.setAdapter(adapter);
			} else {
				rows.add(desca("desca",  getString(R.string.nada)));
			}
	}
		
    /**
     * Builds one list row as a map under the key that the adapter binds to text1. The adapter
     * attached in mostraDown reads the same rows list.
     */
    private HashMap<String, String> desca(String key, String song) {
        HashMap<String, String> desca = new HashMap<String, String>();
        desca.put(key, song);

        simpleAdpt1 = new SimpleAdapter(this, rows, R.layout.list_element, new String[] { "desca" }, new int[] { R.id.text1 });

        return desca;
    }
	
     protected void nada() {
		Context context = getApplicationContext();
		CharSequence text = getResources().getString(R.string.nada);
		int duration = Toast.LENGTH_SHORT;

		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
	}
     protected void notfound() {
 		Context context = getApplicationContext();
 		CharSequence text = getResources().getString(R.string.songnotfound);
 		int duration = Toast.LENGTH_SHORT;

 		Toast toast = Toast.makeText(context, text, duration);
 		toast.show();
 	}
	
	 /**
	  * While the search field is open, back only closes it and restores the title. Otherwise, once
	  * playback has started, back stops the player and removes the notification before leaving.
	  */
	 @Override 
	 public void onBackPressed() {
		if(!visible){
		if (playbackStarted == 1  && exitCode!= 99) {
					mp.stop();
					   NotificationManager notificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
				        notificationManager.cancel(NOTIFICATION_ID);
					super.onBackPressed();	
		} else {
					super.onBackPressed();			
		} 
		}  else {
			visible = false;
			nomcan.setVisibility(View.VISIBLE);
			busca2.setVisibility(View.INVISIBLE);
			busca.setVisibility(View.VISIBLE);
			edtx.setVisibility(View.INVISIBLE);
		} }

    /**
     * Turns shuffle on, which right, left and the completion listener then read. After this call
     * only the shuf button of the pair is visible.
     */
    public void shuf(View v) {
        vibra();
        shu = true;
        shu(); 
     	noshuf.setVisibility(View.INVISIBLE);
     	shuf.setVisibility(View.VISIBLE);
 
    }
      
    /**
     * Turns repeat on, so on completion the same index plays again. After this call only the
     * repeat button of the pair is visible.
     */
    public void repeat(View v) {
     	vibra();
     	rep = true;
     	repe();
     	norepeat.setVisibility(View.INVISIBLE);
     	repeat.setVisibility(View.VISIBLE);
     	
    }
    
    /**
     * Turns shuffle off, so next and previous step through the list in sorted order again. After
     * this call only the noshuf button of the pair is visible.
     */
    public void noshuf(View v) {
      	vibra();
      	shu = false;
  	nshu();
  	noshuf.setVisibility(View.VISIBLE);
  	shuf.setVisibility(View.INVISIBLE);
  
    }
      
    /**
     * Turns repeat off, so completion moves on to the next index again. After this call only the
     * norepeat button of the pair is visible.
     */
    public void norepeat(View v) {
    	vibra();
 		rep = false;
 		nrepe();
 		norepeat.setVisibility(View.VISIBLE);
 		repeat.setVisibility(View.INVISIBLE);
    }
    
	protected void shu() {
		Context context = getApplicationContext();
		CharSequence text = getResources().getString(R.string.shu);
		int duration = Toast.LENGTH_SHORT;
		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
	}
	    protected void nshu() {
			Context context = getApplicationContext();
			CharSequence text = getResources().getString(R.string.nshu);
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
	}
	    protected void repe() {
			Context context = getApplicationContext();
			CharSequence text = getResources().getString(R.string.repe);
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
	}
		protected void nrepe() {
			Context context = getApplicationContext();
			CharSequence text = getResources().getString(R.string.nrepe);
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
	}
		
		public void setBackground() throws Exception {
				File f = getFilesDir();
		    	File filel = new File(f, "backgroundapp.txt");
		        String s = getStringFromFile(filel.getAbsolutePath());
		        // getStringFromFile returns "null" for an empty file, so that value and very short
		        // texts leave the current background image unchanged.
		        if(s.length()>3 && !s.equals("null") ){
		        ImageView imageview = (ImageView)findViewById(R.id.background);
				imageview.setImageBitmap(BitmapFactory.decodeFile(s));
		        } 
		        
		        File fl = new File(f, "vibration.txt");
		        String s1 = getStringFromFile(fl.getAbsolutePath());
		        // The file value overrides the preference read in onCreate, and any text other
		        // than "1" turns vibration off.
		        switch (s1)
		        {
		        case "0":
		            vibrationOn = false;
		            break;
		        case "1":
		        	vibrationOn = true;
		            break;
		        default:
		        	vibrationOn = false;
		            break;
		        }
		        
		        File fll = new File(f, "transparency.txt");
		        String tran = getStringFromFile(fll.getAbsolutePath());
		        // An unknown value leaves the overlay image as the layout defines it.
		        switch (tran)
		        {
		        case "0":
		            opacer.setImageDrawable(getResources().getDrawable(R.drawable.transpar));
		            break;
		        case "1":
		        	opacer.setImageDrawable(getResources().getDrawable(R.drawable.trans_black));
		            break;
		        case "2":
		        	opacer.setImageDrawable(getResources().getDrawable(R.drawable.trans_black2));
		            break;
		        default:
		            break;
		        }
		        
		        File themesFile = new File(f, "themes.txt");
		        String themes = getStringFromFile(themesFile.getAbsolutePath());
		        // Unknown values fall back to the same color as theme "0".
		        switch (themes)
		        {
		        case "0":
		        	nomcan.setBackgroundColor(Color.parseColor("#33b5e5"));
		            break;
		        case "1":
		        	nomcan.setBackgroundColor(Color.parseColor("#ffeb3b"));
		            break;
		        case "2":
		        	nomcan.setBackgroundColor(Color.parseColor("#f44336"));
		            break;
		        case "3":
		        	nomcan.setBackgroundColor(Color.parseColor("#4caf50"));
		            break;
		        case "4":
		        	nomcan.setBackgroundColor(Color.parseColor("#ff9800"));
		            break;
		        case "5":
		        	nomcan.setBackgroundColor(Color.parseColor("#9c27b0"));
		            break;
		        case "6":
		        	nomcan.setBackgroundColor(Color.parseColor("#9e9e9e"));
		            break;
		        case "7":
		        	nomcan.setBackgroundColor(Color.parseColor("#e91e63"));
		            break;
		        default:
		        	nomcan.setBackgroundColor(Color.parseColor("#33b5e5"));
		            break;
		        }
			}
		 
		    /**
		     * Returns only the first line of the file. For an empty file, readLine gives null, and
		     * StringBuilder appends it as the text "null". A missing file throws, which ends the
		     * caller's reading early.
		     */
		    public static String getStringFromFile (String filePath) throws Exception {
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

		    	  /**
		    	   * Gives a 50 ms vibration only when vibrationOn is set. The button handlers call
		    	   * it first.
		    	   */
		    	  public void vibra(){
	    					if(vibrationOn){
		    					Vibrator ser = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		    					ser.vibrate(50);
	    				}
		    	  }
	}
