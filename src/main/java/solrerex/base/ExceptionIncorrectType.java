/*
 * Signals that an object, named by the identifier given at construction, is not of the expected
 * kind. The integer code, taken from the constants at the end of the class, selects the sentence
 * that toString appends to the identifier text built by the superclass.
 */
package solrerex.base;

public class ExceptionIncorrectType
	extends Exception
{
	public ExceptionIncorrectType(int code, String objectId)
	{
		super(code, objectId);
	}

	@Override
	public String toString()
	{
		String output = messageAsIdToString();
		// Codes without a case here, NOTYPE (0) among them, take the default branch. That branch
		// discards the identifier prefix and reports the raw message instead. For example, code 20
		// yields the prefix followed by "Not a concept.".
		switch( code() )
		{
			case ExceptionIncorrectType.INCORRECTPROPERTYTYPE:
				output += "Incorrect property type.";
				break;
			case ExceptionIncorrectType.NOTACONCEPT:
				output += "Not a concept.";
				break;
			case ExceptionIncorrectType.NOTARELATION:
				output += "Not a relation.";
				break;
			case ExceptionIncorrectType.NOTANESTING:
				output += "Not a nesting.";
				break;
			case ExceptionIncorrectType.NOTANINTERNALGRAPH:
				output += "Not an internal graph.";
				break;
			case ExceptionIncorrectType.NOTACOREFERENCECLASS:
				output += "Not a coreference class.";
				break;
			case ExceptionIncorrectType.NOTAGRAPH:
				output += "Not a graph.";
				break;
			case ExceptionIncorrectType.NOTARULE:
				output += "Not a rule.";
				break;
			case ExceptionIncorrectType.NOTACONSTRAINT:
				output += "Not a constraint.";
				break;
			default:
				output = "Unknown error: " + this.getMessage();
		}
		return output;
	}

	static final int NOTYPE = 0;
	static final int INCORRECTPROPERTYTYPE = 10;
	static final int NOTACONCEPT = 20;
	static final int NOTARELATION = 21;
	static final int NOTANESTING = 22;
	static final int NOTANINTERNALGRAPH = 23;
	static final int NOTACOREFERENCECLASS = 24;
	static final int NOTAGRAPH = 30;
	static final int NOTARULE = 31;
	static final int NOTACONSTRAINT = 32;
}
