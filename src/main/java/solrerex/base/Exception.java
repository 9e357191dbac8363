package solrerex.base;

/**
 * A code, and the id of the object at fault as the message.
 */
public class Exception
	extends java.lang.Exception
{
	public Exception(int code, String objectId)
	{
		super(objectId);
		m_code = code;
	}

	public int code()
	{
		return m_code;
	}

	// The object id and ": ", or "" where there is none.
	public String messageAsIdToString()
	{
		return ( getMessage() == null ) ? "" : getMessage() + ": ";
	}

	private int m_code;
}
