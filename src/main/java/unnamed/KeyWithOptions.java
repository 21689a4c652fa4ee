package unnamed;

/**
 * Flag base that also carries the key options it was built with.
 */
public class KeyWithOptions extends FlagBase
{

    private KeyOptions options;

    public KeyWithOptions(boolean flag, KeyOptions keyoptions)
    {
        super(flag);
        options = keyoptions;
    }

    public KeyOptions getOptions()
    {
        return options;
    }
}
