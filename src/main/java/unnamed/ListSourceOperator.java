/*
 * Binds BaseOperator to Item values, built from either a single item or a keyframe list.
 * createOperator wraps the inherited keyframes in an ItemSource animation.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public class ListSourceOperator extends BaseOperator<Item, Item> {

  public ListSourceOperator(Item item) {
    super(item);
  }
  public ListSourceOperator(List<Keyframe<Item>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<Item, Item> createOperator() {
    // Each call builds a new ItemSource over the keyframes inherited from BaseOperator.
    ItemSource listAnimation = new ItemSource(keyframes);
    return listAnimation;
  }
}
