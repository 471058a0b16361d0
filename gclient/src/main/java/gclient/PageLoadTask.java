/*
 * Runnable that loads a URL into a CopyOwner's editor. It clears the text and one document
 * property, tries to drop the owner's style sheet, then sets the page, records the URL string
 * under a second property and marks the owner loaded. Any exception ends the run and puts its text
 * in the status line.
 */
package gclient;

import java.net.URL;

import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;

class PageLoadTask implements Runnable
{
	final URL pageUrl;

	final CopyOwner owner;

	public void run()
	{
		try
		{
			CopyOwner.setText(owner, "");
			Document document = CopyOwner.getEditor(owner).getDocument();
			document.putProperty(strings[0], null);
			// Removal errors, including a cast failure on a non-HTML document, are ignored so the
			// page still loads.
			try
			{
				((HTMLDocument)document).getStyleSheet().removeStyleSheet(CopyOwner.getStyleSheet(owner));
			}
			catch(Exception exception) { }
			CopyOwner.getEditor(owner).setPage(pageUrl);
			// The document is fetched again because setPage can install a new document for a
			// different URL.
			CopyOwner.getEditor(owner).getDocument().putProperty(strings[1], pageUrl.toString());
			CopyOwner.setLoaded(owner, true);
		}
		catch(Exception exception1) { AppContext.setStatusText(exception1.toString()); }
	}

	PageLoadTask(CopyOwner owner, URL url)
	{
		this.owner = owner;
		pageUrl = url;
	}

	private static final String strings[];

	// Reverses the per-character XOR masking of the string table
	static 
	{
		String as[] = new String[2];
		char ac[] = "".toCharArray();
		int k = 0;
		while(k < ac.length)
		{
			char d0;
			// Both decode loops use the same five-step mask cycle.
			switch(k % 5)
			{
			case 0: // '\0'
				d0 = 'F';
				break;

			case 1: // '\001'
				d0 = '.';
				break;

			case 2: // '\002'
				d0 = '}';
				break;

			case 3: // '\003'
				d0 = '<';
				break;

			default:
				d0 = ']';
				break;
			}
			ac[k] = (char)(ac[k] ^ d0);
			k++;
		}

		as[0] = (new String(ac)).intern();
		ac = "".toCharArray();

		int l = 0;
		while(l < ac.length)
		{
			char d1;
			switch(l % 5)
			{
			case 0: // '\0'
				d1 = 'F';
				break;

			case 1: // '\001'
				d1 = '.';
				break;

			case 2: // '\002'
				d1 = '}';
				break;

			case 3: // '\003'
				d1 = '<';
				break;

			default:
				d1 = ']';
				break;
			}
			ac[l] = (char)(ac[l] ^ d1);
			l++;
		}

		as[1] = (new String(ac)).intern();
		strings = as;
	}
}
