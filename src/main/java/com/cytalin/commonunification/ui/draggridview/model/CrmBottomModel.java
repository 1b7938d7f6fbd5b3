package com.cytalin.commonunification.ui.draggridview.model;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.library.R;

/**
 * Menu entry model. Equality is by name, so two entries with the same name count as equal whatever
 * their images, route or order.
 */
public class CrmBottomModel extends BaseEntity {
	private String name; // 名字
	private String routeName;

	private int pressedImg;
	private int normalImg;
	private int normalTxtColor = R.color.unification_resource_module_common_text_black;
	private int pressedTxtColor = R.color.unification_resource_module_common_text_black;
	/**
	 * -1 is the default before any count is set.
	 */
	private int unReadMsgCount = -1;

	private boolean isSelect;// 是否选中
	/**
	 * Starts true; only the constructors taking isNullDate change it, apart from the setter.
	 */
	private boolean isNullDate = true;
	private boolean show = true;
	/**
	 * Off by default; only the seven-argument constructor or the setter turns it on.
	 */
	private boolean isEnableDrag = false;// 是否支持拖拽
	private boolean verLineShow;// 是否显示分割线

	private Class<?> cls;

	/**
	 * 控制是否显示未读消息数
	 */
	private boolean showCount = true;
	private int order;
	private boolean showInBottom = false;// 是否显示到底部菜单栏

	public CrmBottomModel() {
		super();
	}

	public CrmBottomModel(String name, int normalImg, int pressedImg, boolean isNullDate, Class<?> cls) {
		super();
		this.name = name;
		this.pressedImg = pressedImg;
		this.normalImg = normalImg;
		this.isNullDate = isNullDate;
		this.cls = cls;
	}

	public CrmBottomModel(boolean isNullDate) {
		this.isNullDate = isNullDate;
	}

	public Class<?> getCls() {
		return cls;
	}

	public void setCls(Class<?> cls) {
		this.cls = cls;
	}

	/**
	 * Delegates to the five-argument constructor first, then replaces the default black text
	 * colours.
	 */
	public CrmBottomModel(String name, int normalImg, int pressedImg, int normalTxtColor, int pressedTxtColor, boolean isNullDate, Class<?> cls) {
		this(name, normalImg, pressedImg, isNullDate, cls);
		this.normalTxtColor = normalTxtColor;
		this.pressedTxtColor = pressedTxtColor;
	}

	/**
	 * The only constructor that sets routeName and can enable dragging.
	 */
	public CrmBottomModel(String name, String routeName, int normalImg, int pressedImg, boolean isNullDate, Class<?> cls, boolean isEnableDrag) {
		this(name, normalImg, pressedImg, isNullDate, cls);
		this.routeName = routeName;
		this.isEnableDrag = isEnableDrag;
	}

	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public CrmBottomModel setSelect(boolean isSelect) {
		this.isSelect = isSelect;
		return this;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPressedImg() {
		return pressedImg;
	}

	public void setPressedImg(int pressedImg) {
		this.pressedImg = pressedImg;
	}

	public int getNormalImg() {
		return normalImg;
	}

	public void setNormalImg(int normalImg) {
		this.normalImg = normalImg;
	}

	public boolean isNullDate() {
		return isNullDate;
	}

	public void setNullDate(boolean isNullDate) {
		this.isNullDate = isNullDate;
	}

	public boolean isEnableDrag() {
		return isEnableDrag;
	}

	public void setEnableDrag(boolean isEnableDrag) {
		this.isEnableDrag = isEnableDrag;
	}

	public int getUnReadMsgCount() {
		return unReadMsgCount;
	}

	public void setUnReadMsgCount(int unReadMsgCount) {
		this.unReadMsgCount = unReadMsgCount;
	}

	public void setNormalTxtColor(int normalTxtColor) {
		this.normalTxtColor = normalTxtColor;
	}

	public int getNormalTxtColor() {
		return normalTxtColor;
	}

	public void setPressedTxtColor(int pressedTxtColor) {
		this.pressedTxtColor = pressedTxtColor;
	}

	public int getPressedTxtColor() {
		return pressedTxtColor;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getOrder() {
		return order;
	}

	/**
	 * Casts without a type check, so comparing with another type throws ClassCastException. A null
	 * name throws NullPointerException before the superclass equals is tried. hashCode is not
	 * overridden here, so hash-based collections may not match entries this method calls equal.
	 */
	@Override
	public boolean equals(Object o) {
		CrmBottomModel model = (CrmBottomModel) o;
		return name.equals(model.getName()) || super.equals(o);
	}

	public boolean isShowInBottom() {
		return showInBottom;
	}

	public void setShowInBottom(boolean showInBottom) {
		this.showInBottom = showInBottom;
	}

	public boolean isShowCount() {
		return showCount;
	}

	public void setShowCount(boolean showCount) {
		this.showCount = showCount;
	}

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public void setVerLineShow(boolean verLineShow) {
		this.verLineShow = verLineShow;
	}

	public boolean isVerLineShow() {
		return verLineShow;
	}

}
