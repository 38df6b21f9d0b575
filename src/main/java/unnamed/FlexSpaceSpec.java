package unnamed;

/**
 *  A placeholder component used as flexible space in a layout.
 */
public class FlexSpaceSpec extends PlaceholderComponent
{
}
