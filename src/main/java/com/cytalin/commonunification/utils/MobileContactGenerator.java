/*
 * Builds contact entities from the device contacts provider. For each raw contact it queries that
 * contact's data rows, takes the phone number from phone rows and the name from name rows, and
 * produces one entity per raw contact. Queries go through the context's ContentResolver, so
 * contacts read permission is needed.
 */
package com.cytalin.commonunification.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;

import com.cytalin.unificationapilibrary.mobileapi.entity.MobileContactEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.map.LinkedMap;

public class MobileContactGenerator {

	/**
	 * 联系人显示名称
	 **/
	private static final int DISPLAY_NAME_INDEX = 0;
	/**
	 * 电话号码
	 **/
	private static final int PHONE_NUMBER_INDEX = 1;
	/**
	 * 头像ID
	 **/
	private static final int PHOTO_ID_INDEX = 2;
	/**
	 * 联系人的ID
	 **/
	private static final int CONTACT_ID_INDEX = 3;


	/**
	 * 查询联系人时使用的列
	 */
	private static final String[] PROJECTECTION = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

	/**
	 * Used only to obtain the ContentResolver for the queries.
	 */
	private Context context;

	public MobileContactGenerator(Context context) {
		this.context = context;
	}

	/**
	 * Produces one entity per raw contact, including contacts with no phone or name. The raw
	 * contacts cursor here is never closed.
	 */
	public List<MobileContactEntity> generateList() {
		List<MobileContactEntity> contactList = new ArrayList<MobileContactEntity>();
		ContentResolver cr = context.getContentResolver();
		// 获取raw_contact表的游标
		Cursor rawContacts = cr.query(Uri.parse("content://com.android.contacts/raw_contacts"), null, null, null, null);

		new LinkedMap();
		// 开始查询数据
		while (rawContacts.moveToNext()) {
			// 获取每个联系人的ID
			int contactId = rawContacts.getInt(rawContacts.getColumnIndex(BaseColumns._ID));
			// 根据contactId，查询data数据表，要查“data表”，必须要知道它的uri
			Uri dataUri = Uri.parse("content://com.android.contacts/raw_contacts/" + contactId + "/data");
			// 查询
			Cursor data = cr.query(dataUri, null, null, null, null);
			// A fresh entity for each raw contact; if no phone or name row matches, its fields
			// keep their defaults.
			MobileContactEntity contact = new MobileContactEntity();
			while (data.moveToNext()) {
				// 获取属性名
				String type = data.getString(data.getColumnIndex("mimetype"));
				// 一条记录属性（一个raw_contact_id所对应的所有数据就行一条记录 ）
				if (type.equals("vnd.android.cursor.item/phone_v2")) {
					// 一个联系人可能有多个号码，这里保留最后一个
					String phone = data.getString(data.getColumnIndex("data1"));
					contact.setMobile(phone);
				} else if (type.equals("vnd.android.cursor.item/name")) {
					// 一个name有可能只有名，也有可能只有姓，也有可能都有
					String name = data.getString(data.getColumnIndex("data1"));
					// For the name MIME type, data1 holds the display name, so given-name and
					// family-name parts are not read separately.
					contact.setRealName(name);
				}
			}
			// Each per-contact data cursor is closed before the next raw contact is read.
			data.close();
			contactList.add(contact);
		}
		return contactList;
	}
}
