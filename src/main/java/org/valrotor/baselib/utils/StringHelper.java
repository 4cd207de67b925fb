/*
 * Provides helpers for case changes and trimming, builds styled HTML pages, and marks search hits
 * in text. addHtmlHeader places content between a generated head and closing body and html tags.
 * The head's style sheet sizes every font by the user's preferred scaling from the preferences
 * manager. highlightSearchTerm marks each occurrence of a term, and also of the same term with its
 * first letter's case flipped, using the capitalization helpers to build that second form.
 */
package org.valrotor.baselib.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;

import org.valrotor.baselib.manager.std.AppPreferencesManager;

/**
 * Compilation of various String utility methods.
 */
public class StringHelper {

	private static String htmlPrefix;
	
	
	
	/**
	 * Replaces the first character of the String with its capitalized version. 
	 * @param input the String with the first letter to capitalize
	 * @return the String with a capitalized first letter
	 */
	public static String capitalizeFirstLetter(String input) {
		// Null and empty input come back unchanged. Otherwise only the first char is upper-cased,
		// so "abc" becomes "Abc".
		if (input == null || "".equals(input)) {
			return input;
		} else {
			return input.substring(0,1).toUpperCase() + input.substring(1);
		}
	}
	
	public static String decapitalizeFirstLetter(String input) {
		if (input == null || "".equals(input)) {
			return input;
		} else {
			return input.substring(0,1).toLowerCase() + input.substring(1);
		}
	}
	
	
	public static boolean hasCapitalizedFirstLetter(String input) {
		// Only ASCII A to Z count as capitals, so "Élan" gives false, as does an empty string.
		if (!("".equals(input))) {
			char ch = input.charAt(0);
			return (ch >= 'A' && ch <= 'Z');
		}
		return false;
	}
	
	/**
	 * Returns null rather than an empty string for null, empty or whitespace-only input, so "  "
	 * gives null and " a " gives "a".
	 */
	public static String trim(String input) {
		if (input == null || "".equals(input)) {
			return null;
		} else {
			String trimmedString = input.trim();
			if ("".equals(trimmedString)) {
				return null;
			} else {
				return trimmedString;
			}
		}
	}
	
	/**
	 * Gives the first character upper-cased, so "zebra" yields "Z", or null for null or empty
	 * input.
	 */
	public static String getFirstLetter(String input) {
		if (input == null || "".equals(input)) {
			return null;
		} else {
			return input.substring(0,1).toUpperCase();
		}
	}
	
	/**
	 * Any null part is left out. Title and subtitle go in spans styled by the prefix's .title and
	 * .subtitle rules, and the content follows as given.
	 */
	public static String addHtmlHeader(String title, String subtitle, String content, Context context) {
		StringBuilder html = new StringBuilder();
		html.append(getHtmlPrefix(context));
		if (title != null) {
			html.append("<span class=\"title\">");
			html.append(title);
			html.append("</span>");
		}
		if (subtitle != null) {
			html.append("<span class=\"subtitle\">");
			html.append(subtitle);
			html.append("</span>");
		}
		if (content != null) {
			html.append(content);
		}
		// Closes the body and html elements that getHtmlPrefix leaves open.
		html.append("</body></html>");
		return html.toString();
	}
	
	private static String getHtmlPrefix(Context context) {
            // The scaling is read once per call, so a page uses one scale for all its sizes.
            float userPreferredFontScaling = getUserPreferredFontScaling(context);
            // Title and subtitle are spans too, so their rules also carry !important. With equal
            // importance their class selectors outrank the plain span rule, which keeps them at 23
            // and 17 base pixels instead of 15.
            return 
                    "<html>" +
                    "<head>" +
                        "<meta http-equiv=\"Content-type\" content=\"text/html;charset=UTF-8\"/>" +
                        "<style type=\"text/css\">" +

                            "@font-face {font-family:roboto-light;src:url('file:///android_asset/fonts/Roboto-Light.ttf');} " +
                            "@font-face {font-family:roboto-regular;src:url('file:///android_asset/fonts/Roboto-Regular.ttf');} " +
                            "@font-face {font-family:roboto-bold;src:url('file:///android_asset/fonts/Roboto-Bold.ttf');} " +

                            "html{margin:0;padding:0;} " +  
                            "body{" +
                            		renderFontSize(15, userPreferredFontScaling)+";" +
                            		"color:#333;height:100%;padding:5px 5px 5px 5px;font-family:\"roboto-regular\";" +
                            "} " +
                            ".title{" +
                            		renderFontSize(23, userPreferredFontScaling)+"!important;" +
                            		"display:block;text-align:center;margin-bottom:5px;margin-top:15px;" +
                            "} " + 
                            ".subtitle{" +
                            		renderFontSize(17, userPreferredFontScaling)+"!important;" +
                            		"display:block;text-align:center;margin-bottom:40px;font-family:\"roboto-light\";" +
                            "} " +
                            "h1{" +
                            		renderFontSize(18, userPreferredFontScaling)+";" +
                            		"margin:20px 0 10px 0;font-family:\"roboto-bold\"" +
                            "} " +
                            "h1.supertitle{" +
                            		renderFontSize(18, userPreferredFontScaling)+";" +
                            		"margin:10px 0 10px 0;text-align:center;font-weight:400;" +
                            "} " +
                            "h2{" +
                            		renderFontSize(16, userPreferredFontScaling)+";" +
                            		"font-weight:700;color:#333;margin:20px 0 3px" +
                            "} " +
                            "h3{" +
                            		renderFontSize(14, userPreferredFontScaling)+";" +
                            		"font-weight:lighter;color:#333;margin:10px 0 20px 5px;padding:10px 0 0" +
                            "} " +
                            ".data,pre{" +
                            		"background-color:#EEE;font-family:\"Courier New\", Courier, mono;border:1px dashed #333;color:#000;white-space:pre-wrap;margin:10px 0 10px 0;padding:5px" +
                            "} " + 
                            "p{display:block;margin:4px 0;padding:0} " +
                            "span{" + 
                            		renderFontSize(15, userPreferredFontScaling)+"!important;" +
                            "} " +
                            "b{font-weight:700} " +
                            "img{display:inline;height:16px;margin:3px 16px 0 0;} .data img{height:16px; margin:0 8px -3px 0; } " +
                            ".highlighted{background-color:#00FF00} " +
                            "table{width:100%} " +
                        "</style>" +
                    "</head><body>";
	}

	/**
	 * Yields a declaration without a trailing semicolon, for example "font-size:18px", so callers
	 * append ";" or "!important;".
	 */
	private static String renderFontSize(int size, float scaling) {
	    return "font-size:"+calculateFontSize(size, scaling)+"px";
	}
	   
	/**
	 * Scales the size unless the scaling is -1.
	 */
	private static int calculateFontSize(int size, float scaling) {
		// FONT_SCALING_SYSTEM is exactly representable, so the exact float comparison matches it.
		if (scaling != AppPreferencesManager.FONT_SCALING_SYSTEM) {
			// Rounds to whole pixels, so size 15 at scaling 1.2 gives 18, and size 23 at 1.1 gives
			// 25.3, rounded to 25.
			return Math.round(size*scaling);
		} else {
			return size;
		}
	}
	   
	private static float getUserPreferredFontScaling(Context context) {
        return AppPreferencesManager.getPreferredFontScaling(context);
	}

	public static SpannableString highlightSearchTerm(String text, String searchTerm) {
		SpannableString result = new SpannableString(text);
		highlightSpannableString(result, text, searchTerm);
		// The second pass flips the case of the first letter, so "apple" also marks "Apple" and
		// the reverse. All other letters must match exactly.
		String toCheck = hasCapitalizedFirstLetter(searchTerm) ? decapitalizeFirstLetter(searchTerm) : capitalizeFirstLetter(searchTerm);
		highlightSpannableString(result, text, toCheck);
		return result;
	}
	
	private static void highlightSpannableString(SpannableString result, String text, String searchTerm) {
		// An empty term must return here, because indexOf("", endIndex) would return the same
		// index each time and the loop would never advance.
		int length = searchTerm.length();
		if (length == 0) {
			return;
		}
		int beginIndex = text.indexOf(searchTerm);
		while (beginIndex > -1) {
			int endIndex = beginIndex + length;
			// The same color as the .highlighted CSS rule.
			result.setSpan(new BackgroundColorSpan(Color.GREEN), beginIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The search resumes at the end of each hit, so hits never overlap: "aaa" searched for
			// "aa" marks only the first two characters.
			beginIndex = text.indexOf(searchTerm, endIndex);
		}
	}


}
