package org.valrotor.baselib.conf;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import org.valrotor.baselib.annotation.Column;
import org.valrotor.baselib.exceptions.InstantiationRTException;

/**
 * Creates instances of classes given by class or name and fills annotated fields by reflection.
 * Reflection failures are thrown as {@link InstantiationRTException}.
 */
public class InstantiationHelper {

    /**
     * Instantiates a class with its constructor without parameters
     * @param clazz the class to instantiate
     * @return the new instance
     */
    public static <T> T instantiateClass(final Class<T> clazz) {
        // Empty arrays select the constructor without parameters. A class without one fails with
        // InstantiationRTException wrapping NoSuchMethodException.
        return instantiateClassWithConstructorParameters(clazz, new Class<?>[0], new Object[0]);
    }

    /**
     * Instantiates the class with the given fully qualified name with its constructor without parameters
     * @param className the class name
     * @return the new instance
     */
    public static Object instantiateClassName(final String className) {
        try {
            // The name must be fully qualified. Nested classes use the binary form, for example
            // Outer$Inner.
            return instantiateClass(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new InstantiationRTException("Cannot find class " + className, e);
        }
    }

    /**
     * Instantiates a class with the constructor taking the given parameter types
     * @param clazz the class to instantiate
     * @param parameterTypes the constructor's parameter types
     * @param parameters the values to pass
     * @return the new instance
     */
    public static <T> T instantiateClassWithConstructorParameters(final Class<T> clazz, final Class<?>[] parameterTypes,
            final Object[] parameters) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor(parameterTypes);
            // Lets private and package-private constructors be used as well.
            constructor.setAccessible(true);
            // An exception thrown by the constructor itself arrives as InvocationTargetException,
            // so it also becomes an InstantiationRTException.
            return constructor.newInstance(parameters);
        } catch (ReflectiveOperationException e) {
            throw new InstantiationRTException("Cannot instantiate class " + clazz.getName(), e);
        }
    }

    /**
     * Keeps the current instance when it is of exactly the given class, else creates a new one
     * @param current the current instance, may be null
     * @param clazz the class wanted
     * @param parameterTypes the constructor's parameter types
     * @param parameters the values to pass
     * @return the current or a new instance
     */
    public static <T> T instantiateClassIfNecessary(final T current, final Class<? extends T> clazz,
            final Class<?>[] parameterTypes, final Object[] parameters) {
        // Exact class match: an instance of a subclass or superclass of clazz is replaced, not
        // kept.
        if (current != null && current.getClass().equals(clazz)) {
            return current;
        }
        return instantiateClassWithConstructorParameters(clazz, parameterTypes, parameters);
    }

    /**
     * Maps the column names of the {@link Column} annotations of a class and its superclasses to
     * their fields; a subclass field wins over a superclass field of the same column
     * @param mapping the map to fill
     * @param clazz the data container class
     */
    public static void getColumnMapping(final Map<String, Field> mapping, final Class<?> clazz) {
        // Names already in mapping are never replaced, so entries put in by the caller beforehand
        // keep their field. Within one class, the order of getDeclaredFields decides between two
        // fields with the same column name.
        for (Class<?> current = clazz; current != null; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null && !mapping.containsKey(column.name())) {
                    // Done once here, so callers can read and write private fields through the map
                    // directly.
                    field.setAccessible(true);
                    mapping.put(column.name(), field);
                }
            }
        }
    }

    /**
     * Sets a field of an object, whatever its visibility
     * @param field the field
     * @param target the object to change
     * @param value the value to set
     */
    public static void setField(final Field field, final Object target, final Object value) {
        try {
            field.setAccessible(true);
            // A null or mismatched value for a primitive field throws IllegalArgumentException,
            // which is not caught here.
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new InstantiationRTException("Cannot set field " + field.getName(), e);
        }
    }
}
