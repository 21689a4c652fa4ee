/*
 * Describes a Java type through reflective queries. It combines plain java.lang.reflect results,
 * such as Method, Field and Constructor, with AspectJ-style ones: advice, pointcuts,
 * declare-annotation entries, checkers and precedence declarations. It extends Type and
 * AnnotatedElement, so an implementation can be used wherever either of those is expected. The
 * type parameter T ties getJavaClass, getTypeParameters and getEnumConstantsArray to the same
 * class. Lookups by name or signature throw a checked exception when nothing matches.
 */
package unnamed;

import org.aspectj.lang.annotation.Pointcut;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import org.aspectj.lang.reflect.AdviceKind;
import org.aspectj.lang.reflect.DeclareAnnotation;
import org.aspectj.lang.reflect.NoSuchAdviceException;
import org.aspectj.lang.reflect.NoSuchPointcutException;

public interface ReflectType<T> extends Type, AnnotatedElement {
   Method[] getDeclaredMethodArray();

   NamedTypeProperty getFieldOfType(String name, ReflectType<?> targetType) throws NoSuchFieldException;

   boolean isAspect();

   boolean isAnonymous();

   /**
    * Parameter and target types are given as ReflectType values, not Class objects, both here and
    * in the other signature lookups.
    */
   ParamSpecProvider findMethod(ReflectType<?> targetType, ReflectType<?>... parameterTypes) throws NoSuchMethodException;

   Constructor getDefaultConstructor();

   Advice getAdvice(String name) throws NoSuchAdviceException;

   Package getPackageInfo();

   NamedTypeProperty[] getDeclaredFieldInfos();

   MethodMetadata[] getDeclaredAdviceInfos();

   boolean isSynthetic();

   MethodMetadata findMethodInfo(String name, ReflectType<?> targetType, ReflectType<?>... parameterTypes) throws NoSuchMethodException;

   AnnotationInfo[] getDeclaredAnnotationInfos();

   ReflectType<?> getSuperType();

   MethodMetadata findDeclaredMethodInfo(String name, ReflectType<?> targetType, ReflectType<?>... parameterTypes) throws NoSuchMethodException;

   Method[] getMethodArray();

   /**
    * Takes any number of AdviceKind values, so a caller can ask for several kinds in one call.
    */
   Advice[] getAdvicesOfKinds(AdviceKind... kinds);

   NamedTypeProperty[] getFieldInfoArray();

   MethodMetadata[] getAllAdviceInfos();

   Pointcut getPointcut(String name) throws NoSuchPointcutException;

   T[] getEnumConstantsArray();

   Field getDeclaredFieldByName(String name) throws NoSuchFieldException;

   Method getEnclosingMethod();

   Constructor[] getDeclaredConstructorArray();

   Method getDeclaredMethodNamed(String name, ReflectType<?>... parameterTypes) throws NoSuchMethodException;

   NamedTypeProperty getDeclaredFieldOfType(String name, ReflectType<?> targetType) throws NoSuchFieldException;

   boolean isPrimitiveType();

   ReflectType<?> getComponentType();

   boolean isSealedType();

   Type getGenericSuperType();

   Constructor[] getConstructorArray();

   Advice getAdviceNamed(String name) throws NoSuchAdviceException;

   boolean isInstanceOf(Object object);

   ReflectType<?> getDeclaringType();

   ReflectType<?>[] getInterfaceTypes();

   ModifierSet getModifierSet();

   Field getFieldNamed(String name) throws NoSuchFieldException;

   Constructor getConstructorWithParams(ReflectType<?>... parameterTypes) throws NoSuchMethodException;

   int getModifiers();

   String getName();

   /**
    * The return type matches the generic signature of Class.getTypeParameters for the same T.
    */
   TypeVariable<Class<T>>[] getTypeParameters();

   ParamSpecProvider[] getMethodInfos();

   Pointcut[] getDeclaredPointcuts();

   ParamSpecProvider getMethodInfo(ReflectType<?> targetType, ReflectType<?>... parameterTypes) throws NoSuchMethodException;

   /**
    * Gives the plain Class that these lookups describe.
    */
   Class<T> getJavaClass();

   ParamSpecProvider[] getDeclaredMethodInfos();

   DeclareInfo[] getDeclaredDeclareInfos();

   Method getMethodNamed(String name, ReflectType<?>... parameterTypes) throws NoSuchMethodException;

   Constructor getConstructorOfParams(ReflectType<?>... parameterTypes) throws NoSuchMethodException;

   DeclareAnnotation[] getDeclareAnnotations();

   Pointcut[] getPointcuts();

   boolean isAspectInstance();

   Pointcut getPointcutNamed(String name) throws NoSuchPointcutException;

   ReflectType<?>[] getGenericInterfaces();

   boolean isMarkerInterface();

   Field[] getDeclaredJavaFields();

   Advice[] getAdvicesOfKindArray(AdviceKind... kinds);

   ReflectType<?>[] getDeclaredTypes();

   boolean isNested();

   CheckerInfo[] getDeclaredCheckers();

   boolean isEnumType();

   Field[] getJavaFields();

   PrecedenceInfo[] getDeclaredPrecedences();
}
