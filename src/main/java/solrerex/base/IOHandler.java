/*
 * Holds the input formats and boolean reader options used when loading streams.
 */
package solrerex.base;

public class IOHandler
{
	public enum Format { AUTO, BCGCT, LINEARFORM, CGIF, COGXML, FIG };
	public enum ConfigPropertyBool { KEEPGRAPHOBJECTIDENTIFIERS, AUTOCREATETYPES, AUTOCREATEINDIVIDUALS };
}
