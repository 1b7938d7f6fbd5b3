/*
 * Fixed option lists for pickers and the codes for group member identity. Each nested list class
 * fills one shared Map<String, DictEntity> in a static initializer: days 1 to 31, months 1 to 12,
 * weekdays, ways a repeat can stop, and repeat frequencies. Every entry pairs a display label with
 * a value string that is also its map key, so a stored value can be looked up directly. The maps
 * are LinkedMaps, so iteration follows insertion order, which is the display order. MemberIdentity
 * holds the codes "4" for an applicant, "2" for a normal member and "6" for a non-member
 * acquaintance.
 */
package com.cytalin.commonunification.utils;

import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * This class holds no state of its own. Each nested class fills its map in its own static
 * initializer, which runs once, the first time that nested class is used, so touching MonthList
 * does not build YearList or the other maps.
 */
public final class Constant {
    /**
     * 月列表
     */
    public static final class MonthList {

        /**
         * 日期数据集合
         */
        public static final Map<String, DictEntity> DATELIST = new LinkedMap();

        static {


            // Each entry follows one pattern: a new DictEntity whose label is the text shown and
            // whose value equals the map key, so get("1") returns the entry whose value is "1".
            DictEntity dict1 = new DictEntity();
            dict1.setLabel("1号");
            dict1.setValue("1");
            // LinkedMap iterates in the order keys were first put, so the list comes out as "1" up
            // to "31" in this order rather than in string-sorted order, where "10" would come
            // before "2".
            DATELIST.put("1", dict1);

            DictEntity dict2 = new DictEntity();
            dict2.setLabel("2号");
            dict2.setValue("2");
            DATELIST.put("2", dict2);

            DictEntity dict3 = new DictEntity();
            dict3.setLabel("3号");
            dict3.setValue("3");
            DATELIST.put("3", dict3);

            DictEntity dict4 = new DictEntity();
            dict4.setLabel("4号");
            dict4.setValue("4");
            DATELIST.put("4", dict4);

            DictEntity dict5 = new DictEntity();
            dict5.setLabel("5号");
            dict5.setValue("5");
            DATELIST.put("5", dict5);

            // In a LinkedMap, putting a key that is already present replaces its DictEntity
            // without moving it, so each key appears once, at the position where it was first put.
            DictEntity dict6 = new DictEntity();
            dict6.setLabel("6号");
            dict6.setValue("6");
            DATELIST.put("6", dict6);

            DictEntity dict7 = new DictEntity();
            dict7.setLabel("7号");
            dict7.setValue("7");
            DATELIST.put("7", dict7);

            DictEntity dict8 = new DictEntity();
            dict8.setLabel("8号");
            dict8.setValue("8");
            DATELIST.put("8", dict8);

            DictEntity dict9 = new DictEntity();
            dict9.setLabel("9号");
            dict9.setValue("9");
            DATELIST.put("9", dict9);

            DictEntity dict10 = new DictEntity();
            dict10.setLabel("10号");
            dict10.setValue("10");
            DATELIST.put("10", dict10);

            DictEntity dict11 = new DictEntity();
            dict11.setLabel("11号");
            dict11.setValue("11");
            DATELIST.put("11", dict11);

            DictEntity dict12 = new DictEntity();
            dict12.setLabel("12号");
            dict12.setValue("12");
            DATELIST.put("12", dict12);

            DictEntity dict13 = new DictEntity();
            dict13.setLabel("13号");
            dict13.setValue("13");
            DATELIST.put("13", dict13);

            DictEntity dict14 = new DictEntity();
            dict14.setLabel("14号");
            dict14.setValue("14");
            DATELIST.put("14", dict14);

            DictEntity dict15 = new DictEntity();
            dict15.setLabel("15号");
            dict15.setValue("15");
            DATELIST.put("15", dict15);

            DictEntity dict16 = new DictEntity();
            dict16.setLabel("16号");
            dict16.setValue("16");
            DATELIST.put("16", dict16);

            DictEntity dict17 = new DictEntity();
            dict17.setLabel("17号");
            dict17.setValue("17");
            DATELIST.put("17", dict17);

            DictEntity dict18 = new DictEntity();
            dict18.setLabel("18号");
            dict18.setValue("18");
            DATELIST.put("18", dict18);

            DictEntity dict19 = new DictEntity();
            dict19.setLabel("19号");
            dict19.setValue("19");
            DATELIST.put("19", dict19);

            DictEntity dict20 = new DictEntity();
            dict20.setLabel("20号");
            dict20.setValue("20");
            DATELIST.put("20", dict20);

            DictEntity dict21 = new DictEntity();
            dict21.setLabel("21号");
            dict21.setValue("21");
            DATELIST.put("21", dict21);

            DictEntity dict22 = new DictEntity();
            dict22.setLabel("22号");
            dict22.setValue("22");
            DATELIST.put("22", dict22);

            DictEntity dict23 = new DictEntity();
            dict23.setLabel("23号");
            dict23.setValue("23");
            DATELIST.put("23", dict23);

            DictEntity dict24 = new DictEntity();
            dict24.setLabel("24号");
            dict24.setValue("24");
            DATELIST.put("24", dict24);

            // The entries for 29, 30 and 31 are included unconditionally; nothing here checks a
            // day against the length of a given month.
            DictEntity dict25 = new DictEntity();
            dict25.setLabel("25号");
            dict25.setValue("25");
            DATELIST.put("25", dict25);

            DictEntity dict26 = new DictEntity();
            dict26.setLabel("26号");
            dict26.setValue("26");
            DATELIST.put("26", dict26);

            DictEntity dict27 = new DictEntity();
            dict27.setLabel("27号");
            dict27.setValue("27");
            DATELIST.put("27", dict27);

            DictEntity dict28 = new DictEntity();
            dict28.setLabel("28号");
            dict28.setValue("28");
            DATELIST.put("28", dict28);

            DictEntity dict29 = new DictEntity();
            dict29.setLabel("29号");
            dict29.setValue("29");
            DATELIST.put("29", dict29);

            DictEntity dict30 = new DictEntity();
            dict30.setLabel("30号");
            dict30.setValue("30");
            DATELIST.put("30", dict30);

            DictEntity dict31 = new DictEntity();
            dict31.setLabel("31号");
            dict31.setValue("31");
            // After this put the map holds 31 entries, in day order.
            DATELIST.put("31", dict31);
        }

    }

    /**
     * 年列表
     */
    public static final class YearList {

        /**
         * 月份数据集合
         */
        public static final Map<String, DictEntity> MONTHLIST = new LinkedMap();

        static {


            // Month entries use the same key-equals-value pattern, with the month suffix in the
            // label and keys "1" to "12" in calendar order.
            DictEntity dict1 = new DictEntity();
            dict1.setLabel("1月");
            dict1.setValue("1");
            MONTHLIST.put("1", dict1);

            DictEntity dict2 = new DictEntity();
            dict2.setLabel("2月");
            dict2.setValue("2");
            MONTHLIST.put("2", dict2);

            DictEntity dict3 = new DictEntity();
            dict3.setLabel("3月");
            dict3.setValue("3");
            MONTHLIST.put("3", dict3);

            DictEntity dict4 = new DictEntity();
            dict4.setLabel("4月");
            dict4.setValue("4");
            MONTHLIST.put("4", dict4);

            DictEntity dict5 = new DictEntity();
            dict5.setLabel("5月");
            dict5.setValue("5");
            MONTHLIST.put("5", dict5);

            DictEntity dict6 = new DictEntity();
            dict6.setLabel("6月");
            dict6.setValue("6");
            MONTHLIST.put("6", dict6);

            DictEntity dict7 = new DictEntity();
            dict7.setLabel("7月");
            dict7.setValue("7");
            MONTHLIST.put("7", dict7);

            DictEntity dict8 = new DictEntity();
            dict8.setLabel("8月");
            dict8.setValue("8");
            MONTHLIST.put("8", dict8);

            DictEntity dict9 = new DictEntity();
            dict9.setLabel("9月");
            dict9.setValue("9");
            MONTHLIST.put("9", dict9);

            DictEntity dict10 = new DictEntity();
            dict10.setLabel("10月");
            dict10.setValue("10");
            MONTHLIST.put("10", dict10);

            DictEntity dict11 = new DictEntity();
            dict11.setLabel("11月");
            dict11.setValue("11");
            MONTHLIST.put("11", dict11);

            DictEntity dict12 = new DictEntity();
            dict12.setLabel("12月");
            dict12.setValue("12");
            // Iterating MONTHLIST after this put yields January through December, twelve entries.
            MONTHLIST.put("12", dict12);
        }


    }

    /**
     * 周列表
     */
    public static final class WeekList {
        /**
         * 每周数据集合
         */
        public static final Map<String, DictEntity> WEEKLIST = new LinkedMap();

        static {


            // Weekday values start at "2" for Monday: Sunday is "1" and Saturday is "7", the same
            // numbering as the DAY_OF_WEEK field of java.util.Calendar, so a value parsed to an
            // int lines up with that field.
            DictEntity dict1 = new DictEntity();
            dict1.setLabel("星期一");
            dict1.setValue("2");
            WEEKLIST.put("2", dict1);

            DictEntity dict2 = new DictEntity();
            dict2.setLabel("星期二");
            dict2.setValue("3");
            WEEKLIST.put("3", dict2);

            DictEntity dict3 = new DictEntity();
            dict3.setLabel("星期三");
            dict3.setValue("4");
            WEEKLIST.put("4", dict3);

            DictEntity dict4 = new DictEntity();
            dict4.setLabel("星期四");
            dict4.setValue("5");
            WEEKLIST.put("5", dict4);

            DictEntity dict5 = new DictEntity();
            dict5.setLabel("星期五");
            dict5.setValue("6");
            WEEKLIST.put("6", dict5);

            DictEntity dict6 = new DictEntity();
            dict6.setLabel("星期六");
            dict6.setValue("7");
            WEEKLIST.put("7", dict6);

            // Sunday is put last, so iteration runs Monday through Sunday even though its key "1"
            // is the smallest; sorting by key would move it to the front.
            DictEntity dict7 = new DictEntity();
            dict7.setLabel("星期日");
            dict7.setValue("1");
            // WEEKLIST holds seven entries, and get("1") returns the Sunday entry while get("2")
            // returns Monday.
            WEEKLIST.put("1", dict7);
        }

    }

    /**
     * These are the ways a repeat can stop: "1" never, "2" after a number of repeats and "3" at an
     * end date, in that display order.
     */
    public static final class StopRepeatType {
        /**
         * 重复类型数据集合
         */
        public static final Map<String, DictEntity> STOPREPEATLIST = new LinkedMap();

        static {

            // The value "1" is labelled as never stopping; the keys follow the same
            // key-equals-value pattern as the date lists.
            DictEntity dict1 = new DictEntity();
            dict1.setLabel("永不");
            dict1.setValue("1");
            STOPREPEATLIST.put("1", dict1);

            DictEntity dict2 = new DictEntity();
            dict2.setLabel("重复次数");
            dict2.setValue("2");
            STOPREPEATLIST.put("2", dict2);

            // The end-date option is inserted last, so it appears third when the map is iterated.
            DictEntity dict3 = new DictEntity();
            dict3.setLabel("结束重复日期");
            dict3.setValue("3");
            STOPREPEATLIST.put("3", dict3);
        }
    }


    /**
     * These are the repeat frequencies in display order: "1" no repeat, "2" daily, "3" weekly, "4"
     * monthly and "5" yearly.
     */
    public static final class CardRemindConfigRepeatType {
        /**
         * 重复类型数据集合
         */
        public static final Map<String, DictEntity> REPEATLIST = new LinkedMap();

        static {

            // Here "1" means no repeat, which keeps it apart from the daily to yearly frequencies
            // that follow as "2" to "5".
            DictEntity dict1 = new DictEntity();
            dict1.setLabel("不重复");
            dict1.setValue("1");
            REPEATLIST.put("1", dict1);

            DictEntity dict2 = new DictEntity();
            dict2.setLabel("每天");
            dict2.setValue("2");
            REPEATLIST.put("2", dict2);

            DictEntity dict3 = new DictEntity();
            dict3.setLabel("每周");
            dict3.setValue("3");
            REPEATLIST.put("3", dict3);

            // The monthly and yearly options are the last two inserted and appear in that order.
            DictEntity dict4 = new DictEntity();
            dict4.setLabel("每月");
            dict4.setValue("4");
            REPEATLIST.put("4", dict4);

            DictEntity dict5 = new DictEntity();
            dict5.setLabel("每年");
            dict5.setValue("5");
            // After this put REPEATLIST holds five entries.
            REPEATLIST.put("5", dict5);
        }
    }

    /**
     * 群成员身份
     */
    public static final class MemberIdentity{
        /**
         * 群申请中人员
         */
        public static final String MEM_IDENTITY_APPLYER="4";

        /**
         * 群普通成员
         */
        public static final String MEM_IDENTITY_NORMAL="2";

        /**
         * 非 群成员,熟人
         */
        public static final String MEM_IDENTITY_KNOW="6";
    }
}
