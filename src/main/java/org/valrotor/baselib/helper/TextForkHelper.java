package org.valrotor.baselib.helper;

import java.util.ArrayList;
import java.util.List;

import org.valrotor.baselib.entities.TextFork;

/**
 * Zerlegt einen Text in mehrere Textbloecke, die gekennzeichnet
 */
public class TextForkHelper {

	private final static String OPEN_MARKER = "[highlighted]";
	private final static String CLOSE_MARKER = "[/highlighted]";

	
	public static List<TextFork> splitValue(String pText) {
		List<TextFork> textForks = new ArrayList<>();
		
		int openMarkerPos = 0;
		int closeMarkerPos = 0;
		// Every open marker must have a close marker after it. A missing one makes endPos -1, and
		// substring then throws. For "a\n[highlighted]b[/highlighted]\nc", the result is "a",
		// highlighted "b", then "c".
		while ((openMarkerPos = pText.indexOf(OPEN_MARKER, closeMarkerPos)) != -1) {
			//Vor dem Marker steht Text? Auf jeden Fall NICHT highlighted
			if (openMarkerPos != closeMarkerPos) {
				StringBuffer textPart = new StringBuffer(pText.substring(closeMarkerPos, openMarkerPos));
				int lastCharPos = textPart.length() - 1;
				// A single newline right before an open marker is dropped.
				if (textPart.charAt(lastCharPos) == '\n') {
					textPart.deleteCharAt(lastCharPos);
				}
				
				TextFork textFork = new TextFork();
				textFork.setTextPart(textPart.toString());			
				textForks.add(textFork);
			}
			
			
			//Close Marker immer nach Open
			int endPos = pText.indexOf(CLOSE_MARKER, openMarkerPos);
			TextFork textFork = new TextFork();
			
			//Ohne Open und Close Marker
			textFork.setTextPart(pText.substring(openMarkerPos+OPEN_MARKER.length(), endPos));
			textFork.setHighlight(true);
			
			closeMarkerPos = endPos + CLOSE_MARKER.length();
			
			int newLinePos = closeMarkerPos;
			if (newLinePos < pText.length()) {
				// A single newline right after a close marker is skipped.
				if (pText.charAt(newLinePos) == '\n') {
					closeMarkerPos ++;
				}
			}
			textForks.add(textFork);
		}
		
		//Keine Marker vorhande, als ist der Text nict gefittered
		if (textForks.isEmpty()) {
			TextFork textFork = new TextFork();
			textFork.setTextPart(pText);
			
			textForks.add(textFork);
		}
		else {
			//Am Ende Noch alles drin??
			if (closeMarkerPos < pText.length()) {
				TextFork textFork = new TextFork();
				textFork.setTextPart(pText.substring(closeMarkerPos));
				
				textForks.add(textFork);
			}
		}
		
		return textForks;
	}
}
