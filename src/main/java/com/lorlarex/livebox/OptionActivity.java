/*
 * Lets the user switch three stored options (3G, Wi-Fi and default channel), return, or open an
 * email composer for support. onCreate reads each flag from the shared preferences file,
 * defaulting to true, and paints its button as on or off. Each button's listener flips the
 * matching field, repaints the button and saves the new value at once, so the field, the button
 * and the stored value stay in step. PREFERENCE_FILENAME is shared with MainActivity, which reads
 * the default channel flag when the app starts.
 */
package com.lorlarex.livebox;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

public class OptionActivity extends Activity {
	
	/**
	 * Name of the preferences file opened in private mode by this activity and by MainActivity.
	 */
	public static final String PREFERENCE_FILENAME = "LiveBoxPrefs";
	/**
	 * In-memory copies of the stored flags that the click listeners toggle; they must start from
	 * the stored values or the first click would save the wrong state.
	 */
	boolean is3g,iswifi,isdefchan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_option);
		
		// Load saved options
		final SharedPreferences pref = getSharedPreferences(PREFERENCE_FILENAME, MODE_PRIVATE);
		 is3g = pref.getBoolean("is3g", true);
		 iswifi = pref.getBoolean("iswifi", true);
		 isdefchan = pref.getBoolean("isdefchan", true);

		 final ImageButton btn3g = (ImageButton) findViewById(R.id.bt3g);
		 final ImageButton btnwifi = (ImageButton) findViewById(R.id.btwifi);
		 final ImageButton btndefchan = (ImageButton) findViewById(R.id.btdefaultchannel);
		 final ImageButton btsend = (ImageButton) findViewById(R.id.btsendemail);
		 
		 // ui_enable marks an option as on and ui_disable_ac as off, the same pair used by the
		 // click handlers below.
		 if(is3g)
			 btn3g.setBackgroundResource(R.drawable.ui_enable);
		 else
			 btn3g.setBackgroundResource(R.drawable.ui_disable_ac);
		 
		 if(iswifi)
			 btnwifi.setBackgroundResource(R.drawable.ui_enable);
		 else
			 btnwifi.setBackgroundResource(R.drawable.ui_disable_ac);
		 
		 if(isdefchan)
			 btndefchan.setBackgroundResource(R.drawable.ui_enable);
		 else
			 btndefchan.setBackgroundResource(R.drawable.ui_disable_ac);

		 
		 
		 	 
		    btn3g.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // Flipping the field first lets the branch below both repaint the button and
	                // store the value; commit writes synchronously, so the value is saved before
	                // the handler returns.
	                is3g = !is3g;
	                if(is3g)
	                {
	                	btn3g.setBackgroundResource(R.drawable.ui_enable);
		                pref.edit().putBoolean("is3g", true).commit() ;
		               
	                }
	                else
	                {
	                	btn3g.setBackgroundResource(R.drawable.ui_disable_ac);
		                pref.edit().putBoolean("is3g", false).commit() ;
		            
	                }
	            }
	        });
		    
		    btnwifi.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                iswifi = !iswifi;
	                if(iswifi)
	                {
	                	btnwifi.setBackgroundResource(R.drawable.ui_enable);
		                pref.edit().putBoolean("iswifi", true).commit() ;
		               
	                }
	                else
	                {
	                	btnwifi.setBackgroundResource(R.drawable.ui_disable_ac);
		                pref.edit().putBoolean("iswifi", false).commit() ;
		               
	                }
	            }
	        });
		    
		    btndefchan.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// This flag decides whether MainActivity opens the saved channel id or channel
	            	// "1" on the next start.
	            	isdefchan = !isdefchan;
	                if(isdefchan)
	                {
	                	btndefchan.setBackgroundResource(R.drawable.ui_enable);
		                pref.edit().putBoolean("isdefchan", true).commit() ;
		               
	                }
	                else
	                {
	                	btndefchan.setBackgroundResource(R.drawable.ui_disable_ac);
		                pref.edit().putBoolean("isdefchan", false).commit() ;
		               
	                }
	            }
	        });
		    
		    ImageButton btnReturn = (ImageButton) findViewById(R.id.btnOptReturn);
		    btnReturn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	               // Closing the screen keeps whatever was already committed, since every toggle
	               // saves at once.
	               finish();
		    			overridePendingTransition(R.anim.slide_down,R.anim.slide_down);
	               
	            }
	        });
		    
		    btsend.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	Intent i = new Intent(Intent.ACTION_SEND);
	            	// The message/rfc822 type limits the chooser to apps that handle email, with
	            	// the support address filled in as the recipient.
	            	i.setType("message/rfc822");
	            	i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"support@mailhost.example"});
	            	
	            	// With no app able to handle the intent, startActivity throws, and the user
	            	// gets a toast instead of a crash.
	            	try {
	            	    startActivity(Intent.createChooser(i, "Send mail..."));
	            	} catch (ActivityNotFoundException ex) {
	            	    Toast.makeText(OptionActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
	            	}

	            }
	        });
		    

	}


}
