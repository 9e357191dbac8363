/*
 * Signals a load or input failure, with a code and object id.
 */
package solrerex.base;

public class ExceptionIO
	extends Exception
{
	public ExceptionIO(int code, String objectId)
	{
		super(code, objectId);
	}
}
