/*
 * Implements the environment interface by forwarding each public call to a private native method
 * with the same name plus a jni_ prefix. The Java class adds no logic of its own. Construction
 * creates the native environment, and finalization releases it. The projection and graph-operation
 * methods cast their arguments to this package's Graph class before passing them on.
 */
package solrerex.jni;

import solrerex.base.ExceptionIO;
import solrerex.base.IOHandler;

import java.io.InputStream;
import java.util.Collection;

public class Environment
	extends JniObject
	implements solrerex.base.Environment
{
	private native void jni_constructor();
	private native void jni_destructor();

	private native void jni_loadSupport(InputStream stream, IOHandler.Format format);
	private native Collection<solrerex.base.Graph> jni_loadGraphs(InputStream stream, IOHandler.Format format);
	private native void jni_setIOConfig(IOHandler.ConfigPropertyBool property, boolean value);

	private native solrerex.base.Graph jni_newGraph();
	private native void jni_deleteGraph(solrerex.base.Graph graph);
	private native Collection<solrerex.base.Graph> jni_graphs();
	private native solrerex.base.Graph jni_findGraph(String name);

	/**
	 * In this package the bare name Graph resolves to solrerex.jni.Graph, so these natives take
	 * the concrete class rather than the base interface.
	 */
	private native boolean jni_projectionHas(Graph pattern, Graph target);
	private native int jni_projectionNum(Graph pattern, Graph target);
	private native Collection<solrerex.base.Projection> jni_projectionFind(Graph pattern, Graph target);

	private native void jni_graphDisjointSum(Graph g1, Graph g2);
	private native void jni_graphNormalize(Graph g);


	// Implementation

	public Environment()
	{
		// Native setup runs exactly once per instance, at construction.
		jni_constructor();
	}

	/**
	 * The garbage collector calls this when the object becomes unreachable, and that releases the
	 * native side. The timing is not guaranteed, so native memory can stay held long after the
	 * last use.
	 */
	public void finalize()
	{
		jni_destructor();
	}


	public void loadSupport(InputStream stream, IOHandler.Format format)
		throws ExceptionIO
	{
		jni_loadSupport(stream, format);
	}

	public Collection<solrerex.base.Graph> loadGraphs(InputStream stream, IOHandler.Format format)
		throws ExceptionIO
	{
		return jni_loadGraphs(stream, format);
	}

	public void setIOConfig(IOHandler.ConfigPropertyBool property, boolean value)
	{
		jni_setIOConfig(property, value);
	}

	// environment level
	public solrerex.base.Graph newGraph()
	{
		return jni_newGraph();
	}

	public void deleteGraph(solrerex.base.Graph g)
	{
		jni_deleteGraph(g);
	}

	public Collection<solrerex.base.Graph> graphs()
	{
		return jni_graphs();
	}

	public solrerex.base.Graph findGraph(String id)
	{
		return jni_findGraph(id);
	}

	public boolean projectionHas(solrerex.base.Graph pattern, solrerex.base.Graph target)
	{
		// The casts throw ClassCastException if pattern or target implements the interface by some
		// other class. Here and in the methods below, only graphs of this package are accepted.
		return jni_projectionHas((Graph)pattern, (Graph)target);
	}

	public int projectionNum(solrerex.base.Graph pattern, solrerex.base.Graph target)
	{
		return jni_projectionNum((Graph)pattern, (Graph)target);
	}

	public Collection<solrerex.base.Projection> projectionFind(solrerex.base.Graph pattern, solrerex.base.Graph target)
	{
		return jni_projectionFind((Graph)pattern, (Graph)target);
	}

	public void graphDisjointSum(solrerex.base.Graph g1, solrerex.base.Graph g2)
	{
		jni_graphDisjointSum((Graph)g1, (Graph)g2);
	}

	public void graphNormalize(solrerex.base.Graph g)
	{
		jni_graphNormalize((Graph)g);
	}
}
