/*
 * A StoreSelector that matches a DaneRecord whose tag equals name; any other object fails the cast
 * with a ClassCastException.
 */
package unnamed;

public class TagMatcher implements StoreSelector {

	private final String name;

	TagMatcher(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public Object clone() {
		return this;
	}

	@Override
	public boolean matches(Object obj) {
		DaneRecord rec = (DaneRecord) obj;
		return rec.getTag().equals(name);
	}

}
