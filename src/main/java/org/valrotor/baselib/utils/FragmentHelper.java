package org.valrotor.baselib.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.valrotor.baselib.conf.InstantiationHelper;

/**
 * Fragment related tools
 */
public class FragmentHelper {

   
    /**
     * Instantiates an Android Fragment class
     * @param clazz the Fragment class to instantiate
     * @param args the arguments for the Fragment
     * @return the new Fragment instance
     */
    public static <T> T instantiateFragmentClass(Class<? extends T> clazz, Bundle args) {
        // The class must extend the support Fragment; otherwise the cast on the next line throws
        // ClassCastException.
        final T result = InstantiationHelper.instantiateClass(clazz);
        ((Fragment) result).setArguments(args);
        return result;
    }
    
    /**
     * Instantiates an Android Fragment class without setting any arguments
     * @param clazz the Fragment class to instantiate
     * @param args not used
     * @param context not used
     * @return the new Fragment instance
     */
	public static Fragment instantiateFragment(Class<?> clazz, Bundle args, Context context) {
        // Unlike instantiateFragmentClass, no arguments are set here.
        return (Fragment) InstantiationHelper.instantiateClass(clazz);
	}
	
}
