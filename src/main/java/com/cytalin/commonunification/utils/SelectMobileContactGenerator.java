/*
 * Reads the device contacts through the ContentResolver and builds one map per raw contact,
 * holding its name, company and phone numbers. generateList walks every raw contact row and opens
 * a second cursor over that contact's data rows. For each data row it also runs an organization
 * query for the same raw contact id. The name and phone values come from the data rows' "data1"
 * column, chosen by MIME type, while the company comes from the organization query.
 */
package com.cytalin.commonunification.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class SelectMobileContactGenerator {

    private Context context;

    private final static int DISPLAY_NAME_INDEX = 0;

    private final static int PHONE_NUMBER_INDEX = 1;

    private final static int PHOTO_ID_INDEX = 2;

    private final static int CONTACT_ID_INDEX = 3;

    private final static String[] PROJECTECTION = {
            Phone.DISPLAY_NAME,
            Phone.NUMBER,
            Photo.PHOTO_ID,
            Phone.CONTACT_ID};

    public SelectMobileContactGenerator(Context context) {
        this.context = context;
    }

    /**
     * Returns the maps in raw contact cursor order. "phone" is always set, possibly to an empty
     * list, while "name" and "company" are set only when a matching row exists.
     */
    public List<Map<String, Object>> generateList() {
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        //得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursors = cr.query(Uri.parse("content://com.android.contacts/raw_contacts"), null, null, null, null);
        while (cursors.moveToNext()) {
            // The raw contact's "_id" serves both as the path segment of the per-contact data URI
            // and as the RAW_CONTACT_ID value in the organization filter.
            int contactID = cursors.getInt(cursors.getColumnIndex("_id"));
            Cursor cursor = cr.query(
                    Uri.parse("content://com.android.contacts/raw_contacts/" + contactID + "/data"), null, null,
                    null, null);
            // A LinkedMap keeps keys in insertion order, so "name" or "company" come before
            // "phone", which is always put last.
            Map<String, Object> map = new LinkedMap();
            List<String> phoneList = new ArrayList<String>();
            // The organization query runs again for every data row, and later rows overwrite
            // earlier ones. For example, with two StructuredName rows the second row's data1 ends
            // up as "name".
            while (cursor.moveToNext()) {
                // The filter selects the organization rows of this raw contact.
                Cursor orgCursor = cr.query(Data.CONTENT_URI,
                        null,
                        Data.RAW_CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                        new String[]{String.valueOf(contactID), CommonDataKinds.Organization.CONTENT_ITEM_TYPE}, null);
                String mimetype = cursor.getString(cursor.getColumnIndex("mimetype"));
                if (mimetype.equals(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
                    // 是姓名
                    map.put("name", cursor.getString(cursor.getColumnIndex("data1")));
                }
                // 如果是电话类型的话，加入电话列表
                if (mimetype.equals(Phone.CONTENT_ITEM_TYPE)) {
                    phoneList.add(cursor.getString(cursor.getColumnIndex("data1")));
                }
                //是否有公司
                if (orgCursor != null && orgCursor.moveToFirst()) {
                    {
                        // Only the first organization row is read, and the cursor is closed in
                        // both branches so each per-row query is released.
                        String data2 = orgCursor.getString(orgCursor.getColumnIndex(CommonDataKinds.Organization.COMPANY));
                        orgCursor.close();
                        // 保存公司名称显示数据
                        map.put("company", data2);
                    }
                } else if (orgCursor != null) {
                    orgCursor.close();
                }
            }
            cursor.close();
            // Put after the loop, so the list holds every phone row; a contact with no phone rows
            // gets an empty list.
            map.put("phone", phoneList);
            mapList.add(map);
        }
        cursors.close();
        return mapList;
    }
}
