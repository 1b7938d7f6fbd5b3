/*
 * Maps Android permission names to user-facing Chinese prompt texts and to numeric codes. Each
 * nested class holds one static, insertion-ordered map that its static block fills once. Keys are
 * the permission string plus a suffix such as "_desc", "_detail", "_title" or "_code", and the
 * getters rebuild that key from the permission passed in. Permissions that are not listed behave
 * differently: the text getters return null, while the code getter throws.
 */
package com.cytalin.commonunification.utils;

import android.Manifest;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public final class PermissionUtil {


    public final static class PermissionDesc {
        /**
         * One map serves all three kinds of text, and the suffix keeps a permission's entries
         * apart, e.g. CAMERA yields "android.permission.CAMERA_desc" and
         * "android.permission.CAMERA_title".
         */
        private final static Map<String, String> map = new LinkedMap();

        static {
            map.put(Manifest.permission.READ_EXTERNAL_STORAGE + "_desc", "此功能需要访问文件的权限,请开启此权限");
            map.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE + "_desc", "此功能需要访问文件的权限,请开启此权限");
            map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE + "_desc", "此功能需要写入文件的权限,请开启此权限");
            map.put(Manifest.permission.CAMERA + "_desc", "此功能需要相机权限,请开启此权限");
            map.put(Manifest.permission.ACCESS_COARSE_LOCATION + "_desc", "此功能需要定位权限,请开启此权限");
            map.put(Manifest.permission.READ_CONTACTS + "_desc", "此功能需要读取联系人的权限,请开启此权限");
            map.put(Manifest.permission.ACCESS_FINE_LOCATION + "_desc", "此功能需要定位权限,请开启此权限");
            map.put(Manifest.permission.RECORD_AUDIO + "_desc", "此功能需要麦克风权限,请开启此权限");

            map.put(Manifest.permission.READ_EXTERNAL_STORAGE + "_detail", "下方弹框中选择允许后,你可以使用拍照[相册],[文件],访问手机相册目录,系统文件目录.");
            map.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE + "_detail", "下方弹框中选择允许后,你可以使用拍照[相册],[文件],访问手机相册目录,系统文件目录.");
            map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE + "_detail", "下方弹框中选择允许后,你可以使用拍照[相册],[文件],访问手机相册目录,系统文件目录.");
            map.put(Manifest.permission.CAMERA + "_detail", "在下方弹框中选择允许后,你可以使用拍照[拍照], [扫一扫]等使用相机的功能,访问摄像头进行拍摄照片和视频.");
            map.put(Manifest.permission.ACCESS_COARSE_LOCATION + "_detail", "在下方弹框中选择允许后,你可以使用[位置]功能, 可以访问位置信息");
            map.put(Manifest.permission.READ_CONTACTS + "_detail", "在下方弹框中选择允许后,你可以使用[通讯录]功能, 可以访问手机通讯录信息");
            map.put(Manifest.permission.ACCESS_FINE_LOCATION + "_detail", "在下方弹框中选择允许后,你可以使用[位置]功能, 可以访问位置信息");
            map.put(Manifest.permission.RECORD_AUDIO + "_detail", "在下方弹框中选择允许后,你可以使用[语音]功能, 与朋友进行语音通话");

            map.put(Manifest.permission.READ_EXTERNAL_STORAGE + "_title", "申请使用文件的权限");
            map.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE + "_title", "申请使用文件的权限");
            map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE + "_title", "申请使用写入文件的权限");
            map.put(Manifest.permission.CAMERA + "_title", "申请使用相机权限");
            map.put(Manifest.permission.ACCESS_COARSE_LOCATION + "_title", "申请使用定位权限");
            map.put(Manifest.permission.READ_CONTACTS + "_title", "申请使用读取联系人的权限");
            map.put(Manifest.permission.ACCESS_FINE_LOCATION + "_title", "申请使用定位权限");
            map.put(Manifest.permission.RECORD_AUDIO + "_title", "申请使用麦克风权限");

            // WRITE_CONTACTS and ACCESS_WIFI_STATE have only a title entry, so getPermissionDesc
            // and getPermissionDetail return null for them. ACCESS_BACKGROUND_LOCATION has no text
            // entries at all.
            map.put(Manifest.permission.WRITE_CONTACTS + "_title", "申请使用手机通讯录，保存联系人到手机通讯录");
            map.put(Manifest.permission.ACCESS_WIFI_STATE + "_title", "申请获取手机连接的wifi信息");
        }


        /**
         * Returns null for any permission without a "_desc" entry; callers must handle that before
         * display.
         */
        public static String getPermissionDesc(String permission) {
            return map.get(permission + "_desc");
        }

        public static String getPermissionDetail(String permission) {
            return map.get(permission + "_detail");
        }

        public static String getPermissionTitle(String permission) {
            return map.get(permission + "_title");

        }

    }

    public final static class PermissionCode {
        private final static Map<String, String> map = new LinkedMap();

        static {
            // Each listed permission gets a distinct code from 9001 to 9011. Codes are stored as
            // text and converted to int on lookup.
            map.put(Manifest.permission.READ_EXTERNAL_STORAGE + "_code", "9001");
            map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE + "_code", "9002");
            map.put(Manifest.permission.CAMERA + "_code", "9003");
            map.put(Manifest.permission.ACCESS_COARSE_LOCATION + "_code", "9004");
            map.put(Manifest.permission.READ_CONTACTS + "_code", "9005");
            map.put(Manifest.permission.ACCESS_FINE_LOCATION + "_code", "9006");
            map.put(Manifest.permission.RECORD_AUDIO + "_code", "9007");
            map.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE + "_code", "9008");
            map.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION + "_code", "9009");
            map.put(Manifest.permission.WRITE_CONTACTS + "_code", "9010");
            map.put(Manifest.permission.ACCESS_WIFI_STATE + "_code", "9011");
        }


        public static int getPermissionCode(String permission) {
            // For an unlisted permission, map.get yields null and Integer.parseInt(null) throws
            // NumberFormatException, so only the eleven permissions above may be passed.
            return Integer.parseInt(map.get(permission + "_code"));
        }
    }
}
