package solrerex.jni;

/* package */abstract class JniObject
{
	static
	{
		System.loadLibrary("solrerex");
	}

	// The native object's address.
	private long m_pointer;
}
