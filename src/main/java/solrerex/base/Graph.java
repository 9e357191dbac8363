/*
 * Graph interface: owning environment, nodes, size, name, identifier lookup and clearing.
 */
package solrerex.base;

import java.util.Collection;

public interface Graph
{
	Environment environment();

	Collection<GraphObject> nodes();
	int size();
	String name();

	GraphObject findByIdentifier(String identifier);

	void clear();
}
