/*
 * Holds one "declare parents" entry: its source text, an extends-or-implements flag, the super
 * type, and the type list parsed from a type name. Parsing happens once, in the constructor. A
 * ClassNotFoundException from parsing is stored rather than thrown. getTypes then rethrows it on
 * every call.
 */
package unnamed;

import java.lang.reflect.Type;

public class DeclareParentsInfo implements AnnotationInfo{
	private TextSource source;
	private boolean isExtends;
	private ReflectType<?> superType;
	private Type[] type;
	private String typeName;
	private boolean classNotFound = false;
	private String errorMessage;
	public DeclareParentsInfo(String src,String typeName,boolean isExtends,ReflectType<?> clazz){
		this.source = new StringValue(src);
		this.isExtends = isExtends;
		this.superType = clazz;
		this.typeName = typeName;
	    try {
	    	this.type = TypeListParser.parse(typeName, clazz.getJavaClass());
	    }catch(ClassNotFoundException cnfe) {
	    	classNotFound = true;
	    	this.errorMessage = cnfe.getMessage();
	    }
	}

	@Override
	public boolean isImplements() {
		// Implements is simply the negation of the extends flag, so exactly one of the two is
		// true.
		return !isExtends;
	}

	@Override
	public ReflectType getSuperType() {
		return superType;
	}

	@Override
	public Type[] getTypes() throws ClassNotFoundException{
		// Rethrows the parse failure recorded in the constructor, keeping its message; type stays
		// null in that case.
		if(classNotFound)throw new ClassNotFoundException(errorMessage);
		return type;
	}

	@Override
	public TextSource getSource() {
		return source;
	}

	@Override
	public boolean isExtends() {
		return isExtends;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("declare parents : ");
		sb.append(this.getSource().getText());
		if(this.isExtends()) {
			sb.append(" extends ");
		} else {
			sb.append(" implements ");
		}
		sb.append(typeName);
		return sb.toString();
	}
}
