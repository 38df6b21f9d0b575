package unnamed;

public class RefreshTask implements Runnable 
{
    public final RefreshListener owner;
    public final MenuedFrame builder;
    
    public void run() {
        builder.refreshDisplay();
    }
    
    private final void attach(RefreshListener l) {}
    
    /**
     * The frame is looked up once, here, so every run refreshes that same frame.
     */
    public RefreshTask(RefreshListener o) {
        owner = o;
        builder = RefreshListener.getFrame(owner);
        
        attach(owner);
    }
}
