package com.cytalin.commonunification.utils;

import com.cytalin.commonunification.bean.company.EnterpriseEntity;

import java.util.Comparator;

/**
 * @function:根据EnterpriseEntity首字母的大小进行排序的实体类
 */
public class EnterpriseNameComparator implements Comparator<EnterpriseEntity> {
    /**
     * "@" sorts first and "#" last, others by string order. Two entries with the same letter,
     * including two "@" or two "#" entries, compare as equal.
     */
    public int compare(EnterpriseEntity o1, EnterpriseEntity o2) {

        // 按首字母ABCDEFG...排序，"@"排在前面，"#"排在后面

        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
