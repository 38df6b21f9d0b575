package unnamed;

/** <p>Interface asserting that this class can describe itself.</p> */
public interface Describable {
  /** <p>Describe yourself as best you can.</p> */
  public String describe();
}
