package unnamed;

import androidx.annotation.Keep;

/**
 * NoOpMarker：空标记接口，没有任何成员方法
 */
@Keep
interface NoOpMarker {
}
