/*
 * Holds one trivia entry read by Gson and turns its description into display text with links.
 * getSpannables parses lazily and caches the result in the transient spannables field, so the
 * description is rewritten and parsed only on the first call.
 */
package app.trivia;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;

import java.util.ArrayList;
import java.util.List;

import app.quiz.model.QuizItemBase;

import com.google.gson.annotations.SerializedName;


public class TriviaItem extends QuizItemBase {

	@SerializedName("id")
	private String id;

	@SerializedName("fn")
	private String fileName;

	@SerializedName("eid")
	private String entityID;

	@SerializedName("d")
	private String description;

	public transient List<Spannable> spannables;

	/**
	 * Splits the description into at most two parts and turns "#1name#2id#3" markers
	 * into IMDb links (nm = name, tt = title, ch = character).
	 */
	public List<Spannable> getSpannables() {

		if (spannables == null) {
			spannables = new ArrayList<>();
			// Normalising the upper-case separator lets the single split below catch both
			// spellings.
			description = description.replaceAll("#S#", "#s#");

			String splitStr = "#s#";
			String openStr = "#1";
			String middleStr = "#2";
			String closeStr = "#3";

			// A limit of 2 yields at most two parts; any later #s# stays in the second part and
			// becomes a space on the next line, where runs of up to four spaces shrink to one.
			for (String s : description.split(splitStr, 2)) {
				s = s.trim().replace(splitStr, " ").replace("  ", " ").replace("  ", " ");
				int start = s.indexOf(openStr);
				int middle = s.indexOf(middleStr);
				int end = s.indexOf(closeStr);
				// Loops while the first #1, #2 and #3 occur in that order; e.g. "see #1Bob#2nm7#3
				// now" gives data "#1Bob#2nm7#3" (end + 2 takes in the two-character #3), link
				// name "Bob" and id "nm7".
				while (start >= 0 && middle >= start && end >= middle) {
					String data = s.substring(start, end + 2);
					String[] subStrings = data.split(middleStr);
					String linkName = subStrings[0].replace(openStr, "").trim();
					String linkTo = subStrings[1].replace(closeStr, "").trim();
					String targetURL = null;

					if (!TextUtils.isEmpty(linkTo)) {

						// Only ids starting with nm, tt or ch get a target under name/, title/ or
						// character/; any other id leaves plain link text.
						if (linkTo.startsWith("nm")) {
							targetURL = "http://www.imdb.com/" + "name/" + linkTo;
						} else if (linkTo.startsWith("tt")) {
							targetURL = "http://www.imdb.com/" + "title/" + linkTo;
						} else if (linkTo.startsWith("ch")) {
							targetURL = "http://www.imdb.com/" + "character/" + linkTo;
						}
					}

					if (!TextUtils.isEmpty(targetURL)) {
						linkName = "<a href=\"" + targetURL + "\">" + linkName + "</a>";
					}
					// The replacement holds no #1, so each pass removes at least one marker group
					// before the indexes are read again.
					s = s.replace(data, linkName);

					start = s.indexOf(openStr);
					middle = s.indexOf(middleStr);
					end = s.indexOf(closeStr);

				}
				// Removes stray markers that were unpaired or out of order.
				s = s.replace(openStr, "").replace(middleStr, "").replace(closeStr, "");
				Spanned spanned = Html.fromHtml(s);
				SpannableString spannableString = new SpannableString(spanned);
				// Swaps each URLSpan made by fromHtml for a TriviaLinkSpan with the same URL and
				// range, so links draw without underline.
				for (URLSpan span : spannableString.getSpans(0, spannableString.length(), URLSpan.class)) {
					int startSpan = spannableString.getSpanStart(span);
					int endSpan = spannableString.getSpanEnd(span);
					spannableString.removeSpan(span);
					spannableString.setSpan(new TriviaLinkSpan(span.getURL()), startSpan, endSpan, 0);
				}
				spannables.add(spannableString);
			}
		}

		return spannables;
	}

	public class TriviaLinkSpan extends URLSpan {
		public TriviaLinkSpan(String urlStr) {
			super(urlStr);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	}


	public String getEntityID() {
		return entityID;
	}

	public String getFileName() {
		return fileName;
	}
}
