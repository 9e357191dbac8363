import solrerex.base.*;

/**
 * Prints the graphs of a file, their nodes, and the projections of each into each other.
 */
public class Example
{
	public static void main(String[] args)
		throws java.lang.Exception
	{
		Environment environment = new solrerex.jni.Environment();
		environment.loadSupport(new java.io.FileInputStream(args[0]), IOHandler.Format.AUTO);
		var graphs = environment.loadGraphs(new java.io.FileInputStream(args[1]), IOHandler.Format.AUTO);
		for( Graph g : graphs )
		{
			System.out.println(g);
			for( GraphObject o : g.nodes() )
				System.out.println("\t" + o.objectType() + " " + o.typeAsString() + " " + o.referentAsString());
		}
		for( Graph pattern : graphs )
			for( Graph target : graphs )
				if( !pattern.equals(target) )
					System.out.println(pattern.name() + " -> " + target.name() + ": " + environment.projectionNum(pattern, target));
	}
}
