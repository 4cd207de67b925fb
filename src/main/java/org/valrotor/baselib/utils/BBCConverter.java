package org.valrotor.baselib.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts a string containing BBC to HTML
 * Be aware that converting BBC can be subject to many security issues, so you have to know what you are doing!
 */
public class BBCConverter {
	/**
	 * Maps each markup token to the HTML it becomes. No key contains another, so the unordered
	 * HashMap iteration does not change the result.
	 */
	private static final Map<String, String> ASSIGNMENT;
	static {
        ASSIGNMENT = new HashMap<String, String>();
        ASSIGNMENT.put("[_B_]", "<b>");
        ASSIGNMENT.put("[_B_/]", "</b>");
        ASSIGNMENT.put("[_BR_/]", "<br/>");
        ASSIGNMENT.put("[highlighted=yellow]", "<font color='blue'>");
        ASSIGNMENT.put("[/highlighted]", "</font>");
        ASSIGNMENT.put("[IMG_BORDER]", "<border>");
        ASSIGNMENT.put("[/IMG_BORDER]", "</border>");
        ASSIGNMENT.put("[i]", "<i>");
        ASSIGNMENT.put("[/i]", "</i>");
        ASSIGNMENT.put("[b]", "<b>");
        ASSIGNMENT.put("[/b]", "</b>");
        ASSIGNMENT.put("[u]", "<u>");
        ASSIGNMENT.put("[/u]", "</u>");
        ASSIGNMENT.put("[color=yellow]", "<font color='blue'>");
        ASSIGNMENT.put("[/color]", "</font>");
        ASSIGNMENT.put("[highlighted]", "<nothing>");
    }


    
    
    public static String bbcToHTML(String input)
    {
        String replaced = input;

        //any html tags are replaced first
        replaced = replaced.replace("<", "&lt;");
        // Existing angle brackets are escaped before the map runs, so input HTML stays text while
        // the tags inserted below stay real.
        replaced = replaced.replace(">", "&gt;");

        for (String key : ASSIGNMENT.keySet()) {
            while(replaced.contains(key))
            {
                replaced = replaced.replace(key, ASSIGNMENT.get(key));
            }
        }

        //and new line replacement
        replaced = replaced.replace("\n", "<br/>");

        if (replaced.contains("[a") || replaced.contains("[/a]"))
        {
                // Only a link token with a single href to a web or mail address becomes an anchor,
                // so '[a href=http://x]y[/a]' yields '<a href="http://x">y</a>'; other link tokens
                // stay text.
                replaced = replaced.replaceAll("\\[a href=(['\"]?)((?:https?|mailto):[^\\s'\"\\]]+)\\1\\]", "<a href=\"$2\">")
                        .replace("[/a]", "</a>");
        }

        return replaced;
    }
    
    /**
     * Removes only the tag strings this map inserts; link tags and escaped entities stay.
     */
    public static String removeHTMLTags(String input) {
        String result = input;
        for (String key : ASSIGNMENT.keySet()) {
            result = result.replace(ASSIGNMENT.get(key), "");
        }
        return result;
    }
    
    /**
     * Removes only the mapped tokens; '[a ...]' link tokens stay.
     */
    public static String removeBbc(String input) {
        String result = input;
        for (String key : ASSIGNMENT.keySet()) {
            result = result.replace(key, "");
        }
        return result;
    }

}
