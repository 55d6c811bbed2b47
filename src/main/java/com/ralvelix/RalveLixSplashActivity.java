/*
 * Shows a splash layout; tapping the screen opens the root-check activity while this one stays
 * beneath it in the back stack.
 */
package com.ralvelix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class RalveLixSplashActivity extends Activity {
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ralvelix_splash);
        }
    
	public void userTapScreen(View view)
	{
		Intent intent = new Intent(this, RalveLixActivity.class);
		startActivity(intent);
	}
}
