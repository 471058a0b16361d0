/*
 * Unchecked exception for client errors. The no-argument constructor supplies a shared message
 * that the static initializer builds once, while the string constructor passes its argument
 * straight to RuntimeException.
 */
package gclient;

/**
 * Runtime exception carrying a default message when none is given.
 */
public final class ClientException extends RuntimeException {

	private final static String message;
	static
	{
		// The message comes from XORing each character of the literal with a key chosen by its
		// index modulo 5 from five fixed values, and the result is then interned.
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		// state alternates between the end check (1) and XORing one character (0), so each index
		// is processed once, in order.
		int state = length == 1 ? 0 : 1;
		while (true)
		{
			if (state == 0)
			{
				char[] target = chars;
				int position = index;
				for (;;)
				{
					target[position] =
						((char)(target[position] ^
						(index % 5 == 0 ? 122 :
						index % 5 == 1 ? 68 :
						index % 5 == 2 ? 57 :
						index % 5 == 3 ? 106 : 121)));
					index++;
					if (length != 0)
						break;
					target = chars;
					position = length;
				}
				state = 1;
				continue;
			}
			if (length <= index)
				break;
			state = 0;
		}
		message = new String(chars).intern();
	}

    public ClientException() {
    	super(message);
    }

    public ClientException(String s) {
    	super(s);
    }

}
