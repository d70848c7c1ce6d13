package com.dravonex.myscrambledword;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

/**
 * The Main Menu activity
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainMenu extends Activity {

	private InterstitialAd mInterstitialAd;
	boolean DontShowAd = false;
	// database connector
	DatabaseConnector databaseConnector;
	
	public static String DefaultData="81dc9bdb52d04dc20036dbd8313eb055";
	
	public static boolean RetData=false;
	public static boolean oldReadData=false;	
	static boolean InitDone=false;
	
	final String APP_NAME="myScrambledWord Free";
    private static final String VERSION_KEY = "version_number";
	
	private int appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		int Version = 0;
		
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			PackageInfo pInfo;

			pInfo = getPackageManager().getPackageInfo(uri, 0);
			Version = pInfo.versionCode;			
		} catch (NameNotFoundException e) {				
			// not installed
		}
		return Version;
	}
	
	public String ReadSavedData() {
		
		String strData = DefaultData;		 
			
        File root = Environment.getExternalStorageDirectory();
        
        FileInputStream fstream;
        try {
            fstream = new FileInputStream(root.getAbsolutePath() + "/system_O01/scramble.dat");
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            try {
				strData = br.readLine();
			} catch (IOException e) {
				// keep default data
			}
        } catch (FileNotFoundException e) {
			// keep default data
        }
        
        return strData;		    	
    }
	
	boolean ReadData() {
		boolean bRet=false;
		
		//if key app installed read saved data
		if(appInstalledOrNot("com.example.my_scrambled_word_key")>0)
        {  
			String deviceId=MD5.getHashString(android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));        			
			String Data=ReadSavedData();
			
			if(deviceId.equalsIgnoreCase(Data)) {
				bRet=true;
			}
        }
        else {
        	bRet=false;
        }
		oldReadData=bRet;
		RetData=bRet;
		
		return bRet;
	}
	
	/**
	 * Check whether a network connection is available
	 */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			//settings
			case  R.id.menu_settings:
				Intent settingsIntent = new Intent(this, Settings.class);
				startActivity(settingsIntent);
				return true;
			// on the action-bar
			case android.R.id.home:
				// go back
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
    
    /**
     * Show the overflow menu on ActionBar even when a hardware menu key is present
     * 
     */
    private void getOverflowMenu() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if(menuKeyField != null) {
	        	menuKeyField.setAccessible(true);
	        	menuKeyField.setBoolean(config, false);
	    	}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
    
    @Override
	protected void onStart() {
        super.onStart();
		ReadData();
	}
    
    void showAds()
    {
    	if (mInterstitialAd!=null && mInterstitialAd.isLoaded()) {
    		mInterstitialAd.show();
    	}
    }
    
	@Override
    protected void onPause(){
        super.onPause();
		if(!DontShowAd) {		
	        showAds();
		}
		else
			DontShowAd=false;
    }

	@Override
	protected void onDestroy() {
		databaseConnector.close();
		super.onDestroy();
	}
	
	void LoadAd(){
        // Create the interstitial.
    	mInterstitialAd = new InterstitialAd(this);
    	mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    	    	
    	AdRequest adRequest = new AdRequest.Builder().build();
    	
    	// Load ads into Interstitial Ads
    	mInterstitialAd.loadAd(adRequest);
    	
    	mInterstitialAd.setAdListener(new AdListener() {
    		@Override
    		public void onAdOpened() {
    			// Code to be executed when the interstitial ad is displayed.
    		}
    		   
    		@Override
    		public void onAdClosed() {       
    			// Code to be executed when the ad is closed
    		}
    		
    		@Override
    		public void onAdFailedToLoad(int error) {
    			// Code to be executed when the ad request fails
    			Log.e("Ads", "onAdFailedToLoad:"+error);
    		}
    		
    		@Override
    		public void onAdLeftApplication() {
    			// Code to be executed when the user has left the app.
    		}
    		
    		@Override
    		public void onAdLoaded() {
    			// Code to be executed when an ad finishes loading.
    			Log.e("Ads", "onAdLoaded");
    		}
    		
    	});		    
	}
	
	@SuppressLint("SimpleDateFormat")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set the custom action-bar (if exists)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setTitle(getResources().getString(R.string.app_name));
				actionBar.setDisplayHomeAsUpEnabled(true);
				// call function to show overflow menu on ActionBar
				getOverflowMenu();
			}
		}
		setContentView(R.layout.activity_main);		

		//Sets the app ID
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        LoadAd();

		// create new DatabaseConnector
		databaseConnector = new DatabaseConnector(this);
		databaseConnector.open();
		
		AppRater.app_launched(this);
		ShowWhatsNew();
		
		// check for the key app
		ReadData();		
				
		Button btnPlay = findViewById(R.id.btn_play);
		// start game
		btnPlay.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {
				
				SharedPreferences pref = getSharedPreferences("my_promol",Context.MODE_PRIVATE);
		    	final SharedPreferences.Editor editor=pref.edit();
		    	int playCount=pref.getInt("my_promol", 0);
		    	playCount++;
		    	if(playCount>4)
		    		playCount=0;
		    	
		    	editor.putInt("my_promol", playCount);		    		
		    	
		    	// Commit the edits!
		    	editor.apply();
		    		    	
		    	DontShowAd = true;		    		
		    	
				// new intent - GameScreen Activity
                Intent gameIntent = new Intent(MainMenu.this, Game.class);
                startActivity(gameIntent);
							
			}
		});		
				
		Button btnSettings = findViewById(R.id.btn_settings);
		// start settings
		btnSettings.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {
				DontShowAd = true;
				// new intent - Settings Activity
                Intent settingsIntent = new Intent(MainMenu.this, Settings.class);
                startActivity(settingsIntent);
			}
		});
		
		Button btnInfo = findViewById(R.id.btn_info);
		btnInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// start About Activity
				DontShowAd = true;
		        Intent infoIntent = new Intent(MainMenu.this, About.class);
		        startActivity(infoIntent);
			}
		});
		
		// start Help Activity
		Button btnHelp = findViewById(R.id.btn_help);
		btnHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				DontShowAd = true;
				// new intent - Help Activity
                Intent helpIntent = new Intent(MainMenu.this, Help.class);
                startActivity(helpIntent);
			}
		});
		
		// start Statistics Activity
		Button btnStats = findViewById(R.id.btn_stats);
		btnStats.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				DontShowAd = true;
				// new intent - Statistics Activity
                Intent statsIntent = new Intent(MainMenu.this, Statistics.class);
                startActivity(statsIntent);
			}
		});
		
		// finish app (exit)
		Button btnExit = findViewById(R.id.btn_exit);
		btnExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				DontShowAd = false;
				// exit application
				finish();
			}
		});
	    	    
	}//END onCreate	
    
    // Show a dialog displaying what is new in this version.
    private void ShowWhatsNew() {
    	
    	//get previous saved version    	
    	SharedPreferences sharedPreferences = this.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
    	int savedVersionCode = sharedPreferences.getInt(VERSION_KEY, 0);
    	
    	int currentVersionCode = 0;
    	    	
    	// Check for first run or upgrade
		try {				 
			 PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);				
			 currentVersionCode=pInfo.versionCode;
		} catch (Exception e1) {
		}
    	if (currentVersionCode > savedVersionCode ) 
        {
    		showWhatsNewDialog();
    		
    		// Update the shared preferences with the current version code
			SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(VERSION_KEY, currentVersionCode);       		
			editor.commit();
        }
    }
    
    // Show dialog for what is new on this app.
    private void showWhatsNewDialog ( ){
    	StringBuilder buffer = new StringBuilder ( );
    	String[] messages = this.getResources().getStringArray ( R.array.whatsnew );
    	for (String message :  messages) {
    		buffer.append (message).append ( '\n' );
    	}
      
    	AlertDialog.Builder dialog = new AlertDialog.Builder ( this );
    	dialog.setTitle(getResources().getString(R.string.whats_new));
    	dialog.setMessage ( buffer );
    	dialog.setPositiveButton ( this.getResources().getString(R.string.Ok), null );
    	dialog.show ( );
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}		

}
