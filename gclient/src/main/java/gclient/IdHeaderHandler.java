/*
 * Splits a token's text into an optional case-insensitive "id=" channel prefix and a following
 * token. process stores that token, given the current command context, as the first child. It then
 * stores a Responder looked up by that token's name plus "-" plus the channel as the second child.
 * execute later passes the stored token to that responder. The handler reports itself as terminal
 * and not optional.
 */
package gclient;

class IdHeaderHandler extends Settings
{
  private static final String channelTag;

  IdHeaderHandler()
  {
    super(null);
  }

  @Override
  protected byte[] getKeyBytes()
  {
    return new byte[] {};
  }

  @Override
  boolean isTerminal()
  {
    return true;
  }

  @Override
  boolean isOptional()
  {
    return false;
  }

  @Override
  protected void process(Token token)
  {
    // Text without a usable prefix keeps the default tag as the channel and is parsed from index
    // 0.
    String channel = channelTag;
    int line;
    // For example, "ID=Red go" yields the channel "red", and parsing resumes at the index of 'g'.
    // The text must be longer than three characters for a prefix to count.
    if ((Token.getText(token).length() > 3) && ((Token.getText(token).charAt(0) == 'I') || (Token.getText(token).charAt(0) == 'i')) && ((Token.getText(token).charAt(1) == 'D') || (Token.getText(token).charAt(1) == 'd')) && (Token.getText(token).charAt(2) == '='))
    {
      line = Codec.indexOfWhitespace(Token.getText(token), 3);
      // If no whitespace follows the channel name, or nothing follows that whitespace, no children
      // are added.
      if (line < 0) return;
      channel = Token.getText(token).substring(3, line).toLowerCase();
      line = Codec.indexOfNonWhitespace(Token.getText(token), line);
      if (line < 0) return;
    }
    else
    {
      line = 0;
    }
    Token lengthToken = Codec.nextToken(Token.getText(token), line);
    Token.setContext(lengthToken, Commands.getContext());
    Responder symbol = Token.symbolFor(Token.getName(lengthToken) + '-' + channel);

    Token.getChildren(token).add(lengthToken);
    Token.getChildren(token).add(symbol);
  }

  @Override
  protected void execute(Token token)
  {
    // This skips tokens whose process step returned early and added no children.
    if (Token.getChildren(token).size() < 2) {
      return;
    }
    Token lengthToken = (Token)Token.getChildren(token).elementAt(0);
    Responder symbol = (Responder)Token.getChildren(token).elementAt(1);
    symbol.respond(lengthToken);
  }

  // Decodes the default channel tag with a repeating XOR key.
  static
  {
    final byte[] key = { 10, 17, 4, 70, 61 };
    final char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      chars[i] = ((char)(chars[i] ^ key[i % key.length]));
    }
    channelTag = new String(chars).intern();
  }
}
