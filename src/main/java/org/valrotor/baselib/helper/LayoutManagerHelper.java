package org.valrotor.baselib.helper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.description.IRowLayoutDescription;

public class LayoutManagerHelper {
		
	/**
	 * Konstruiert eine Instanz der Klasse des LayoutManagers die innerhalb der OverviewDescription gesetzt ist
	 * @param pOverviewDescription
	 * @param pContext
	 * @return
	 */
	public static RecyclerView.LayoutManager instantiateLayoutManager(RecyclerView.LayoutManager pLayoutManagerInstance, IOverviewDescription pOverviewDescription, Context pContext) {
		// The class must provide a constructor with the parameter types chosen below.
		Class layoutManagerCls = pOverviewDescription.getLayoutManager();
		IRowLayoutDescription rowLayoutDesc = pOverviewDescription.getRowLayoutDescription();
		
		
		if (layoutManagerCls == null) {
			throw new IllegalArgumentException("Layout Manager cannot be null");
		}
		
		//Orientierung muss nur festgestellt werden, wenn die Daten gestreckt werden sollen
		int orientation = RecyclerView.VERTICAL;
		// Without row height scaling, the orientation is always vertical. With scaling, it becomes
		// horizontal in landscape.
		if (scaleUpRowHeight(rowLayoutDesc)) {
			//Orientierung muss nun ungekehrt zurück gegeben werden
			orientation = determineOrientation(pContext);
		}
		
		Class<?>[] typeParams = null;
		Object[] params = null;
		
		// GridLayoutManager extends LinearLayoutManager, so it must be tested before the
		// LinearLayoutManager branch. Otherwise grids would get the linear constructor arguments.
		if (GridLayoutManager.class.isAssignableFrom(layoutManagerCls)) {
			typeParams = new Class<?>[]{Context.class, int.class, int.class, boolean.class};
			// Arguments in constructor order: context, span count, orientation and reverseLayout =
			// false.
			params = new Object[]{pContext, 512, orientation, false};
		}
		else if (StaggeredGridLayoutManager.class.isAssignableFrom(layoutManagerCls)) {
			typeParams = new Class<?>[]{int.class, int.class};
			// Two spans, with the orientation determined above.
			params = new Object[]{2, orientation};
		}
		else if (LinearLayoutManager.class.isAssignableFrom(layoutManagerCls)) {
			typeParams = new Class<?>[]{Context.class, int.class, boolean.class};
			params = new Object[]{pContext, orientation, false};
		}
		else {
			throw new IllegalStateException("Invalid layout manager encountered");
		}
		
		return (RecyclerView.LayoutManager) InstantiationHelper.instantiateClassWithConstructorParameters(layoutManagerCls, typeParams, params);
	}
	
	
	
	/**
	 * Ermittelt ob die Orientierung der anzuzeigenden Elemente vertikal sein soll (wegen H&ouml;henangleichung).
	 * Bei einem Apparate, in Landscape Modus bedeutet dies dann leider, dass die Items nun horizontal ausgerichtet werden sollen!
	 */
	private static int determineOrientation(Context pContext) {
		if (ActivityHelper.isLandscape(pContext)) {
			return RecyclerView.HORIZONTAL;
		} else {
			return RecyclerView.VERTICAL;
		}
	}


	/**
	 * Liefert zurueck ob die Daten gestreckt werden sollen
	 */
	private static boolean scaleUpRowHeight(IRowLayoutDescription pRowLayoutDesc) {
		boolean scaleUpRowHeight = false;
		if (pRowLayoutDesc != null && pRowLayoutDesc.scaleUpRowHeight()) {
			scaleUpRowHeight = true;
		}
		
		return scaleUpRowHeight;
	}

}
