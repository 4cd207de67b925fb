/*
 * Runs a text search through one elements manager per class named by the overview descriptions
 * plus a plain DatabaseElementsManager, and merges what they return. Each manager is created
 * reflectively with the Context when this object is built, and the list never changes afterwards.
 * Every other operation is inherited and runs only against this instance's own datasource.
 */
package org.valrotor.baselib.db.std;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.instanceholder.std.OverviewMappingInstanceHolder;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowItem;
import org.valrotor.baselib.view.std.RowItem;

public class ModulesDatabaseElementsManager extends DatabaseElementsManager {

	/**
	 * Filled once in the constructor; its order follows the HashSet iteration, so the search order
	 * is not defined.
	 */
	private List<IElementsManager> mModulesElementsManagers;

	public ModulesDatabaseElementsManager(Context context) {
		super(context);
		Set<Class<? extends IElementsManager>> moduleElementsManagerClasses = determineModuleElementsManagerClasses(context);
		// The base manager is always included, and the Set keeps one entry if a description
		// already names the same class.
		moduleElementsManagerClasses.add(DatabaseElementsManager.class);
		mModulesElementsManagers = instantiateElementsManagerClasses(moduleElementsManagerClasses, context);
	}

	@Override
	public List<IRowElement> findOverviewElements(String searchText, String language) {
		// Merging into a HashSet drops results the managers' row elements consider equal, and the
		// returned order is not defined.
		Set<IRowElement> results = new HashSet<IRowElement>();
		for (IElementsManager curr : mModulesElementsManagers) {
			results.addAll(curr.findOverviewElements(searchText, language));
		}
		return new ArrayList<IRowElement>(results);
	}

	/**
	 * Collects the {@link IRowItem} elements of a set of {@link IRowElement} into a list of {@link RowItem}
	 * 
	 * @param setToUpCast
	 *            the set to be upcasted
	 * @return {@link List} of {@link RowItem}
	 */
	private List<RowItem> upcast(Set<IRowElement> setToUpCast) {
		List<RowItem> upCastedList = new ArrayList<RowItem>();
		if (setToUpCast != null && !setToUpCast.isEmpty()) {
			for (IRowElement rowElement : setToUpCast) {
				if (rowElement instanceof IRowItem) {
					upCastedList.add((RowItem) rowElement);
				}
			}
		}
		return upCastedList;
	}

	private List<IElementsManager> instantiateElementsManagerClasses(Set<Class<? extends IElementsManager>> eMgrClasses, Context context) {
		List<IElementsManager> results = new ArrayList<IElementsManager>();

		for (Class<? extends IElementsManager> curr : eMgrClasses) {
			// Each class is built through its constructor that takes one Context, the same
			// signature this class has.
			results.add(InstantiationHelper.instantiateClassWithConstructorParameters(curr, new Class<?>[] { Context.class },
					new Object[] { context }));
		}
		return results;
	}

	private Set<Class<? extends IElementsManager>> determineModuleElementsManagerClasses(Context context) {
		Set<Class<? extends IElementsManager>> result = new HashSet<Class<? extends IElementsManager>>();

		List<IOverviewDescription> fromDescriptions = OverviewMappingInstanceHolder.get().getAllOverviewDescriptions();
		if (fromDescriptions != null && !fromDescriptions.isEmpty()) {
			for (IOverviewDescription curr : fromDescriptions) {
				// Descriptions that name no elements manager add nothing.
				if (curr.getElementsManager() != null) {
					result.add(curr.getElementsManager());
				}
			}
		}
		return result;
	}

}
