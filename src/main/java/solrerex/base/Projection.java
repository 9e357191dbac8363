package solrerex.base;

/**
 * Each node of a projection's pattern to its image in the target.
 */
public class Projection
	extends java.util.HashMap<GraphObject, GraphObject>
{
}
