/*
 * Requires a public clone returning Object; SectionSpec implements it with a shallow copy.
 */
package unnamed;

public interface Copyable {
	Object clone();
}
