/*
 * Static helpers for text handling. They find whitespace boundaries, run substitution passes over
 * a StringBuilder, pick the next token, and split a parameter line. Each substitution pass edits
 * the builder in place and resumes scanning after the text it inserts, so inserted text is not
 * scanned again. expandFormatBlocks and the package-level expandPositionalArgs both fill the
 * static pendingArgs just before the private expandPositionalArgs reads it. Because that vector is
 * shared by every caller, the fill and the read must not be separated by another call. parseParams
 * splits a line into a positional list and a map of named values.
 */
package gclient;

import java.util.TreeMap;
import java.util.Vector;

public class Codec{
	//key under which parseParams stores the text following the first line break
	private static final String remainderKey = "".intern();
	//arguments substituted by expandPositionalArgs
	private static Vector pendingArgs = new Vector();
	public static int indexOfWhitespace (CharSequence str){ return indexOfWhitespace(str,0,str.length()); }
	public static int indexOfWhitespace (CharSequence str, int start){ return indexOfWhitespace(str,start,str.length()); }
	/**
	 * Returns the first index in [start,end) holding whitespace, or -1; end must not exceed the
	 * length, or charAt throws.
	 */
	public static int indexOfWhitespace (CharSequence str, int start, int end){
		for (int i=start; i<end; i++){
			if (Character.isWhitespace(str.charAt(i))){ return i; }
		}
		return -1;
	}
	public static int indexOfNonWhitespace (CharSequence str){ return indexOfNonWhitespace(str,0,str.length()); }
	public static int indexOfNonWhitespace (CharSequence str, int start){ return indexOfNonWhitespace(str,start,str.length()); }
	/**
	 * parseParams uses this to find where the text after a line break begins.
	 */
	public static int indexOfNonWhitespace (CharSequence str, int start, int end){
		for (int i=start; i<end; i++){
			if (!Character.isWhitespace(str.charAt(i))){ return i; }
		}
		return -1;
	}
	public static StringBuilder replaceIndexedRefs (final StringBuilder sb){
		int lastInstance = 0;
		final String marker = "";
		while (true){
			int instance = sb.indexOf(marker,lastInstance);
			if (instance < 0 || marker.length() == 0){ //an empty marker marks nothing
				return sb;
			}
			// Reads the decimal digits after the marker character, so digits "12" give 1*10+2 =
			// 12.
			int matchEnd = instance+1, lineIndex = 0;
			while (matchEnd < sb.length() && Character.isDigit(sb.charAt(matchEnd))){
				lineIndex = lineIndex*10 + Character.digit(sb.charAt(matchEnd), 10);
				matchEnd++;
			}
			String replacement = AppContext.getTextLine(lineIndex);
			if (matchEnd > (instance+1) && replacement != null){
				sb.replace(instance,matchEnd,replacement);
				lastInstance = instance + replacement.length();
			} else {
				// With no digits or no matching line, scanning resumes after the digits; a marker
				// followed by '#' is deleted, leaving the '#' as text.
				lastInstance = matchEnd;
				if (sb.length() > (instance+1) && sb.charAt(instance+1) == '#'){
					sb.deleteCharAt(instance);
				}
			}
		}
	}

	private static StringBuilder expandPositionalArgs (final StringBuilder sb){
		int lastInstance = 0;
		final String marker = "";
		while (true){
			int instance = sb.indexOf(marker,lastInstance);
			if (instance < 0 || marker.length() == 0){ //an empty marker marks nothing
				return sb;
			} else if (instance+1 == sb.length()){ //headless formatting char at the end of string
				return sb;
			}
			char argRefChar = sb.charAt(instance+1);
			// Removes the '%', keeps the character before it, and resumes past that character.
			if (argRefChar == '%'){ //escaped % character
				sb.deleteCharAt(instance+1);
				lastInstance = instance+1;
				continue;
			} else if (!Character.isDigit(argRefChar)){
				lastInstance = instance+2;
				continue;
			}
			// Only one digit is read, so indices 0 to 9 are reachable and any further digits stay
			// as text.
			int argIndex = Character.digit(argRefChar, 10);
			if (argIndex < pendingArgs.size()){
				String replacement = (String)pendingArgs.get(argIndex);
				sb.replace(instance,instance+2,replacement);
				lastInstance = instance + replacement.length();
			} else {
				sb.deleteCharAt(instance);
				sb.deleteCharAt(instance);
				lastInstance = instance;
			}
		}
	}
	//fills the positional references of a template with the given arguments (TokenSkipper.expandTemplate)
	static StringBuilder expandPositionalArgs (final StringBuilder sb, final Vector args){
		// Copies the caller's arguments into the shared vector that the private pass reads.
		pendingArgs.clear();
		pendingArgs.addAll(args);
		return expandPositionalArgs(sb);
	}
	public static StringBuilder expandFormatBlocks (final StringBuilder sb){
		int lastInstance = 0;
		final String marker = "";
		while (true){
			int instance = sb.indexOf(marker,lastInstance);
			if (instance < 0 || marker.length() == 0){ //an empty marker marks nothing
				return sb;
			} else if (instance+1 == sb.length()){ //headless formatting char at the end of string
				return sb;
			}
			// The length acts as a sentinel meaning no ':' was seen.
			int fmtCallArgsIndex = sb.length();
			int blockEnd = instance+1;
			while (blockEnd < sb.length()){
				if (sb.charAt(blockEnd) == ':'){ //the last ':' before the block end starts the arguments
					fmtCallArgsIndex = blockEnd;
				} else if (sb.charAt(blockEnd) == '}'){ //end of format block
					break;
				}
				blockEnd++;
			}
			// An unterminated block ends the whole pass, so any later blocks stay unexpanded.
			if (blockEnd == sb.length()){ //unterminated format block
				return sb;
			}
			// Without a colon, the whole body is the format name, and the argument loop below adds
			// nothing.
			if (fmtCallArgsIndex == sb.length()){
				fmtCallArgsIndex = blockEnd;
			}
			String formatName = sb.substring(instance+1,fmtCallArgsIndex);
			String format = AppContext.getString(formatName);
			// An empty format leaves the block untouched, and scanning continues after its '}'.
			StringBuilder formatStr = format.equals("") ? null : new StringBuilder(format);
			if (formatStr != null){
				int argIndex = fmtCallArgsIndex+1;
				pendingArgs.clear();
				// Commas split the argument region and each piece is trimmed, so "name:a, b"
				// yields "a" and "b"; "name:" yields one empty argument.
				for (int i=fmtCallArgsIndex+1; i<blockEnd; i++){
					if (sb.charAt(i) == ','){
						pendingArgs.add(sb.substring(argIndex,i).trim());
						argIndex = i+1;
					}
				}
				if (argIndex <= blockEnd){ //last arg
					pendingArgs.add(sb.substring(argIndex,blockEnd).trim());
				}
				StringBuilder replacement = expandPositionalArgs(formatStr); //substitute the collected arguments into the format string
				sb.replace(instance,blockEnd+1,replacement.toString());
				lastInstance = instance + replacement.length();
				continue;
			}
			lastInstance = blockEnd+1;
		}
	}
	public static Token nextToken (final StringBuilder sb, final int startIndex){
		// A complete handler yields a token right after the handler's length. Otherwise
		// TokenSkipper.skip runs on the builder first, and a RESCAN handler is replaced by a fresh
		// lookup at the same index.
		Settings handler = Token.findHandler(sb,startIndex);
		if (handler.isComplete()){
			return new Token(handler,sb,startIndex+handler.length());
		} else {
			TokenSkipper.skip(sb,startIndex);
			if (handler == Settings.RESCAN){
				handler = Token.findHandler(sb,startIndex);
			}
			return new Token(handler,sb,startIndex+handler.length());
		}
	}
	//splits a parameter line into positional values and named key=value pairs
	public static void parseParams (Vector positional, TreeMap named, StringBuilder sb, int start, int end){
		// Clamps end so an oversized range stops at the builder's length.
		int limit = end < sb.length() ? end : sb.length();
		boolean quote = false;
		int parenCount = 0;
		String nextK = null;
		char c = ' ', lastC = ' ';
		int wordStart = start;
		int i = start;
		while (i < limit){
			lastC = c;
			c = sb.charAt(i);
			// A line break ends parsing even inside quotes. The pending word is flushed, and the
			// text from the next non-whitespace character is stored under remainderKey.
			if (c == '\r' || c == '\n'){
				if (!Character.isWhitespace(lastC)){
					String nextStr = unquotedSlice(sb, wordStart, i);
					if (nextK == null){
						positional.add(nextStr);
					} else {
						named.put(nextK,nextStr);
					}
				}
				{
					int remainderStart = indexOfNonWhitespace(sb, i);
					if (remainderStart >= 0){
						named.put(remainderKey,sb.substring(remainderStart));
					}
				}
				break;
			}
			// A quote preceded by a backslash does not close the quoted run, so whitespace inside
			// quotes never splits a word.
			if (c == '"'){
				if (!quote){
					quote = true;
					if (Character.isWhitespace(lastC)){
						wordStart = i;
					}
				} else if (lastC != '\\'){
					quote = false;
				}
			} else if (!quote){
				// Parentheses nest, and whitespace or '=' inside them does not split; an unmatched
				// ')' counts as an ordinary character.
				if (c == '('){
					if (parenCount <= 0 && Character.isWhitespace(lastC)){
						wordStart = i;
					}
					parenCount++;
				} else if (c == ')' && parenCount > 0){
					parenCount--;
				} else if (parenCount <= 0){
					if (c == '='){
						// Only the first '=' of a word makes a lower-cased key, so "Mode=a=b"
						// gives key "mode" with value "a=b".
						if (nextK == null){
							nextK = unquotedSlice(sb, wordStart, i).toLowerCase();
							wordStart = i+1;
						}
					} else if (Character.isWhitespace(c)){
						if (!Character.isWhitespace(lastC)){
							String nextStr = unquotedSlice(sb, wordStart, i);
							if (nextK == null){
								positional.add(nextStr);
							} else {
								named.put(nextK,nextStr);
							}
							nextK = null;
						}
					} else if (Character.isWhitespace(lastC)){
						wordStart = i;
					}//end if(whitespace)
				}//end if(parenCount)
			}//end if(quote)
			i++;
		}//end foreach(char)
		// Flushes the last word. After a line break, c is whitespace, so nothing is added twice,
		// and an empty range adds nothing.
		if (!Character.isWhitespace(c)){
			String nextStr = unquotedSlice(sb, wordStart, limit);
			if (nextK == null){
				positional.add(nextStr);
			} else {
				named.put(nextK,nextStr);
			}
		}
	}
	/**
	 * Strips one quote from each end, so "\"x\"" gives x and a lone quote gives an empty string.
	 */
	private static String unquotedSlice (StringBuilder sb, int start, int end){
		if (end <= start){ return ""; }
		if (sb.charAt(start) == '"'){ start++; }
		if (sb.charAt(end-1) == '"'){ end--; }
		if (end - start < 1){ return ""; }
		return sb.substring(start,end);
	}
}
