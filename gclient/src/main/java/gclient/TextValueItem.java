/*
 * Config subtype that adds only package-level constructors, with or without an initial value.
 */
package gclient;

public class TextValueItem extends Config
{

	TextValueItem(String value)
	{
		super(value);
	}

	TextValueItem()
	{
	}
}
