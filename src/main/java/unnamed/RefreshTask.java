/*
 * Runnable that, when run, refreshes the display of the owner's frame, which is captured once at
 * construction.
 */
package unnamed;

public class RefreshTask implements Runnable 
{
    public final RefreshListener owner;
    public final MenuedFrame builder;
    
    public void run() {
        builder.refreshDisplay();
    }
    
    public RefreshTask(RefreshListener o) {
        owner = o;
        builder = owner.frame;
    }
}
