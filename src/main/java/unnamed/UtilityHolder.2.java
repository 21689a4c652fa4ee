package unnamed;

/**
 * Final, with no members besides the private constructor; only the annotation carries meaning.
 */
@HelperAnnotation
public final class UtilityHolder {
    private UtilityHolder() {
        // 私有构造器，防止实例化
    }
}
