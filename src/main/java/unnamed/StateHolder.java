/*
 * Tree-node contract for dynamic properties: reaching the parent, indexed children and root,
 * reading properties, change notification, and merging a new value with the current one.
 */
package unnamed;

public interface StateHolder {
    
	StateHolder getParentView();

    int getDynamicChildCount();
    
    StateHolder getDynamicChild(int index);

    StateHolder getRootView();
    
    Object getProperty(String key);
    
    Object getInheritedProperty(String key);
    
    void onPropertyChanged(String key);
    
    Object aggregateValues(String key, Object newValue, Object currentValue);
}
