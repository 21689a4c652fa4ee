package unnamed;

public class NamedValue implements KeyValuePair
{
    private final String name;
    private final String value;

    /**
     * Creates a name/value pair.
     *
     * @param name the attribute's name.
     * @param value the attribute's value.
     */
    public NamedValue( final String name, final String value ) {
        // Only the name is required. The value may be null.
        if ( name == null ) {
            throw new IllegalArgumentException( "Name may not be null" );
        }
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.value;
    }

}
