/*
 * TextSource that always returns the string given at construction.
 */
package unnamed;

/**
 * 固定字符串的字符窜提供者
 */
public class StringValue implements TextSource
{
    private String value;

    /**
     * 由字符串构造TextSource对象
     * @param t 提供的字符串
     */
    public StringValue(String t)
    {
        value = t;
    }

    @Override
    public String getText()
    {
        return value;
    }

    @Override
    public String toString()
    {
        // Returns null if constructed with null.
        return getText();
    }
}
