/*
 * Reports whether the device looks rooted. A button click first confirms that there is an active
 * network. It then shows a progress indicator and a checking message and disables the button.
 * After a 3.5 second delay it tests whether an su binary exists in either of two system
 * directories. onResume repeats the network check, so the no-connection alert appears each time
 * the screen returns to the foreground.
 */
package com.ralvelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

public class RalveLixActivity extends Activity {
	private TextView textView;
	private Button mainButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, otherwise Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.main);
		
		textView = findViewById(R.id.mainTextView);
		mainButton = findViewById(R.id.mainButton);
    }
	
	private void startCheckRoot()
	{
		setProgressBarVisibility(true);
		setProgressBarIndeterminateVisibility(true);
		textView.setText(R.string.checking);
		mainButton.setEnabled(false);
		// A Handler built on the main thread posts to its looper, so finishCheckRoot can update
		// views directly.
		Handler handler = new Handler();  
		handler.postDelayed(new Runnable() {  
		public void run() {  
			finishCheckRoot();
			} 
		}, 3500); 
	}  
	
	private void finishCheckRoot()
	{
		setProgressBarVisibility(false);
		setProgressBarIndeterminateVisibility(false);
		// The file check runs only here, after the delay, not when the click happens.
		textView.setText(hasRootPermission() ? R.string.you_are_root : R.string.you_are_normal);
		mainButton.setEnabled(true);
	}
	
	public void onClickCheckRoot(View view)
	{
		if (checkInternet())
		{
			startCheckRoot();
		}
	}
	
	@Override 
	protected void onResume() { 
	    super.onResume(); 
	    checkInternet();
	}

	private boolean hasRootPermission() {
	    // Starts true and is cleared only if both paths are missing or the lookup throws; if
	    // /system/bin/su is absent but /system/xbin/su exists, the result stays true.
	    boolean rooted = true;
	    try {
	        File su = new File("/system/bin/su");
	        if (su.exists() == false) {
	            su = new File("/system/xbin/su");
	            if (su.exists() == false) {
	                rooted = false;
	            }
	        }
	    } catch (Exception e) {
	    	Log.d(getString(R.string.app_name),"Can't obtain root - Here is what I know: "+e.getMessage());
	        rooted = false;
	    }
	    return rooted;
	}
	
	private boolean isNetworkAvailable(Activity conActivity) {
		ConnectivityManager connectivityManager = (ConnectivityManager) conActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Only tests whether any active network is reported; a null result means none.
		return activeNetworkInfo != null;
	}

	private boolean checkInternet() {
		boolean internetSuccess;
		if (!isNetworkAvailable(this)) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(R.string.no_internet_alert_title);
			alertDialog.setMessage(getString(R.string.no_internet_alert_text));
			// The empty listener means tapping OK only dismisses the dialog.
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
			});
			alertDialog.setIcon(R.drawable.ic_launcher);
			alertDialog.show();
			internetSuccess = false;
		} else {
			internetSuccess = true;
		}
		return internetSuccess;
	}	
}
