package unnamed;

/**
 * Runs whenever BaseFrame's list of open windows or one of their states changes.
 */
public interface WindowListListener
{
  public void run();
}
