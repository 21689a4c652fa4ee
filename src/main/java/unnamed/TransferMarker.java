package unnamed;

/**
 * 标记接口
 */
@KeepAnnotation
interface TransferMarker {

}
