/*
 * Fills the View-typed fields of an object by matching each field's name to a resource id of the
 * same name and looking that id up under a given root view. It also switches an EditText between
 * editable and read-only by toggling its cursor and focusability. getFields makes the declared
 * fields accessible, which is what lets bindViews write private fields.
 */
package com.cytalin.instantmessage.base.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * 视图绑定类
 */
public class ViewBindUtil {

    /**
     * 绑定视图，实现了通过Field对象为View赋值
     */
    public static final void bindViews(Object master, View views) {
        // A null master returns quietly; views itself must be non-null.
        if (master == null) {
            return;
        }
        // Only fields declared on the runtime class are seen; fields inherited from superclasses
        // are not bound.
        Field[] fields = getFields(master);
        for (Field field : fields)
            if (View.class.isAssignableFrom(field.getType())) {
                // The field name is used as the id name, so a field named title resolves
                // R.id.title in the app's package. getIdentifier returns 0 when no id of that name
                // exists, which skips the field.
                int id = views.getResources().getIdentifier(
                        field.getName(),
                        "id",
                        views.getContext().getPackageName()
                );
                if (id > 0) {
                    try {
                        // findViewById may return null if the id is not under views, and that null
                        // is still assigned.
                        field.set(master, views.findViewById(id));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
    }

    /**
     * 得到对象的Field
     */
    public static Field[] getFields(Object object) {

        // setAccessible is applied to every declared field, including non-View ones, before they
        // are returned.
        Field[] fs = object.getClass().getDeclaredFields();

        for (Field field : fs) {
            field.setAccessible(true);
        }

        return fs;
    }

    /*
    设置EditText时候可编辑
     */
    public static void setEditEnable(TextView textView, boolean isEnable) {
        // Any TextView that is not an EditText is left untouched.
        if (textView instanceof EditText) {
            if (isEnable) {
                textView.setCursorVisible(true);
                textView.setFocusable(true);
                textView.setFocusableInTouchMode(true);
            } else {
                textView.setCursorVisible(false);
                textView.setFocusable(false);
                textView.setFocusableInTouchMode(false);
            }

        }
    }


    /**
     * 标记字段对应的view id
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ViewInjectId {
        int id();
    }
}
