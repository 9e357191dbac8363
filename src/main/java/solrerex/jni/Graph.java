/*
 * Java handle for a native graph. It holds only the owning environment and an integer id, and it
 * forwards every content query to a native method. Equality and hashing use the id alone, so two
 * handles with the same id are interchangeable in hash-based collections.
 */
package solrerex.jni;

/* package */class Graph
	implements solrerex.base.Graph
{
	private native java.util.Collection<solrerex.base.GraphObject> jni_nodes();
	private native int jni_size();
	private native java.lang.String jni_name();
	private native solrerex.base.GraphObject jni_findByIdentifier(java.lang.String identifier);
	private native void jni_clear();

	// Implementation

	Graph(Environment environment, int id)
	{
		m_environment = environment;
		m_id = id;
	}

	public solrerex.base.Environment environment()
	{
		return m_environment;
	}

	public java.util.Collection<solrerex.base.GraphObject> nodes()
	{
		return jni_nodes();
	}

	public int size()
	{
		return jni_size();
	}

	public java.lang.String name()
	{
		return jni_name();
	}

	public solrerex.base.GraphObject findByIdentifier(java.lang.String identifier)
	{
		return jni_findByIdentifier(identifier);
	}

	public void clear()
	{
		jni_clear();
	}

	public String toString()
	{
		// For example, id 3 with name "g" gives "3-g".
		return Integer.toString(m_id) + "-" + name();
	}

	public boolean equals(Object o)
	{
		// The environment is not compared, so handles with equal ids from two different
		// environments count as equal.
		return ( ( ( o instanceof Graph ) && ( ( (Graph)o ).m_id == m_id ) ) );
	}

	public int hashCode()
	{
		return m_id;
	}


	/**
	 * Package-private accessors that return the fields as concrete types rather than interface
	 * types.
	 */
	Environment jniEnvironment()
	{
		return m_environment;
	}

	int jniId()
	{
		return m_id;
	}

	private Environment m_environment;
	private int m_id;
}
