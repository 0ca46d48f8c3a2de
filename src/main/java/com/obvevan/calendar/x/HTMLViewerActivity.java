/*
 * Shows an asset text file as formatted HTML in a TextView. The asset name comes from the FILENAME
 * intent extra. An AsyncTask opens and reads the asset and parses it with Html.fromHtml off the
 * main thread, then hands the Spanned result back to the main thread to display.
 */
package com.obvevan.calendar.x;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.obvevan.calendar.b0.HtmlReader;
import com.obvevan.calendar.rusia.R;

import java.io.IOException;
import java.io.InputStream;

public class HTMLViewerActivity extends Activity{
	
	private TextView licenseView;
	
	private String fileName = "privacy_policy.txt";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_html_viewer);
		
		licenseView = findViewById(R.id.etLicense);

		Intent i = getIntent();

		// Replaces the default field value with whatever name the caller put in the intent.
		fileName = i.getStringExtra("FILENAME");
		
		// The "" argument is never read by doInBackground.
		new LoadTextTask().execute("");
	}
	
	private class LoadTextTask extends AsyncTask<String, String, Spanned> {
		
		@Override
		protected Spanned doInBackground(String... args) {
			// Runs on a background thread, so it must not touch licenseView.
			InputStream is = null;

			try {
				is = getResources().getAssets().open(fileName);
			} catch (IOException e) {

			}

			// The parsed text is returned to onPostExecute, which runs on the main thread.
			return Html.fromHtml(HtmlReader.read(is));
		}
		
		
		@Override
		protected void onPostExecute(Spanned result) {
			super.onPostExecute(result);
			
			// Runs on the main thread, where updating the TextView is allowed.
			licenseView.setText(result);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}	
		
	}

}
