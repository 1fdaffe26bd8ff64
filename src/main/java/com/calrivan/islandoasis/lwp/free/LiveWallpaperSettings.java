/*
 * Shows a title-less dialog with text, an image and two buttons, each of which opens a store
 * listing through a market URI and falls back to a toast when no app can handle it. Back in the
 * dialog closes both the dialog and the activity. Two helpers can start a prefilled email and
 * build a device and app info string.
 */
package com.calrivan.islandoasis.lwp.free;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class LiveWallpaperSettings extends Activity implements DialogInterface.OnKeyListener {

	/**
	 * Returning false leaves every key event unconsumed, so default handling still runs.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false; // do nothing
	}

	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	
	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
               
        Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		dialog.setCancelable(true);
		dialog.setOnKeyListener( new DialogInterface.OnKeyListener() {
				
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean rval = false;
				
				// Consuming Back dismisses the dialog and finishes the activity rather than only
				// cancelling the dialog.
				if( KeyEvent.KEYCODE_BACK == keyCode ) {
					dialog.dismiss();
					LiveWallpaperSettings.this.finish();
					rval = true;
				}
				
				return( rval );
			}
		       
		});

		
		// These lookups must come after setContentView on the dialog, otherwise findViewById finds
		// no views and returns null.
		TextView tv = dialog.findViewById(R.id.TextView01 );
		tv.setText( R.string.lots_of_text );
		
		ImageView iv = dialog.findViewById(R.id.ImageView01 );
		iv.setImageResource(R.drawable.io);

		// Each button targets a different package id in its market URI: this one uses this app's
		// own package name, the second drops the trailing ".free".
		Button btnFree = dialog.findViewById(R.id.Button01);
		btnFree.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent rate_intent = new Intent(Intent.ACTION_VIEW);
				rate_intent.setData(Uri.parse("market://details?id=com.calrivan.islandoasis.lwp.free"));
				// Devices with no app registered for market URIs throw ActivityNotFoundException,
				// so the toast replaces a crash.
				try {
					startActivity(rate_intent);
				} catch( ActivityNotFoundException anfe ) {
					Toast.makeText(LiveWallpaperSettings.this, "No Store", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		Button btnPaid = dialog.findViewById(R.id.Button02);
		btnPaid.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent rate_intent = new Intent(Intent.ACTION_VIEW);
				rate_intent.setData(Uri.parse("market://details?id=com.calrivan.islandoasis.lwp"));
				try {
					startActivity(rate_intent);
				} catch( ActivityNotFoundException anfe ) {
					Toast.makeText(LiveWallpaperSettings.this, "No Store", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		dialog.show();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}

	/**
	 * Builds "mailto:address?subject=...&body=..."; subject and body are percent-encoded so spaces
	 * or "&" cannot break the query, e.g. "Hi there" becomes "Hi%20there", while the address is
	 * appended as given.
	 */
	public void startEmail(String address, String subject, String body) {
		Intent email = new Intent(Intent.ACTION_VIEW);
		
		StringBuilder builder = new StringBuilder();
		builder.append("mailto:").append(address);
		builder.append( "?subject=" ).append( Uri.encode( subject ) );
		builder.append( "&body=" ).append( Uri.encode( body ) );
		
		email.setData( Uri.parse( builder.toString() ) );
	    try {
	    	startActivity( email );
	    } catch( ActivityNotFoundException anfe ) {
	    	// maybe the device don't support it.
	    	Toast.makeText(this, "No Email", Toast.LENGTH_SHORT).show();
	    }
	}

    /**
     * Produces a separator line followed by one labelled line per field, read from Build at
     * runtime plus the app_version string resource.
     */
    public String generateUserInfo() {
    	StringBuilder sb = new StringBuilder();
    	
    	sb.append( "=================================" );
        sb.append( "\nBrand: " +	Build.BRAND );
        sb.append( "\nModel: " +	Build.MODEL );
        sb.append( "\nManufacturer: "+	Build.MANUFACTURER );
        sb.append( "\nDisplay: " +	Build.DISPLAY );

        sb.append( "\nOS Version: " +	Build.VERSION.RELEASE );
        
        sb.append( "\nApp Version: " + getResources().getString(R.string.app_version) );
        
        return( sb.toString() );
    }
}
