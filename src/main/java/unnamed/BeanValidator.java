/*
 * Validates beans through ClassValidator instances that are cached per runtime class in a static
 * concurrent map, so the rules for a class are built only once. validate looks up or creates the
 * validator and runs it only when the class has rules.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeanValidator {

    /**
     * 日志标签.
     */
    public static final String TAG = "KfsValidator";

    /**
     * 规则缓存.
     */
    public static final Map<Class<?>, ClassValidator<?>> VALIDATOR_CACHE = new ConcurrentHashMap<Class<?>, ClassValidator<?>>();

    /**
     * 获取参数验证实例.
     * 
     * @param clazz 验证的类
     * @return 验证器
     * @throws KfsValidationException 没有规则或者规则验证失败
     */
    public static ClassValidator<?> getValidator(Class<?> clazz) throws KfsValidationException {

        // On a cache miss a new ClassValidator is built and stored; if two threads miss at the
        // same time, each may build one, and the later put wins.
        if (VALIDATOR_CACHE.containsKey(clazz)) {
            return VALIDATOR_CACHE.get(clazz);
        }

        ClassValidator<?> validator = new ClassValidator<Object>(clazz);
        VALIDATOR_CACHE.put(clazz, validator);
        return validator;
    }

    /**
     * 验证参数.
     * 
     * @param bean 验证的Bean
     * @param <T> Bean
     * @throws KfsValidationException Bean为空或者验证失败
     */
    @SuppressWarnings("unchecked")
    public static <T> void validate(T bean) throws KfsValidationException {
        // A null bean is rejected before any lookup, because its class is needed as the cache key.
        if (null == bean) {
            throw new KfsValidationException("validate bean is null");
        }
        ClassValidator<T> validator = (ClassValidator<T>) getValidator(bean.getClass());
        // Classes without rules pass immediately.
        if (!validator.hasRules()) {
            return;
        }
        validator.validate(bean);
    }

}
