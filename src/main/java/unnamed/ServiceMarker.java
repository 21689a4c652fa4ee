package unnamed;

import androidx.annotation.Keep;

/**
 * Interface with no members, carrying only KeepAnnotation.
 */
@Keep
interface ServiceMarker {}
