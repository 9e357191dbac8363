/*
 * Java handle for a native graph node, holding its graph and an integer id. Kind, type and
 * referent are fetched natively on every call.
 */
package solrerex.jni;

/* package */class GraphObject
	implements solrerex.base.GraphObject
{
	private native solrerex.base.GraphObject.Type jni_objectType();
	private native java.lang.String jni_typeAsString();
	private native java.lang.String jni_referentAsString();

	// Implementation

	GraphObject(Graph graph, int id)
	{
		m_graph = graph;
		m_id = id;
	}

	public solrerex.base.Graph graph()
	{
		return m_graph;
	}

	public solrerex.base.GraphObject.Type objectType()
	{
		return jni_objectType();
	}

	public java.lang.String typeAsString()
	{
		return jni_typeAsString();
	}

	public java.lang.String referentAsString()
	{
		return jni_referentAsString();
	}

	public String toString()
	{
		return Integer.toString(m_id);
	}

	public boolean equals(Object o)
	{
		// Only the id is compared, not the graph. Because hashCode returns that same id, equals
		// and hashCode stay consistent.
		return ( ( ( o instanceof GraphObject ) && ( ( (GraphObject)o ).m_id == m_id ) ) );
	}

	public int hashCode()
	{
		return m_id;
	}


	// Implementation

	Graph jniGraph()
	{
		return m_graph;
	}

	int jniId()
	{
		return m_id;
	}


	private Graph m_graph;
	private int m_id;
}
