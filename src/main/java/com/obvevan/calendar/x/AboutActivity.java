/*
 * About screen with three tappable views that share one click listener, which chooses an action by
 * view id. The rate button opens a store URL from resources and tries a second URL if no app
 * handles the first. The privacy and terms links start HTMLViewerActivity with a FILENAME extra
 * naming the asset to show, plus a TITLE extra.
 */
package com.obvevan.calendar.x;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obvevan.calendar.rusia.R;

public class AboutActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);

		Button btnRate = findViewById(R.id.btnRateApp);

		TextView tvOpenPrivacyPolicy = findViewById(R.id.tvOpenPrivacyPolicy);

		TextView tvOpenTos = findViewById(R.id.tvOpenTos);
		
		// clickListener is a field initializer, so it is already set when onCreate runs.
		btnRate.setOnClickListener(clickListener);
		
		tvOpenPrivacyPolicy.setOnClickListener(clickListener);

		tvOpenTos.setOnClickListener(clickListener);
	}
	
	private void openUrlWithFallback(String primaryUrl, String fallbackUrl) {
		Intent intent = new Intent(Intent.ACTION_VIEW);

		intent.setData(Uri.parse(primaryUrl));

		// The fallback is tried only when the first URL throws ActivityNotFoundException. The
		// result of the second try is ignored, so a second failure does nothing.
		if (!tryStartActivity(intent)) {
			intent.setData(Uri.parse(fallbackUrl));
			tryStartActivity(intent);
		}
	}

	/**
	 * Only ActivityNotFoundException is turned into false; any other exception from startActivity
	 * propagates.
	 */
	private boolean tryStartActivity(Intent intent) {
		try {
			startActivity(intent);

			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
	
	
	private void openPrivacyPolicy() {
		Intent i = new Intent(this, HTMLViewerActivity.class);

		// HTMLViewerActivity reads this "FILENAME" key to pick the asset it opens.
		i.putExtra("FILENAME", "privacy_policy.txt");
		
		i.putExtra("TITLE","Privacy Policy");

		startActivity(i);
	}
	
	private void openTermsOfService() {
		Intent i = new Intent(this, HTMLViewerActivity.class);

		i.putExtra("FILENAME", "terms_of_service.txt");
		
		i.putExtra("TITLE","Terms Of Service");

		startActivity(i);
	}
	
	private void rateApp() {
		// url_app1 is tried first, and url_app2 only when nothing handles url_app1.
		String url1 = getResources().getString(R.string.url_app1);

		String url2 = getResources().getString(R.string.url_app2);

		openUrlWithFallback(url1, url2);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if(view.getId() == R.id.btnRateApp)
				rateApp();
			else if(view.getId() == R.id.tvOpenPrivacyPolicy)
				openPrivacyPolicy();
			else if(view.getId() == R.id.tvOpenTos)
				openTermsOfService();
		}
	};


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}


}
