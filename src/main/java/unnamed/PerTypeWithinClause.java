/*
 * AspectJ pertypewithin per-clause that keeps its type pattern as a StringValue, returns it from
 * resolve and prints it in pertypewithin(...) form.
 */
package unnamed;

import org.aspectj.lang.reflect.PerClauseKind;

public class PerTypeWithinClause extends PerClauseImpl implements Resolver {

	private TextSource typePattern;
	
	public PerTypeWithinClause(PerClauseKind kind,String typePatternString) {
		super(kind);		
		this.typePattern = new StringValue(typePatternString);
	}


	@Override
	public TextSource resolve() {
		return typePattern;
	}

	@Override
	public String toString() {
		return "pertypewithin("+ this.typePattern.getText()+")";
	}

}
