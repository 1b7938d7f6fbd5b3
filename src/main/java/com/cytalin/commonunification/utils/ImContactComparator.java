package com.cytalin.commonunification.utils;

import com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity;

import java.util.Comparator;

/**
 * @function:根据ImFriendEntity首字母的大小进行排序的实体类
 */
public class ImContactComparator implements Comparator<ImFriendEntity> {
    /**
     * "@" sorts first and "#" last, others by string order. Entries with equal sort letters
     * compare as equal.
     */
    public int compare(ImFriendEntity o1, ImFriendEntity o2) {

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
