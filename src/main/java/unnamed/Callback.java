/*
 * Declares a single operation with no arguments and no result.
 */
package unnamed;

public interface Callback
{
  public void run();
}
