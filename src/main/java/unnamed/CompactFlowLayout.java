/*
 * Gives an ElasticLayout whose superclass constructor always receives zero.
 */
package unnamed;

public class CompactFlowLayout extends ElasticLayout {
    public CompactFlowLayout() {
        super(0);
    }
}
