/*
 * Component kind that builds instances reflectively from a stored class and, when a data model
 * class is given, installs a fresh model through a one-argument setModel. getMethodOfNameArity
 * finds that setter by name and parameter count among the public methods.
 */
package com.evsario.layoutbuilder.pluginapi;

import com.evsario.jlib.Log;

import java.lang.reflect.Method;

import javax.swing.Icon;

public class DefaultComponentKind extends ComponentKind {
    public Class componentClass;
    public Class defaultDataModelClass;

    /**
     * Needs a public no-argument constructor on componentClass; if instantiation fails the error
     * is logged and null is returned. A failure while creating or installing the model is only
     * logged, and the component is still returned without it.
     */
    public Object createComponent() {
        Object ret = null;
        try {
            ret = componentClass.newInstance();
        } catch (Exception ex) {
            Log.warn(ex);
            return null;
        }

        if (defaultDataModelClass != null) {
            try {
                Method m =
                        getMethodOfNameArity(componentClass, "setModel", 1);
                // The model is built only when the setter's parameter type accepts it; for
                // example, a JList kind with DefaultListModel passes because setModel takes a
                // ListModel.
                if (m != null && m.getParameterTypes()[0].isAssignableFrom(defaultDataModelClass)) {
                    Object datamodel = defaultDataModelClass.newInstance();
                    m.invoke(ret, new Object[] { datamodel });
                }
            } catch (Exception ex) {
                Log.warn(ex);
            }
        }

        return ret;
    }

    /**
     * Searches public methods, inherited ones included, and returns the first with the given name
     * and parameter count, or null. getMethods has no defined order, so with several same-arity
     * overloads the one returned is not fixed.
     */
    public static Method getMethodOfNameArity(Class componentClass, String methodName,
            int arity) {
        Method[] methods = componentClass.getMethods();
        for (int j = 0; j < methods.length; j++) {
            Method method = methods[j];
            if (method.getName().equals(methodName)) {
                if (method.getParameterTypes().length == arity) {
                    return method;
                }
            }
        }
        return null;
    }

    /**
     * Kind without a data model; createComponent then only instantiates the class.
     */
    public DefaultComponentKind(Class componentClass, String kindName,
            String readableName, String shortDescription, Icon icon) {
        this(componentClass, kindName, readableName, shortDescription, icon,
                null);
    }

    public DefaultComponentKind(Class componentClass, String kindName,
            String readableName, String shortDescription, Icon icon,
            Class defaultDataModelClass) {
        super(kindName, readableName, shortDescription, icon);
        this.componentClass = componentClass;
        this.defaultDataModelClass = defaultDataModelClass;
    }
}
