package org.valrotor.baselib.helper;

import java.util.List;

import org.valrotor.baselib.view.IRowElement;

/**
 * Berechnet die Positionen der Elemente einer Liste
 */
public class RowElementPositionHelper {

	/**
	 * Setzt jedem Element seinen Index in der Liste als Position (die Schnellnavigation springt
	 * zur Position eines Headers). Eine fehlende Liste bleibt unveraendert.
	 * @param pRowElements
	 */
	public static void calculatePositions(List<IRowElement> pRowElements) {
		if (pRowElements != null) {
			for (int i = 0; i < pRowElements.size(); i++) {
				// Position equals index, so positions must be recalculated after any insertion,
				// removal or reordering.
				pRowElements.get(i).setElementPosition(i);
			}
		}
	}
}
