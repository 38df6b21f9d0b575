package unnamed;

import com.evsario.jlib.builder.BuilderComponent;
import com.evsario.jlib.builder.BuilderContainer;

/**
 * Callbacks for LayoutEditorPane.traverseTree. The root container itself gets no enter or exit
 * call, only the containers nested in it.
 */
public interface LayoutTreeVisitor {
  /**
   * Called when the traversal enters a nested container, before any of
   * its children are visited.
   * @param container
   */
  public void enterContainer(BuilderContainer container);
  
  /**
   * Called for each component that is not a container. This includes
   * filler space, alignment points and spaces as well as actual
   * components.
   * 
   * @param component
   */
  public void visitComponent(BuilderComponent component);
  
  /**
   * Called as the traversal leaves a container, after all of its
   * contained components and containers have been visited.
   * @param container
   */
  public void exitContainer(BuilderContainer container);
}
