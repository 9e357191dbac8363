/*
 * Graph node reporting its owning graph, kind, type text and referent text.
 */
package solrerex.base;

public interface GraphObject
{
	enum Type { CONCEPT, RELATION, NESTING, INTERNALGRAPH, COREFERENCECLASS };

	Graph graph();
	GraphObject.Type objectType();
	String typeAsString();
	String referentAsString();
}
