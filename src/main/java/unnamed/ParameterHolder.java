/*
 * Gives implementers one accessor for their DomainParameters3.
 */
package unnamed;

public interface ParameterHolder {
    DomainParameters3 getParameters();
}
