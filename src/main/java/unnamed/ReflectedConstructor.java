/*
 * Describes a constructor or static initializer, named <clinit> when the modifiers are static and
 * <init> otherwise, and can resolve the matching reflective Constructor.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

class ReflectedConstructor extends CodeSignatureBase implements ConstructorMember {

	ReflectedConstructor(int mod, Class<?> rtype) {
		super(mod, // static initializers are named <clinit>, constructors <init>
				Modifier.isStatic(mod) ? "<clinit>" : "<init>", rtype, EmptyArrays.CLASSES,
				EmptyArrays.STRINGS, EmptyArrays.CLASSES
		);
	}

	ReflectedConstructor(String sig) {
		super(sig);
	}

	@Override
	public String getName() {
		return Modifier.isStatic(getModifiers()) ? "<clinit>" : "<init>";
	}

	@Override
	public Constructor getConstructor() {
		// Resolves it on first use from the declaring type and parameter types; any exception
		// leaves it null, so the lookup is tried again on the next call.
		if (cachedConstructor == null)
			try {
				cachedConstructor = getDeclaringType().getDeclaredConstructor(getParameterTypes());
			} catch (Exception e) {
			}
		return cachedConstructor;
	}

	/** cached Constructor */
	private Constructor<?> cachedConstructor;

	@Override
	protected String describe(SignaturePrinter printer) {
		return printer.formatModifiers(getModifiers()) + printer.formatTypeName(getDeclaringType(), getDeclaringTypeName()) + "."
				+ getName();
	}
}
