/*
 * Parses a label string into text, an optional icon and an alignment code, using braces around an
 * icon name. A leading {name} gives alignment 4, and a trailing {name} gives alignment 2. When
 * TagIndex.mode is 0 the first matching form decides the result; otherwise parsing carries on to
 * the final lines, which set the text to the whole string with alignment 2.
 */
package gclient;

import javax.swing.Icon;

public class IconLabelSpec
{
	private Icon icon;

	private String text;

	private int alignment;

	public IconLabelSpec(String s)
	{
		int i = TagIndex.mode;
		icon = null;
		text = "";
		alignment = 2;
		if(s == null)
			return;
		if(s.startsWith("{"))
		{
			// If no '}' exists, j is -1, so text becomes the whole string trimmed and no icon
			// loads.
			int j = s.indexOf("}");
			text = s.substring(j + 1).trim();
			alignment = 4;
			if(j > 0)
				icon = AppContext.loadIcon(null, s.substring(1, j).trim(), true);
			if(i == 0)
				return;
		}
		if(s.endsWith("}"))
		{
			int k = s.lastIndexOf("{");
			if(k < 0)
			{
				text = s;
				alignment = 2;
				if(i != 0)
				{
					text = s.substring(0, k).trim();
					alignment = 2;
					icon = AppContext.loadIcon(null, s.substring(k + 1, s.length() - 1).trim(), true);
				}
			} else
			{
				text = s.substring(0, k).trim();
				alignment = 2;
				icon = AppContext.loadIcon(null, s.substring(k + 1, s.length() - 1).trim(), true);
			}
			if(i == 0)
				return;
		}
		text = s;
		alignment = 2;
	}

	public String getText()
	{
		return text;
	}

	public Icon getIcon()
	{
		return icon;
	}

	public int getAlignment()
	{
		return alignment;
	}

	@Override
	public String toString()
	{
		return text;
	}
}
