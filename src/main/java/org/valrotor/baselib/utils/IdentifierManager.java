package org.valrotor.baselib.utils;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.valrotor.baselib.logging.AppLogger;

/**
 * Identifier helper.
 */
public class IdentifierManager {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static IdentifierManager instance;
    /**
     * The outer key is the R member class name, 'id' or 'drawable'. The inner map goes from
     * resource name to its int id.
     */
    private Map<String, Map<String, Integer>> rMap = new HashMap<String, Map<String, Integer>>();
    private static final String ICON_PREFIX = "lvi_";

    /**
     * <p>Getter for the field <code>instance</code>.</p>
     *
     * @return a {@link org.valrotor.baselib.utils.IdentifierManager} object.
     */
    public static IdentifierManager getInstance() {
        if (instance == null) {
            instance = new IdentifierManager();
        }
        return instance;
    }

    private IdentifierManager() {
        
    }
    
    /**
     * Initializes the R map with all fields and their ids of member classes named
     * "id" or "drawable". It's only initialized once; later calls are ignored.
     *
     * @param className a {@link java.lang.String} object.
     */
    public void initIds(String className) {
        
        // An empty map counts as not initialized, so a call that loaded nothing lets a later call
        // try again.
        if (rMap.isEmpty()) {
            Class<?> klass = null;
            try {
                // Expects the fully qualified name of a generated R class. If it is missing, the
                // map stays empty.
                klass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                AppLogger.logError("Class not found: ", e);
            }
            if (klass != null) {
                Class<?>[] classes = klass.getClasses();
                boolean created = false;
                for (Class<?> k : classes) {
                    String simpleName = k.getSimpleName();
                    if ("id".equals(simpleName) || "drawable".equals(simpleName)) {
                        Map<String, Integer> innerMap = rMap.get(simpleName);
                        if (innerMap == null) {
                            created = true;
                            innerMap = new HashMap<String, Integer>();
                        }
                        for (Field field : k.getFields()) {
                            try {
                                String name = field.getName();
                                // R fields are static, so no instance is needed; int values arrive
                                // boxed as Integer.
                                Object obj = field.get(null);
                                if (obj instanceof Integer) {
                                    innerMap.put(name, (Integer) obj);
                                } else {
                                    AppLogger.logDebug("Could not map name " + name);
                                }
                            } catch (IllegalArgumentException e) {
                                AppLogger.logError("Illegal argument:", e);
                            } catch (IllegalAccessException e) {
                                AppLogger.logError("Illegal acces: ", e);
                            }
                        }
                        // Only a newly created inner map needs storing. The flag is reset for the
                        // next member class.
                        if (created) {
                            rMap.put(simpleName, innerMap);
                            created = false;
                        }
                    }
                }
            }
        } else {
            AppLogger.logDebug("R-map already initialized!");
        }
    }

    /**
     * <p>getViewsForIdNames.</p>
     *
     * @param activity a {@link android.app.Activity} object.
     * @param namePrefix a {@link java.lang.String} object.
     * @param clazz a {@link java.lang.Class} object.
     * @return a {@link java.util.Map} object.
     */
    public Map getViewsForIdNames(Activity activity, String namePrefix, Class clazz) {
        return getViewsForIdNames(activity, namePrefix, clazz, false);
    }
    
    /**
     * <p>getViewsForIdNames.</p>
     *
     * @param activity a {@link android.app.Activity} object.
     * @param namePrefix a {@link java.lang.String} object.
     * @param clazz a {@link java.lang.Class} object.
     * @param removePrefix a boolean.
     * @return a {@link java.util.Map} object.
     */
    public Map getViewsForIdNames(Activity activity, String namePrefix, Class clazz, boolean removePrefix) {
        return getViewsForIdNames(activity, namePrefix, null, clazz, removePrefix);
    }
    
    /**
     * <p>getViewsForIdNames.</p>
     *
     * @param activity a {@link android.app.Activity} object.
     * @param namePrefix a {@link java.lang.String} object.
     * @param nameInfix a {@link java.lang.String} object.
     * @param clazz a {@link java.lang.Class} object.
     * @param removePrefix a boolean.
     * @return a {@link java.util.Map} object.
     */
    public Map getViewsForIdNames(Activity activity, String namePrefix, String nameInfix, Class clazz, boolean removePrefix) {
        Map<String, View> tempMap = new HashMap<String, View>();
        // Requires initIds to have loaded an 'id' class; otherwise ids is null and this throws
        // NullPointerException.
        Map<String, Integer> ids = rMap.get("id");
        for (String key : ids.keySet()) {
            if (key.startsWith(namePrefix)) {
                // Views not in the current layout come back null and are skipped below, along with
                // views that are not of clazz.
                View view = activity.findViewById(ids.get(key));
                if (removePrefix) {
                    if (nameInfix != null) {
                        // replace strips every occurrence, not just the leading one: prefix 'btn_'
                        // turns 'btn_save' into 'save'. With an infix, only the infix is removed.
                        key = key.replace(nameInfix, "");
                    } else {
                        key = key.replace(namePrefix, "");
                    }
                }
                if (view != null && clazz.isInstance(view)) {
                    tempMap.put(key, view);
                }
            }
        }
        return tempMap;
    }
    
    /**
     * Returns a map with the values of rMap restricted to the keys related to the ones passed as args.
     *
     * @param rName The inner rmap (drawable or id)
     * @param namePrefix the prefix the keys have to start with
     * @return the matching names and their ids
     */
    public Map<String, Integer> getIdsForNames(String rName, String namePrefix) {
        Map<String, Integer> tempMap = new HashMap<String, Integer>();
        // rName must name a loaded map, 'id' or 'drawable'; any other name throws
        // NullPointerException.
        Map<String, Integer> ids = rMap.get(rName);

        for (String key : ids.keySet()) {
            if (key.startsWith(namePrefix)) {
                tempMap.put(key, ids.get(key));
            }
        }
        return tempMap;
    }
    
    /**
     * <p>getIdForName.</p>
     *
     * @param rName a {@link java.lang.String} object.
     * @param name a {@link java.lang.String} object.
     * @return a {@link java.lang.Integer} object.
     */
    public Integer getIdForName(String rName, String name) {
        // The prefix filter plus the exact get make this an exact lookup. The result is null when
        // no resource has that name.
        String id = prepareStringAsIdentifier(name);
        Map<String, Integer> idsForName = getIdsForNames(rName, id);
        return idsForName.get(id);
    }
    
    private String prepareStringAsIdentifier(String name) {
        // 'Über Uns' becomes 'lvi_ueberuns'. The string is lowercased first, so only lowercase
        // umlauts need mapping.
        return ICON_PREFIX + name.toLowerCase().replace(" ", "").replace("ä", "ae").replace("ß", "ss").replace("ö", "oe").replace("ü", "ue").replace("-", "_").replace("/", "_").replace("%", "").replace("®", "").replace(":", "");
    }
    
}
