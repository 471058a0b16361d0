package gclient;

/**
 * Runtime exception carrying a default message when none is given.
 */
public final class ClientException extends RuntimeException {

	private final static String message;
	static
	{
		char[] str1 = "".toCharArray();
		int i1 = str1.length;
		int i3 = 0;
		int i2 = i1 == 1 ? 0 : 1;
		while (true)
		{
			if (i2 == 0)
			{
				char[] arrayOfChar3 = str1;
				int i4 = i3;
				for (;;)
				{
					arrayOfChar3[i4] =
						((char)(arrayOfChar3[i4] ^
						(i3 % 5 == 0 ? 122 :
						i3 % 5 == 1 ? 68 :
						i3 % 5 == 2 ? 57 :
						i3 % 5 == 3 ? 106 : 121)));
					i3++;
					if (i1 != 0)
						break;
					arrayOfChar3 = str1;
					i4 = i1;
				}
				i2 = 1;
				continue;
			}
			if (i1 <= i3)
				break;
			i2 = 0;
		}
		message = new String(str1).intern();
	}

    public ClientException() {
    	super(message);
    }

    public ClientException(String s) {
    	super(s);
    }

}
