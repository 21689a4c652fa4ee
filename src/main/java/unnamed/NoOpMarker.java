package unnamed;

/**
 * NoOpMarker：空标记接口，没有任何成员方法
 */
@KeepAnnotation
interface NoOpMarker {
}
