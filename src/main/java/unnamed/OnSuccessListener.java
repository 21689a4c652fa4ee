package unnamed;

/**
 * Callback that receives a successful result.
 *
 * @param <TResult> The type of the received result.
 */
public interface OnSuccessListener<TResult> {
  /**
   * Receives the successful value, typed by TResult.
   */
  void onSuccess(TResult result);
}
