/*
 * Holds one option row's data. It is read by FunctionAdapter for its title and icon, and by hosts
 * for type, optionType or the attached object to tell which option was picked.
 */
package com.cytalin.unificationmanagement.library.customview;

/**
 * 功能/选项条目：图标、标题，以及用来区分条目的整型type或字符串optionType，可附带任意对象。
 * 图标和文字资源为-1表示没有。
 */
public class FunctionItem {
    /**
     * -1 means no icon. FunctionAdapter checks for exactly this value.
     */
    private int drawable = -1;
    private int text = -1;
    private String title;
    private int type;
    private String optionType;
    private String imgUrl;
    private Object object;

    /**
     * The int-type constructors leave optionType null, and the String ones leave type at 0. A host
     * should read the field that matches how the item was built.
     */
    public FunctionItem(int drawable, String title, int type) {
        this.drawable = drawable;
        this.title = title;
        this.type = type;
    }

    public FunctionItem(int drawable, String title, int type, Object object) {
        this(drawable, title, type);
        this.object = object;
    }

    public FunctionItem(int drawable, String title, String optionType) {
        this.drawable = drawable;
        this.title = title;
        this.optionType = optionType;
    }

    public FunctionItem(int drawable, String title, String optionType, Object object) {
        this(drawable, title, optionType);
        this.object = object;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public int getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getOptionType() {
        return optionType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return title;
    }
}
