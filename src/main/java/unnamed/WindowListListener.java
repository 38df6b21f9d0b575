package unnamed;

/**
 * Same shape as Callback but a distinct type, so the two aren't interchangeable.
 */
public interface Listener
{
  public void run();
}
