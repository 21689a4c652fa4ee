/*
 * Pairs a TransferRule with the checked state held by FlagBase.
 */
package unnamed;

public class TransferPolicy extends FlagBase {
  private final TransferRule policy;
  
  public TransferPolicy(boolean checked, TransferRule policy) {
    super(checked);
    this.policy = policy;
  }
  
  public TransferRule getPolicy() {
    return this.policy;
  }
}
