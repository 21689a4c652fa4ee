/*
 * Gives AbstractTransferBase a concrete final subclass that adds no members.
 */
package unnamed;

public final class DefaultTransferBase extends AbstractTransferBase {}
