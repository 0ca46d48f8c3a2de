/*
 * Shares one month's notes as plain text through the system chooser. The subject has the form
 * "prefix : month year" and is reused as the first line of the body. After it, each note that has
 * text adds a line with its day and month name, then the note text.
 */
package com.obvevan.calendar.b0;

import android.app.Activity;
import android.content.Intent;

import com.obvevan.calendar.Note;

import java.util.List;

public class ShareHelper {
	
	private static String buildShareText(String month, List<Note> notes, String dateText) {
		StringBuilder stringBuilder = new StringBuilder();
		
		stringBuilder.append(dateText).append("\n\n");
		
		for(Note n : notes) {
			String t = n.getNote();
			// Notes with null or empty text are left out, such as the day -1 placeholder. A day -1
			// note that has text is still listed, with -1 as its day.
			if(t == null || t.equals(""))
				continue;
			stringBuilder.append(String.valueOf(n.getDay())).append(" ").append(month).append("\n");
			stringBuilder.append(t).append("\n\n");
		}
		
		return stringBuilder.toString();
	}
	
	private static String buildSubject(String[] monthNames, String subjectPrefix, int monthIndex, int year) {
		// For prefix P, monthNames[2] equal to M and year 5, the result is "P : M 5".
		return subjectPrefix + " : " + monthNames[monthIndex] + " " + String.valueOf(year);
	}
	
	public static void share(Activity activity, String[] monthNames, String chooserTitle, String subjectPrefix, int monthIndex, int year, List<Note> notes) {
		// Create the text message with a string
		final Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);

		String subject = buildSubject(monthNames, subjectPrefix, monthIndex, year);
		
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The subject doubles as the body's heading line, passed in as dateText.
		sendIntent.putExtra(Intent.EXTRA_TEXT, buildShareText(monthNames[monthIndex], notes, subject));
		
		sendIntent.setType("text/plain");

		// Try to invoke the intent.
		activity.startActivity(Intent.createChooser(sendIntent,
				chooserTitle + " : "));
	}
	
	
}
