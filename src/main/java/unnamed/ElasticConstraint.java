package unnamed;

/**
 *  Provides the horizontal and vertical elasticity of a component in an ElasticLayout.
 */
public interface ElasticConstraint
{
	/**
	 * A value of 0 means not elastic in that direction.
	 */
	public int getHorizontalElasticity();
	public int getVerticalElasticity();
}
