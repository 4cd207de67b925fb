/*
 * Orders strings by German collation at secondary strength. Strings that differ only in case
 * compare as equal, while accent differences still count.
 */
package org.valrotor.baselib.helper;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class GermanComparator implements Comparator<String> {

	@Override
	public int compare(String pFirst, String pSecond) {
		Collator germanCollator = Collator.getInstance(Locale.GERMAN);
		// Kleingeschrieben wird bei Sortierungen nicht beachtet
		germanCollator.setStrength(Collator.SECONDARY);
    	return germanCollator.compare(pFirst, pSecond);
	}
		

}
