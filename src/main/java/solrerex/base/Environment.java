/*
 * Declares the operations of a graph environment: reading support data and graphs from a stream in
 * a chosen format, setting reader options, creating, listing, finding and deleting graphs, testing
 * and finding projections of a pattern graph onto a target graph, and in-place graph operations.
 */
package solrerex.base;

import java.io.InputStream;
import java.util.Collection;

public interface Environment
{
	public void loadSupport(InputStream stream, IOHandler.Format format)
		throws ExceptionIO;

	public Collection<Graph> loadGraphs(InputStream stream, IOHandler.Format format)
		throws ExceptionIO;

	public void setIOConfig(IOHandler.ConfigPropertyBool property, boolean value);

	// environment level
	Graph newGraph();
	void deleteGraph(Graph g);
	Collection<Graph> graphs();
	Graph findGraph(String id);

	boolean projectionHas(Graph pattern, Graph target);
	int projectionNum(Graph pattern, Graph target);
	Collection<Projection> projectionFind(Graph pattern, Graph target);

	void graphDisjointSum(Graph g1, Graph g2);
	void graphNormalize(Graph g);
}
