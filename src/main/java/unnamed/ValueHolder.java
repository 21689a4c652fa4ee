/*
 * Wraps one Object; valueAsString and toString both throw NullPointerException when it is null.
 */
package unnamed;

public class ValueHolder {
	protected Object value;

	public ValueHolder(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public String valueAsString() {
		return value.toString();
	}

	@Override
	public String toString() {
		return value.toString();
	}
}
