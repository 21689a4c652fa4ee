package unnamed;

import androidx.annotation.Keep;

/**
 * 标记接口
 */
@Keep
interface TransferMarker {

}
