package unnamed;

/**
 * MenuedFrame implements this interface by forwarding each call to its DynamicPropertyHelper.
 */
public interface StateHolder {
    
	StateHolder getParentView();

    int getPropertyCount();
    
    StateHolder getSlice(int i);

    StateHolder getPropertyHandle();
    
    Object getProperty(String s);
    
    Object getInheritedProperty(String s);
    
    void onPropertyChanged(String s);
    
    Object getPropertyWithDefault(String s, Object obj, Object obj1);
}
