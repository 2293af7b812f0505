/*
 * Caches, per class, the reflection data a bean helper needs: its BeanInfo, its public
 * constructors, its property descriptors, the values of its public static final fields, and its
 * methods and fields grouped by name. The constructor is private, so forClass is the only way to
 * get a descriptor; it keeps one per class in a weak-keyed map of soft references and rebuilds the
 * descriptor once the old one has been cleared. A private builder fills each group on first use,
 * wraps it as unmodifiable and stores it in a field. The method, field, property and constant maps
 * are empty for a non-public class, while the accessible groups cover members of any visibility.
 */
package jallanex.core.helpers;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

import jallanex.core.lang.IntrospectionBeansException;
import jallanex.core.lang.feature.FeatureFactory;
import jallanex.core.lang.feature.LogFeature;

class BeanIntrospectDescriptor {
    private static final LogFeature log = FeatureFactory.getLog(BeanIntrospectDescriptor.class);
    /**
     * Keys are held weakly and descriptors softly, since a descriptor refers to its class, so an
     * entry may be dropped once its class is no longer otherwise reachable.
     */
    private static final Map classCache = new WeakHashMap();

    /**
     * Null is rejected first. The lookup and any build both run under the cache lock, so
     * concurrent calls never build two descriptors at once. A missing entry and a cleared
     * reference are handled alike and lead to a rebuild.
     */
    static BeanIntrospectDescriptor forClass(Class clazz) throws IntrospectionBeansException {
        if (clazz == null) throw new NullPointerException("argument is null.");

        synchronized (classCache) {
            Reference ref = (Reference) classCache.get(clazz);
            BeanIntrospectDescriptor results = ref == null ? null : (BeanIntrospectDescriptor) ref.get();
            if (results == null) {
                results = new BeanIntrospectDescriptor(clazz);
                // The descriptor is stored inside a SoftReference, which is why lookups cast the
                // map value to Reference and call get.
                classCache.put(clazz, new SoftReference(results));
            }
            return results;
        }
    }

    /**
     * Both IntrospectionException and SecurityException, whether raised while getting the BeanInfo
     * or while flushing, are rethrown as IntrospectionBeansException with the class name in the
     * message.
     */
    private BeanIntrospectDescriptor(Class clazz) throws IntrospectionBeansException {
        try {
            if (log.isDebugEnabled()) log.debug(new StringBuffer("get BeanInfo.")
                    .append(clazz.getName()).toString());
            beanInfo = Introspector.getBeanInfo(clazz);
            Class classToFlush = clazz;
            // After the BeanInfo is taken, the class and each of its superclasses up to the root
            // are flushed from the Introspector's own cache, so this descriptor holds the cached
            // BeanInfo.
            do {
                Introspector.flushFromCaches(classToFlush);
                classToFlush = classToFlush.getSuperclass();
            } while (classToFlush != null);
        } catch(SecurityException e) {
            throw new IntrospectionBeansException(new StringBuffer("Security error. ")
                    .append(clazz.getName()).toString(), e);
        } catch(IntrospectionException e) {
            throw new IntrospectionBeansException(new StringBuffer("Cannot get BeanInfo for object. ")
                    .append(clazz.getName()).toString(), e);
        }
    }

    /**
     * Set once in the constructor. Every field below stays null until its getter first builds it.
     */
    private final BeanInfo beanInfo;
    private Collection constructors;
    private Map propDesc;
    private Map methodGroup;
    private Map accessibleMethodGroup;
    private Map constants;
    private Map fieldGroup;
    private Map accessibleFieldGroup;

    /**
     * getConstructors returns only public constructors. If that call is denied, the error is
     * logged at debug level and an empty unmodifiable collection is returned instead of an
     * exception.
     */
    private Collection constructors() {
        Collection conses = new LinkedList();
        try {
            Constructor[] cs = getBeanClass().getConstructors();
            for (int i = 0; i < cs.length; ++i) {
                conses.add(cs[i]);
            }
        } catch (SecurityException e) {
            log.debug(new StringBuffer("Security error. ")
                    .append(getBeanClass().getName()).toString(), e);
        }
        return Collections.unmodifiableCollection(conses);
    }

    /**
     * A non-public bean class gets the empty map. Otherwise the walk fills lists keyed by name,
     * and each list is then replaced by an unmodifiable view through Entry.setValue, which changes
     * values only and so does not break the iteration over the entry set.
     */
    private Map methodGroup() {
        if (!Modifier.isPublic(getBeanClass().getModifiers())) {
            return Collections.EMPTY_MAP;
        }
        HashMap group = new HashMap();
        methodGroup0(group, getBeanClass());
        for(Iterator i = group.entrySet().iterator();i.hasNext();) {
            Map.Entry e = (Map.Entry)i.next();
            Collection coll = (Collection)e.getValue();
            e.setValue(Collections.unmodifiableCollection(coll));
        }
        return Collections.unmodifiableMap(group);
    }
    /**
     * Visits the declared methods of the class itself, then each interface depth first, then the
     * superclass, so each name's list begins with the most specific declaration and an overridden
     * method appears once per declaring type. Example: if B extends A and both declare public
     * run(), the list for run is [B.run, A.run], so a scan meets B.run first.
     */
    private void methodGroup0(Map group, Class clazz) {
        try {
            Method[] ms = clazz.getDeclaredMethods();
            for (int i = 0; i < ms.length; ++i) {
                Method m = ms[i];
                if (Modifier.isPublic(m.getModifiers())) {
                    // Without this, reflection from outside its package cannot invoke a public
                    // method declared in a non-public class.
                    if (!Modifier.isPublic(m.getDeclaringClass().getModifiers())) {
                        m.setAccessible(true);
                    }
                    Collection coll = (Collection)group.get(m.getName());
                    if (coll == null) {
                        coll = new LinkedList();
                        group.put(m.getName(), coll);
                    }
                    coll.add(m);
                }
            }
        } catch (SecurityException e) {
            log.debug(new StringBuffer("Security error. ")
                    .append(getBeanClass().getName()).toString(), e);
        }
        // A SecurityException above only loses the remaining members of this one class. The walk
        // still goes on into its interfaces and its superclass.
        Class[] interfaces = clazz.getInterfaces();
        for (int i = 0; i < interfaces.length; ++i) {
            Class c = interfaces[i];
            methodGroup0(group, c);
        }
        // An interface has no superclass to follow. For a class, the walk stops after
        // java.lang.Object, whose superclass is null.
        if (!clazz.isInterface()) {
            Class c = clazz.getSuperclass();
            if (c != null) {
                methodGroup0(group, c);
            }
        }
    }
    /**
     * There is no public-class check here, unlike methodGroup, so a non-public bean class still
     * gets a full map.
     */
    private Map accessibleMethodGroup() {
        HashMap group = new HashMap();
        accessibleMethodGroup0(group, getBeanClass());
        for(Iterator i = group.entrySet().iterator();i.hasNext();) {
            Map.Entry e = (Map.Entry)i.next();
            Collection coll = (Collection)e.getValue();
            e.setValue(Collections.unmodifiableCollection(coll));
        }
        return Collections.unmodifiableMap(group);
    }
    private void accessibleMethodGroup0(Map group, Class clazz) {
        try {
            Method[] ms = clazz.getDeclaredMethods();
            for (int i = 0; i < ms.length; ++i) {
                Method m = ms[i];
                // Every declared method is kept, whatever its modifiers. A method that is
                // non-public, or that is declared in a non-public class, is made accessible so
                // reflection can invoke it.
                if (!Modifier.isPublic(m.getModifiers()) || !Modifier.isPublic(m.getDeclaringClass().getModifiers())) {
                    m.setAccessible(true);
                }
                Collection coll = (Collection)group.get(m.getName());
                if (coll == null) {
                    coll = new LinkedList();
                    group.put(m.getName(), coll);
                }
                coll.add(m);
            }
        } catch (SecurityException e) {
            log.debug(new StringBuffer("Security error. ")
                    .append(getBeanClass().getName()).toString(), e);
        }
        Class[] interfaces = clazz.getInterfaces();
        for (int i = 0; i < interfaces.length; ++i) {
            Class c = interfaces[i];
            accessibleMethodGroup0(group, c);
        }
        if (!clazz.isInterface()) {
            Class c = clazz.getSuperclass();
            if (c != null) {
                accessibleMethodGroup0(group, c);
            }
        }
    }

    /**
     * Same shape as methodGroup, but for fields. A non-public class gets an empty map. Otherwise
     * the public fields are grouped by name, including constants declared in interfaces, with the
     * most specific declaration first in each list.
     */
    private Map fieldGroup() {
        if (!Modifier.isPublic(getBeanClass().getModifiers())) {
            return Collections.EMPTY_MAP;
        }
        HashMap group = new HashMap();
        fieldGroup0(group, getBeanClass());
        for(Iterator i = group.entrySet().iterator();i.hasNext();) {
            Map.Entry e = (Map.Entry)i.next();
            Collection coll = (Collection)e.getValue();
            e.setValue(Collections.unmodifiableCollection(coll));
        }
        return Collections.unmodifiableMap(group);
    }
    private void fieldGroup0(Map group, Class clazz) {
        try {
            Field[] fs = clazz.getDeclaredFields();
            for (int i = 0; i < fs.length; ++i) {
                Field f = fs[i];
                if (Modifier.isPublic(f.getModifiers())) {
                    if (!Modifier.isPublic(f.getDeclaringClass().getModifiers())) {
                        f.setAccessible(true);
                    }
                    Collection coll = (Collection)group.get(f.getName());
                    if (coll == null) {
                        coll = new LinkedList();
                        group.put(f.getName(), coll);
                    }
                    coll.add(f);
                }
            }
        } catch (SecurityException e) {
            log.debug(new StringBuffer("Security error. ")
                    .append(getBeanClass().getName()).toString(), e);
        }
        Class[] interfaces = clazz.getInterfaces();
        for (int i = 0; i < interfaces.length; ++i) {
            Class c = interfaces[i];
            fieldGroup0(group, c);
        }
        if (!clazz.isInterface()) {
            Class c = clazz.getSuperclass();
            if (c != null) {
                fieldGroup0(group, c);
            }
        }
    }
    /**
     * Covers every declared field of the class, its interfaces and its superclasses, of any
     * visibility. A subclass field and a superclass field with the same name share one list, with
     * the subclass field first.
     */
    private Map accessibleFieldGroup() {
        HashMap group = new HashMap();
        accessibleFieldGroup0(group, getBeanClass());
        for(Iterator i = group.entrySet().iterator();i.hasNext();) {
            Map.Entry e = (Map.Entry)i.next();
            Collection coll = (Collection)e.getValue();
            e.setValue(Collections.unmodifiableCollection(coll));
        }
        return Collections.unmodifiableMap(group);
    }
    private void accessibleFieldGroup0(Map group, Class clazz) {
        try {
            Field[] fs = clazz.getDeclaredFields();
            for (int i = 0; i < fs.length; ++i) {
                Field f = fs[i];
                // A field is made accessible when it is non-public or when its declaring class is
                // non-public, so get and set work on it from here.
                if (!Modifier.isPublic(f.getModifiers()) || !Modifier.isPublic(f.getDeclaringClass().getModifiers())) {
                    f.setAccessible(true);
                }
                Collection coll = (Collection)group.get(f.getName());
                if (coll == null) {
                    coll = new LinkedList();
                    group.put(f.getName(), coll);
                }
                coll.add(f);
            }
        } catch (SecurityException e) {
            log.debug(new StringBuffer("Security error. ")
                    .append(getBeanClass().getName()).toString(), e);
        }
        Class[] interfaces = clazz.getInterfaces();
        for (int i = 0; i < interfaces.length; ++i) {
            Class c = interfaces[i];
            accessibleFieldGroup0(group, c);
        }
        if (!clazz.isInterface()) {
            Class c = clazz.getSuperclass();
            if (c != null) {
                accessibleFieldGroup0(group, c);
            }
        }
    }

    /**
     * Keys the BeanInfo's property descriptors by name. A read or write method is made accessible
     * when its declaring class is not public. If that step is denied, the error is logged and the
     * descriptors gathered so far are still returned.
     */
    private Map propDesc() {
        if (!Modifier.isPublic(getBeanClass().getModifiers())) {
            return Collections.EMPTY_MAP;
        }
        HashMap pdsMap = new HashMap();
        try {
            PropertyDescriptor[] pds = beanInfo.getPropertyDescriptors();
            for (int i = 0; i < pds.length; ++i) {
                PropertyDescriptor pd = pds[i];
                Method readMethod = pd.getReadMethod();
                Method writeMethod = pd.getWriteMethod();
                if (readMethod != null && !Modifier.isPublic(readMethod.getDeclaringClass().getModifiers())) {
                    readMethod.setAccessible(true);
                }
                if (writeMethod != null && !Modifier.isPublic(writeMethod.getDeclaringClass().getModifiers())) {
                    writeMethod.setAccessible(true);
                }
                pdsMap.put(pd.getName(), pd);
            }
        } catch (SecurityException e) {
            log.debug(new StringBuffer("Security error. ")
                    .append(getBeanClass().getName()).toString(), e);
        }
        return Collections.unmodifiableMap(pdsMap);
    }

    /**
     * Reads the value of each public static final field, including inherited ones, because
     * getFields returns those too. get(null) works because static fields need no instance. Any
     * exception ends the loop and is logged at debug level, and the values read so far are kept.
     */
    private Map constants() {
        if (!Modifier.isPublic(getBeanClass().getModifiers())) {
            return Collections.EMPTY_MAP;
        }
        HashMap fsMap = new HashMap();
        try {
            Class clazz = getBeanClass();
            Field[] fields = clazz.getFields();
            for (int i = 0; i < fields.length; ++i) {
                Field field = fields[i];
                int modifiers = field.getModifiers();
                if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers)
                        && Modifier.isFinal(modifiers)) {
                    fsMap.put(field.getName(), field.get(null));
                }
            }
        } catch (SecurityException e) {
            log.debug(new StringBuffer("Security error. ")
                    .append(getBeanClass().getName()).toString(), e);
        } catch (IllegalArgumentException e) {
            log.debug(new StringBuffer("field Introspection error. ")
                    .append(getBeanClass().getName()).toString(), e);
        } catch (IllegalAccessException e) {
            log.debug(new StringBuffer("field Introspection error. ")
                    .append(getBeanClass().getName()).toString(), e);
        }
        return Collections.unmodifiableMap(fsMap);
    }

    BeanInfo getBeanInfo() {
        return beanInfo;
    }

    /**
     * Derived from the BeanInfo's bean descriptor on every call; no separate class field is kept.
     */
    Class getBeanClass() {
        return beanInfo.getBeanDescriptor().getBeanClass();
    }

    /**
     * The first call builds the collection and stores it, and later calls return the stored one.
     * Each map getter below follows the same pattern.
     */
    Collection getConstructors() {
        Collection c = constructors;
        return (c != null)?c:(constructors = constructors());
    }
    /**
     * Returns the first constructor, in getConstructors order, whose parameter types
     * HEval.isEqualsIdentity accepts against paramTypes, or null when none does. A null array is
     * rejected.
     */
    Constructor getConstructor(Class[] paramTypes) {
        if (paramTypes == null) throw new NullPointerException("argument is null.");
        Collection conses = getConstructors();
        for(Iterator i = conses.iterator();i.hasNext();) {
            Constructor cons = (Constructor)i.next();
            if (HEval.isEqualsIdentity(cons.getParameterTypes(), paramTypes)) {
                return cons;
            }
        }
        return null;
    }
    /**
     * The stricter lookup runs first, so a constructor it finds wins. Only then is the first
     * constructor accepted by HBeans.isAssignmentCompatible taken, which depends on order when
     * several fit.
     */
    Constructor getAssignmentConstructor(Class[] paramTypes) {
        if (paramTypes == null) throw new NullPointerException("argument is null.");
        Constructor cons = getConstructor(paramTypes);
        if (cons != null) return cons;
        Collection conses = getConstructors();
        for(Iterator i = conses.iterator();i.hasNext();) {
            cons = (Constructor)i.next();
            if (HBeans.isAssignmentCompatible(cons.getParameterTypes(), paramTypes)) {
                return cons;
            }
        }
        return null;
    }

    Map getConstantFieldMap() {
        Map m = constants;
        return (m != null)?m:(constants = constants());
    }
    /**
     * Null means either that no such constant exists or that the constant's value is null.
     * getConstantFieldMap().containsKey tells the two apart.
     */
    Object getConstantField(String fieldName) {
        return getConstantFieldMap().get(fieldName);
    }

    Map getPropertyDescriptorMap() {
        Map m = propDesc;
        return (m != null)?m:(propDesc = propDesc());
    }
    /**
     * A values view of an unmodifiable map, so it cannot be changed through this collection.
     */
    Collection getPropertyDescriptors() {
        return getPropertyDescriptorMap().values();
    }
    PropertyDescriptor getPropertyDescriptor(String propertyName) {
        return (PropertyDescriptor)getPropertyDescriptorMap().get(propertyName);
    }

    Map getFieldGroup() {
        Map g = fieldGroup;
        return (g != null)?g:(fieldGroup = fieldGroup());
    }
    /**
     * Null for an unknown name. A returned collection is never empty, because a list is only
     * created when a member is added to it.
     */
    Collection getFields(String fieldName) {
        return (Collection)getFieldGroup().get(fieldName);
    }
    /**
     * Takes the head of the name's list, which is the declaration nearest the bean class in walk
     * order. The list is never empty, so next cannot fail here.
     */
    Field getField(String fieldName) {
        Collection coll = (Collection)getFieldGroup().get(fieldName);
        if (coll != null) {
            return (Field)coll.iterator().next();
        } else {
            return null;
        }
    }
    Map getAccessibleFieldGroup() {
        Map g = accessibleFieldGroup;
        return (g != null)?g:(accessibleFieldGroup = accessibleFieldGroup());
    }
    Collection getAccessibleFields(String fieldName) {
        return (Collection)getAccessibleFieldGroup().get(fieldName);
    }
    Field getAccessibleField(String fieldName) {
        Collection coll = (Collection)getAccessibleFieldGroup().get(fieldName);
        if (coll != null) {
            return (Field)coll.iterator().next();
        } else {
            return null;
        }
    }

    Map getMethodGroup() {
        Map g = methodGroup;
        return (g != null)?g:(methodGroup = methodGroup());
    }
    Collection getMethods(String methodName) {
        return (Collection)getMethodGroup().get(methodName);
    }
    /**
     * Returns null both when no method has that name and when none of its overloads match.
     * parameterTypes is passed on without a null check.
     */
    Method getMethod(String methodName, Class[] parameterTypes) {
        Collection coll = getMethods(methodName);
        if (coll != null) {
            for(Iterator i = coll.iterator();i.hasNext();) {
                Method m = (Method)i.next();
                if (HEval.isEqualsIdentity(m.getParameterTypes(), parameterTypes)) {
                    return m;
                }
            }
            return null;
        } else {
            return null;
        }
    }
    /**
     * Unlike getAssignmentConstructor, this does not try the stricter match first. It returns the
     * first method in walk order that HBeans.isAssignmentCompatible accepts.
     */
    Method getAssignmentMethod(String methodName, Class[] parameterTypes) {
        Collection coll = getMethods(methodName);
        if (coll != null) {
            for(Iterator i = coll.iterator();i.hasNext();) {
                Method m = (Method)i.next();
                if (HBeans.isAssignmentCompatible(m.getParameterTypes(), parameterTypes)) {
                    return m;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Backed by the group that also holds non-public members and members of non-public classes, so
     * lookups through it reach methods that getMethodGroup leaves out.
     */
    Map getAccessibleMethodGroup() {
        Map g = accessibleMethodGroup;
        return (g != null)?g:(accessibleMethodGroup = accessibleMethodGroup());
    }
    Collection getAccessibleMethods(String methodName) {
        return (Collection)getAccessibleMethodGroup().get(methodName);
    }
    /**
     * Same matching as getMethod, but over the accessible group.
     */
    Method getAccessibleMethod(String methodName, Class[] parameterTypes) {
        Collection coll = getAccessibleMethods(methodName);
        if (coll != null) {
            for(Iterator i = coll.iterator();i.hasNext();) {
                Method m = (Method)i.next();
                if (HEval.isEqualsIdentity(m.getParameterTypes(), parameterTypes)) {
                    return m;
                }
            }
            return null;
        } else {
            return null;
        }
    }
    /**
     * Same matching as getAssignmentMethod, but over the accessible group, with the first
     * compatible method in walk order winning.
     */
    Method getAssignmentAccessibleMethod(String methodName, Class[] parameterTypes) {
        Collection coll = getAccessibleMethods(methodName);
        if (coll != null) {
            for(Iterator i = coll.iterator();i.hasNext();) {
                Method m = (Method)i.next();
                if (HBeans.isAssignmentCompatible(m.getParameterTypes(), parameterTypes)) {
                    return m;
                }
            }
            return null;
        } else {
            return null;
        }
    }
}
