/*
 * Filters a collection with an Apache Commons Collections predicate, or by comparing one named
 * property of each element with a value. The property is read through a public getter when one
 * exists, and otherwise straight from a declared field, walking up the class chain.
 */
package com.cytalin.instantmessage.base.utils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合筛选工具；结果为原始类型的List，调用方按需要赋给List<X>、Collection<X>
 */
public class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * 返回满足predicate的元素（保持原顺序），集合为null时返回空列表
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List checkList(Collection<?> list, Predicate predicate) {
        List result = new ArrayList();
        if (list != null) {
            // select adds each matching element to result in iteration order.
            CollectionUtils.select(list, predicate, result);
        }
        return result;
    }

    /**
     * 返回属性propertyName的值等于value的元素
     */
    @SuppressWarnings("rawtypes")
    public static List checkList(Collection<?> list, final String propertyName, final Object value) {
        return checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                Object property = getProperty(object, propertyName);
                // Two nulls count as equal, so a null value selects elements whose property is
                // null or cannot be read at all.
                return property == null ? value == null : property.equals(value);
            }
        });
    }

    /**
     * 先取getter（getXxx/isXxx），没有时直接读字段
     */
    private static Object getProperty(Object object, String name) {
        if (object == null) {
            return null;
        }
        // Turns "name" into "Name" for the getter lookup, so name must be non-empty because
        // charAt(0) is read here.
        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String prefix : new String[]{"get", "is"}) {
            try {
                Method method = object.getClass().getMethod(prefix + suffix);
                // getMethod finds only public methods. Any failure, including an exception thrown
                // by the getter, falls through to the next prefix.
                return method.invoke(object);
            } catch (Exception e) {
                // 没有此getter
            }
        }
        // getDeclaredField does not search superclasses, so the loop walks up by hand until it
        // reaches Object.
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (Exception e) {
                // 父类中继续找
            }
        }
        return null;
    }
}
