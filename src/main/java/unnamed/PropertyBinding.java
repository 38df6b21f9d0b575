package unnamed;

import com.evsario.jlib.Log;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
Defines a synchronous lazy-syncing binding to a property on something, allowing clients to
get and set the value to the property without worrying about whether the property is bound
to something at that moment.  Also provides a descriptive wrapper around the property,
describing its datatype, name, and how to access it.
 */
public class PropertyBinding implements BindableValue, PropertyChangeListener {

	/**
	 * Filled by bindAccessors from the target's class; a later target of the same class reuses
	 * them.
	 */
	public String propertyName, getterName, setterName;
	public Method getterMethod, setterMethod;
	public Class type;
	public int dataType;
	public Constructor stringConstructor;

	/**
	 * Only read and written while no target is bound; a bound value is always read from the
	 * target.
	 */
	public Object value = null;
	/**
	 * Set by every setValue call; nothing here clears it.
	 */
	public boolean dirty = false;
	public Object target = null;
	public PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public WeakPropertyChangeListener binding = null;
	public WeakPropertyChangeListener auxBinding = null;
	public WeakPropertyChangeListener otherBinding = null;
	/**
	Automagically set or change the object this PropertyBinding is bound to.  Does nothing if this is called
	with the same object that is already here, but will do the correct thing-- rebinding the new object-- if
	this gets called with a different object.
	@param targetObject the new target object upon which this property is defined
	 */
	public void setTarget(Object targetObject) {
		// Identity check, so passing the current instance again leaves listeners in place and
		// fires no event.
		if (targetObject != target) {
			// Every wrapped listener is disconnected first, so the old target stops forwarding
			// events to this binding.
			if (binding != null)
				binding.disconnect();
			if (auxBinding != null)
				auxBinding.disconnect();
			if (otherBinding != null)
				otherBinding.disconnect();			
			// Reflection results depend only on the class, so a same-class target keeps the cached
			// getter, setter, type and String constructor. A null target unbinds and keeps them too.
			if (targetObject == null || (target != null && targetObject.getClass().equals(target.getClass()))) {
				target = targetObject;
			} else {
				target = targetObject;
				bindAccessors(targetObject, propertyName);
				// dataType is derived from type, so it must be recomputed after bindAccessors.
				dataType = typeCodeOf(type);
			}
			// Listens only for propertyName on the new target; those events come back through
			// propertyChange.
			binding = (targetObject == null) ? null : WeakPropertyChangeListener.wrapEvent(targetObject, this, propertyName);
			// Fired under its own name, not propertyName, so listeners can tell a change of object
			// from a change of value.
			notifyPropertyChange("com.evsario.genericgui.field.objectReference", Boolean.FALSE, Boolean.TRUE);
		}
	}
	public String getName() {
		return propertyName;
	}
	/**
	Set the value.  If this value is bound to a target object, the target object will be updated.
	If it is not bound to a target object, this object will just keep track of the value internally.
	@param newValue a non-null reference to the value we are to take on.
	 */
	public void setValue(Object newValue) {
		dirty = true;
		// When bound, no event is fired here; it is expected to come back from the target through
		// propertyChange.
		if (target != null)
			invokeSetter(newValue);
		else {
			Object old = value;
			value = newValue;
			// Listeners hear only of real changes, e.g. setting 5 over 5 fires nothing. newValue
			// must be non-null or equals throws.
			if (!value.equals(old))
				notifyPropertyChange(propertyName, old, value);
		}
	}
	/**
	Convenience method to set the value to one parsed from a String.  Colors are decoded directly;
	any other type is built with its constructor that takes a single String.
	@param valueStr a String representation of the new value to assign
	 */
	public void setValueFromString(String valueStr) {
		// 104 is the Color code from typeCodeOf. Color has no String constructor, so it is decoded
		// instead, e.g. "#FF0000" gives red.
		try {
			// Every failure, including a parse error or a type with no String constructor, is
			// logged and the old value is kept.
			if (dataType == 104)
				setValue(Color.decode(valueStr));
			else
				setValue(stringConstructor.newInstance(new Object[] {valueStr}));
		} catch (Exception e) {
			Log.warn("Invalid field value for dataType="+dataType+" entered: "+valueStr+".  Retaining old value");
		}
	}
	/**
	Formats the value using reasonable default formatting.
	@param verbose requests the long form; both forms are currently the same
	@return the formatted value as a String, or the empty string if this value is null
	 */
	public String getStringifiedValue(boolean verbose) {
		// When bound this calls the getter. A missing getter gives null, and the caught exception
		// then leaves the result "".
		Object obj = getValue();
		String result = "";
		try {
			// This local shadows the int field and holds the Class from getValueTypeClass.
			Class dataType = getValueTypeClass();
			if (dataType == Double.class)
				if (verbose)
					result = ((Double)obj).toString();
				else
					result = ((Double)obj).toString();
			else if (dataType == Integer.class)
				if (verbose)
					result = ((Integer)obj).toString();
				else
					result = ((Integer)obj).toString();
			else  //any other type
				result = obj.toString();
		} catch (Exception e) {
			Log.warn(e);
		}
		return result;
	}
	/**
	Return the value this refers to.
	@return the internally kept value if this property is not bound; otherwise, the bound value
	 */
	public Object getValue() {
		if (target != null)
			return invokeGetter();
		else
			return value;
	}
	/**
	Does this property have a getter method?
	@return false if there is a target object bound, but the getter method of that object can't be found.  True otherwise.
	 */
	public boolean exists() {
		// An unbound binding always reports true, since its internal value can be read and
		// written.
		if (target != null)
			if (getterMethod == null)
				return false;
		return true;
	}
	/**
	Does this property have a setter method?
	@return false if there is a target object bound, but the setter method of that object can't be found.  True otherwise.
	 */
	public boolean isEditable() {
		if (target != null)
			if (setterMethod == null)
				return false;
		return true;
	}
	/**
	Answer the low-level data type for this DataDescription.
	@return one of the type codes returned by typeCodeOf
	 */
	public int getDataType() {
		return dataType;
	}
	/**
	Typed data access.
	@return the Java class of the property, taken from the return type of its getter method
	 */
	public Class getValueTypeClass() {
		return type;
	}
	/**
	Implementation of PropertyChangeListener interface.  Listens for changes to the property
	whose get and set Methods were isolated, and fires whenever they get invoked.
	@param evt the event
	@see java.beans.PropertyChangeListener
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// The target may report other properties too; only this one is relayed.
		if (evt.getPropertyName().equals(propertyName))
			notifyPropertyChange(propertyName, evt.getOldValue(), evt.getNewValue());
	}
	/**
	Assuming the object and its propertyName come in as arguments, this routine obtains their 
	get and set property methods and extracts the important information from them.
	@param targetObject a Reference to any object in which the property named propertyName can be extracted
	@param propertyName the name of any property that is gettable (and optionally settable) by Java conventions.
	 */
	private void bindAccessors(Object targetObject, String propertyName) {
		// The accessors are looked up from the part after the last dot, so "a.b.width" finds
		// getWidth and setWidth.
		String simpleName = simpleName(propertyName);
		Class[] params = {};
		int numSuccess = 0;
		try {
			getterName = ("get"+simpleName).intern();
			Class bean = targetObject.getClass();
			getterMethod = bean.getMethod(getterName, params);
			type = getterMethod.getReturnType();
			numSuccess++;
		} catch (NoSuchMethodException e) {
			// A missing getter is fatal: the type, the setter signature and the type code all come
			// from its return type.
			throw new UnexpectedStateException("Class is missing get or set methods for property '"+simpleName+"'");
		}
		try {
			setterName = ("set"+simpleName).intern();
			Class[] argTypes = {type};
			// The setter must take exactly the getter's return type. If none is found,
			// setterMethod is null and the property is read-only.
			setterMethod = targetObject.getClass().getMethod(setterName, argTypes);
			numSuccess++;
		} catch (NoSuchMethodException e) {
		}
		//now reflect on the type and find if it has a constructor that accepts a single String parameter
		//so that you can convert a String to that type
		try {
			Class[] sparms = {String.class};
			// Integer, Double and String have such a constructor and Color does not, which is why
			// setValueFromString decodes Color separately. A primitive type uses its wrapper's.
			stringConstructor = PropertyField.wrapperClass(type).getConstructor(sparms);
		} catch (NoSuchMethodException e) {
			//you just don't get a stringConstructor!
		}
	}
	/**
	Synchronously invoke the given setter method on the target object.  This routine is usually
	called internally from setValue in order to propagate a value change up to the target.  It should
	very rarely be necessary to call this from a client object.
	@param newValue a new value to assign
	@see #setValue
	 */
	public void invokeSetter(Object newValue) {
		if (setterMethod != null) {
			// Narrows a Long only when it fits, e.g. 5L becomes 5, while 3000000000L stays a Long
			// and is rejected as the wrong type below. A primitive type is checked as its wrapper,
			// e.g. an Integer for int, which invoke unboxes.
			if (PropertyField.wrapperClass(type).equals(Integer.class)) {
				if (newValue instanceof Long) {
					long newVal = ((Long)newValue).longValue();
					if (newVal <= Integer.MAX_VALUE && newVal >= Integer.MIN_VALUE)
						newValue = new Integer((int)newVal);
				}
			}
			// newValue must be non-null here. The check keeps values of the wrong type away from
			// invoke.
			if (PropertyField.wrapperClass(type).isAssignableFrom(newValue.getClass())) {
				try {
					Log.debug("Setting "+propertyName+" to: "+newValue);
					Object[] pack = {newValue};
					setterMethod.invoke(target, pack);
				} catch (Exception e) {
					// Exceptions from the setter are logged and swallowed; the caller is not told
					// the set failed.
					Log.warn(e);
				}
			} else {
				Log.warn("Attempted to assign wrong type of value to property "+propertyName+": ["+newValue.getClass().getName()+"]: "+newValue);
			}
		} else {
			Log.warnInDebug("No set method for property "+propertyName+" was found; property is read-only");
		}
	}
	/**
	Synchronously invoke the given getter method on the target object.  This routine is usually
	called internally from getValue in order to read the value from the target.  It should
	very rarely be necessary to call this from a client object.
	@return the result of calling the getterMethod(), or <code>null</code> if there is no getter method
	or the method could not be invoked
	@see #getValue
	 */
	public Object invokeGetter() {
		// A missing getter and a getter that throws both return null, the same as a property whose
		// value is null.
		if (getterMethod != null) {
			try {
				Object[] pack = {};
				return getterMethod.invoke(target, pack);
			} catch (Exception e) {
				Log.warn(e);
				return null;
			}
		} else {
			Log.warn("No get method for property "+propertyName+" was found.");
			return null;
		}
	}
	/**
	Add a PropertyChangeListener to this binding.  When the bound value changes,
	these listeners will be notified.
	@param listener a non-null reference to a listening class, usually an enclosing view
	@see #removePropertyChangeListener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	/**
	Add a PropertyChangeListener to this binding for the named property.  When that
	property changes, these listeners will be notified.
	@param propertyName a non-null reference to a String indicating which property to listen to
	@param listener a non-null reference to a listening class, usually an enclosing view
	@see #removePropertyChangeListener
	 */			
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(propertyName, listener);		
	}
	/**
	Remove the indicated listener from this binding, as long as it is registered.
	@param listener a reference to a listening class that was previously registered to receive messages.
	@see #addPropertyChangeListener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	/**
	Remove the indicated listener from this binding, as long as it is registered.
	@param propertyName a non-null reference to a String indicating which property to listen to	
	@param listener a reference to a listening class that was previously registered to receive messages.
	@see #addPropertyChangeListener
	 */
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(propertyName, listener);		
	}
	private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// Listeners are fired only on the event dispatch thread; notifyPropertyChange arranges
		// that.
		Log.assertSwing();
		changeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}
	/**
	Fire a property change off on the event dispatch thread.
	@param name the name of the property that changed
	@param oldVal a Reference to the old value
	@param newVal a Reference to the new value
	 */
	public void notifyPropertyChange(final String name, final Object oldVal, final Object newVal) {
		Log.debug("Firing property change for "+name+": old="+oldVal+"; new="+newVal);
		// Off the EDT the event is queued with invokeLater. Listeners receive it after events
		// already queued, with the values captured at call time.
		if (SwingUtilities.isEventDispatchThread())
			firePropertyChange(name, oldVal, newVal);
		else
			SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {firePropertyChange(name, oldVal, newVal);}
				}
			);
	}
	/**
	Recover the type code for the given class.
	@param type the class whose type code is to be determined.
	@return 102 for String, 100 for Integer, 101 for Double, 105 for Boolean, 104 for Color,
	103 for ArrayList, or 99 for any other class
	 */
	public static int typeCodeOf(Class type) {
		// Unmatched classes, including primitives such as int.class, return 99.
		if (type.equals(String.class))
			return 102;
		else if (type.equals(Integer.class))
			return 100;
		else if (type.equals(Double.class))
			return 101;
		else if (type.equals(Boolean.class))
			return 105;
		else if (type.equals(Color.class))
			return 104;
		else if (type.equals(ArrayList.class))
			return 103;
		else
			return 99;
	}
	/**
	Utility method to extract the simple name from a dot-separated name,
	so "trash.cans" parses to "cans", and "c.q.cans" also parses to "cans".
	@param qualifiedName a possibly dot-delimited name
	@return the part after the last dot, or the whole name if it has no dot
	 */
	public static String simpleName(String qualifiedName) {
		// "width" comes back unchanged, and "a.b." gives "".
		int lastdot = qualifiedName.lastIndexOf(".");
		if (lastdot >= 0)
			return qualifiedName.substring(lastdot+1);
		else
			return qualifiedName;
	}
	/**
	Create a PropertyBinding given an object and the name of a property on the object.
	@param bean a non-null Reference to the object whose property named propertyName is to be bound
	@param propertyName the name of the property
	 */
	public PropertyBinding(Object bean, String propertyName) {
		// target is set before wrapEvent. bean must be non-null and have a public getter, or
		// bindAccessors throws.
		target = bean;
		this.propertyName = propertyName;
		bindAccessors(bean, propertyName);
		// Must follow bindAccessors, which sets type.
		dataType = typeCodeOf(type);
		binding = WeakPropertyChangeListener.wrapEvent(bean, this, propertyName);
	}
}
