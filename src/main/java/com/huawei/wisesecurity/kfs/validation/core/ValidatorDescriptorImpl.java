/*
 * Maps a target class to the validator class registered for it, searching the target's superclass
 * and interface chain when there is no direct entry. The constructor registers each validator
 * under the type GenericTypeResolver resolves for it, and array types are also indexed by their
 * component type. resolveValidator checks a catch-all Object entry first, then the exact wrapped
 * type, then a recursive hierarchy search. A successful search result is cached back into
 * validatorsByType.
 */
package com.huawei.wisesecurity.kfs.validation.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.GenericTypeResolver;
import unnamed.Validator;
import unnamed.ValidatorResolver;

/**
 * 用于查找正确的Validator的描述类.
 */
public class ValidatorDescriptorImpl<A extends Annotation> implements ValidatorResolver<A> {
    /**
     * 按校验类型登记的Validator.
     */
    public final Map<Type, Class<? extends Validator<A, ?>>> validatorsByType =
            new ConcurrentHashMap<>();

    /**
     * 按数组元素类型登记的Validator.
     */
    public final Map<Type, Class<? extends Validator<A, ?>>> validatorsByArrayComponent =
            new ConcurrentHashMap<>();

    /**
     * Built by double-brace initialization, which creates an anonymous ConcurrentHashMap subclass
     * for each instance. It lets int and the other primitives match validators registered for
     * Integer and the other wrapper classes.
     */
    public final Map<Class<?>, Class<?>> primitiveToWrapper = new ConcurrentHashMap<Class<?>, Class<?>>(){
        {
            put(byte.class, Byte.class);
            put(short.class, Short.class);
            put(int.class, Integer.class);
            put(long.class, Long.class);
            put(float.class, Float.class);
            put(double.class, Double.class);
            put(char.class, Character.class);
            put(boolean.class, Boolean.class);
        }
    };

    @SafeVarargs
    public ValidatorDescriptorImpl(Class<? extends Validator<A, ?>>... validatorTypes) {
        for (Class<? extends Validator<A, ?>> validatorType : validatorTypes) {
            registerValidator(validatorType);
        }
    }

    /**
     * 尝试找出给定Class与validators之间匹配.
     */
    private Class<? extends Validator<A, ?>> findValidatorInHierarchy(
            Map<Type, Class<? extends Validator<A, ?>>> validators,
            Class<?> candidate) {
        // Works with findValidatorForType by mutual recursion. An exact key wins first. Then the
        // superclass chain is searched to the top before any interface, so a superclass match
        // beats one on an implemented interface.
        if (validators.containsKey(candidate)) {
            return validators.get(candidate);
        }

        Class<? extends Validator<A, ?>> potentialValidator =
                findValidatorForType(validators, candidate.getGenericSuperclass());

        if (potentialValidator != null) {
            return potentialValidator;
        }

        for (Type interf : candidate.getGenericInterfaces()) {
            potentialValidator = findValidatorForType(validators, interf);
            if (potentialValidator != null) {
                return potentialValidator;
            }
        }

        return null;
    }

    /**
     * 用于尝试找到给定类型与validators之间的匹配.
     */
    private Class<? extends Validator<A, ?>> findValidatorForType(
            Map<Type, Class<? extends Validator<A, ?>>> validators,
            Type componentType) {
        // Null ends the walk, since Object and interfaces have no generic superclass.
        if (componentType == null) {
            return null;
        }

        Class<? extends Validator<A, ?>> potentialValidator;
        if (componentType instanceof Class) {
            potentialValidator = findValidatorInHierarchy(validators, (Class<?>) componentType);
            if (potentialValidator != null) {
                return potentialValidator;
            }
        }

        if (componentType instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) componentType;
            // For a generic supertype such as List<String>, only the raw class is searched, and
            // its result is returned directly, found or null.
            if (pt.getRawType() instanceof Class<?>) {
                potentialValidator = findValidatorInHierarchy(validators, (Class<?>) pt.getRawType());
                return potentialValidator;
            }
        }

        return null;
    }

    private Class<?> toWrapperType(Class<?> clz) {
        if (primitiveToWrapper.containsKey(clz)) {
            return primitiveToWrapper.get(clz);
        }

        return clz;
    }
    private void registerValidator(Class<? extends Validator<A, ?>> validatorType) {
        Type typeParam = GenericTypeResolver.resolveType(validatorType);
        // Only plain Class results are registered; any other resolved Type is dropped without
        // error. A later validator for the same type replaces an earlier one.
        if (typeParam instanceof Class) {
            final Class<?> clazzValidatorType = (Class<?>) typeParam;
            // If the resolved type is CharSequence[], the validator is stored under CharSequence
            // in the component map as well as under the array class itself.
            if (clazzValidatorType.isArray()) {
                validatorsByArrayComponent.put(
                        clazzValidatorType.getComponentType(),
                        validatorType);
            }

            validatorsByType.put(typeParam, validatorType);
        }
    }

    @Override
    public Class<? extends Validator<A, ?>> resolveValidator(Class<?> targetType) {
        if (targetType == null) {
            return null;
        }

        final Class<?> wrappedTargetType = toWrapperType(targetType);
        // A validator registered for Object answers every target before any more specific entry is
        // checked.
        if (validatorsByType.containsKey(Object.class)) {
            return validatorsByType.get(Object.class);
        }

        if (validatorsByType.containsKey(wrappedTargetType)) {
            return validatorsByType.get(wrappedTargetType);
        } else {
            Class<? extends Validator<A, ?>> potentialValidator;
            // For arrays, only the component map is searched. With a CharSequence[] validator,
            // String[] finds it through String's CharSequence interface. A primitive component
            // such as int in int[] is looked up without wrapping.
            if (wrappedTargetType.isArray()) {
                potentialValidator = findValidatorForType(validatorsByArrayComponent, wrappedTargetType.getComponentType());
            } else {
                potentialValidator = findValidatorForType(validatorsByType, wrappedTargetType);
            }

            // ConcurrentHashMap rejects null values, so misses are not cached and are searched
            // again on each call. Hits are cached: with a Number validator, a target of int is
            // stored as Integer mapped to that validator.
            if (potentialValidator != null) {
                validatorsByType.put(wrappedTargetType, potentialValidator);
            }

            return potentialValidator;
        }
    }
}
