/*
 * A ParentNode with a fixed title, which on creation is given an owner and registered with
 * TextUtil.
 */
package gclient;

class TitledNode extends ParentNode
{
    private static final String title = decode("");

    // Strings are stored XOR-masked with a five-value key

    private static String decode(String s)
    {
        // Each char is XORed with a mask chosen by its index mod 5, and the result is interned.
        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int mask;

            switch (i % 5)
            {
                case 0:  mask = 6;   break;
                case 1:  mask = 67;  break;
                case 2:  mask = 122; break;
                case 3:  mask = 39;  break;
                default: mask = 54;  break;
            }

            chars[i] = (char) (chars[i] ^ mask);
        }

        return new String(chars).intern();
    }

    @Override
    protected String getTitle()
    {
        return title;
    }

    protected TitledNode(String name, Owner owner)
    {
        super(name);
        // The owner is set before registration, so TextUtil receives a node that already has one.
        setOwner(owner);
        TextUtil.register(this);
    }
}
