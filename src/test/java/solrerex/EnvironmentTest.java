/*
 * Tests the native environment through its base interfaces against one type support. Each test
 * loads graphs from CGIF text with a helper and checks projections, listings, graph edits and
 * error messages. Later tests index the loaded graphs by the order they appear in the text.
 */
package solrerex;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import solrerex.base.*;

public class EnvironmentTest
{
	private Environment m_environment = new solrerex.jni.Environment();

	public EnvironmentTest()
		throws ExceptionIO
	{
		// In this support Cat is below Animal and Animal below Being, and Tom and Felix are Cat
		// individuals.
		m_environment.loadSupport(new ByteArrayInputStream("Cat < Animal\nAnimal < Being\n\nMat\non\nTom : Cat\nFelix : Cat".getBytes()), IOHandler.Format.AUTO);
	}

	private Graph[] load(String graphs)
		throws ExceptionIO
	{
		return m_environment.loadGraphs(new ByteArrayInputStream(graphs.getBytes()), IOHandler.Format.CGIF).toArray(new Graph[0]);
	}

	@Test
	public void supportOrdersTypesAndIndividuals()
		throws ExceptionIO
	{
		Graph[] g = load("b: [Being]\nc: [Cat]\nt: [Cat: Tom]\nf: [Cat: Felix]");
		String has = "";
		for( Graph pattern : g )
			for( Graph target : g )
				has += m_environment.projectionHas(pattern, target) ? 1 : 0;
		// With pattern rows b, c, t, f, Being maps into all four, Cat into every Cat graph, and
		// each individual only into itself.
		assertEquals("1111011100100001", has);
	}

	@Test
	public void settingsRuleLoading()
		throws ExceptionIO
	{
		assertEquals("Dog", assertThrows(ExceptionIO.class, () -> load("g: [Dog]")).getMessage());
		assertEquals("Rex", assertThrows(ExceptionIO.class, () -> load("g: [Cat: Rex]")).getMessage());
		// With default settings the assertion expects the identifier x to be dropped on load.
		assertNull(load("g: [Cat *x]")[0].findByIdentifier("x"));
		for( IOHandler.ConfigPropertyBool property : IOHandler.ConfigPropertyBool.values() )
			m_environment.setIOConfig(property, true);
		// Once every boolean option is on, the assertions expect the unknown type and individual
		// to be accepted and x kept.
		assertEquals("Rex", load("g: [Dog: Rex *x]")[0].findByIdentifier("x").referentAsString());
	}

	@Test
	public void graphsAreCreatedFoundAndDeleted()
		throws ExceptionIO
	{
		Graph empty = m_environment.newGraph(), a = load("a: [Cat]")[0];
		assertEquals(a, m_environment.findGraph("a"));
		m_environment.deleteGraph(empty);
		assertArrayEquals(new Graph[] { a }, m_environment.graphs().toArray());
	}

	@Test
	public void graphsShowTheirObjects()
		throws ExceptionIO
	{
		Graph g = load("g: [Cat: Tom *x] [Mat *y] (on ?x ?y)")[0];
		String objects = g.name() + g.size();
		for( GraphObject o : g.nodes() )
			objects += " " + o.objectType() + o.typeAsString() + o.referentAsString();
		assertEquals("g3 CONCEPTCatTom CONCEPTMat RELATIONon", objects);
		g.clear();
		assertEquals(0, g.size());
	}

	@Test
	public void projectionsMapEveryNode()
		throws ExceptionIO
	{
		Graph[] g = load("p: [Cat *x] [Mat *y] (on ?x ?y)\nt: [Cat: Tom *a] [Cat *b] [Mat *m] (on ?a ?m) (on ?b ?m)");
		String images = "";
		for( Projection p : m_environment.projectionFind(g[0], g[1]) )
			for( GraphObject o : g[0].nodes() )
				images += p.get(o);
		// Each projection adds the images of the pattern's nodes in node order, and p fits once
		// per cat on the mat.
		assertEquals("023124", images);
	}

	@Test
	public void disjointSumCopiesTheSecondGraph()
		throws ExceptionIO
	{
		Graph[] g = load("p: [Cat: Tom *x] [Mat *y] (on ?x ?y)\na: [Cat *x] [Mat *y] (on ?x ?y)");
		m_environment.graphDisjointSum(g[1], g[0]);
		// Adding p into a gives a 3 + 3 = 6 nodes and leaves p at 3 nodes.
		assertEquals("3 6 1", g[0].size() + " " + g[1].size() + " " + m_environment.projectionNum(g[0], g[1]));
	}

	@Test
	public void normalizeMergesAnIndividualsConcepts()
		throws ExceptionIO
	{
		Graph[] g = load("p: [Cat: Tom *x] [Mat *m] (on ?x ?m)\ng: [Cat: Tom] [Mat *m] [Cat: Felix] [Cat: Tom *y] (on ?y ?m)");
		m_environment.graphNormalize(g[1]);
		// The two Tom concepts merge, so five nodes become four and p then fits once.
		assertEquals("4 1", g[1].size() + " " + m_environment.projectionNum(g[0], g[1]));
	}

	@Test
	public void errorsNameWhatIsAtFault()
		throws ExceptionIO
	{
		assertEquals("BCGCT", assertThrows(ExceptionIO.class, () -> m_environment.loadGraphs(null, IOHandler.Format.BCGCT)).getMessage());
		assertEquals("bad", assertThrows(ExceptionIO.class, () -> load("a: [Cat]\nbad")).getMessage());
		assertEquals("y", assertThrows(ExceptionIO.class, () -> load("c: [Cat *x] (on ?x ?y)")).getMessage());
		Graph a = m_environment.findGraph("a");
		m_environment.deleteGraph(a);
		// The deleted graph's handle still exists, but using it is expected to throw.
		assertEquals("0: Not a graph.", assertThrows(ExceptionIncorrectType.class, () -> a.size()).toString());
		assertEquals("Unknown error: 7", new ExceptionIncorrectType(99, "7").toString());
	}
}
