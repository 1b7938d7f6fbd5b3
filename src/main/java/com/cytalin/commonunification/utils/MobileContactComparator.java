/*
 * Orders contacts by sort letter: equal letters tie, "@" sorts before everything, "#" after
 * everything, and other letters use String.compareTo. Equality is checked first, so two "@" or two
 * "#" entries compare as 0.
 */
package com.cytalin.commonunification.utils;

import com.cytalin.unificationapilibrary.mobileapi.entity.MobileContactEntity;

import java.util.Comparator;

public class MobileContactComparator implements Comparator<MobileContactEntity> {

    @Override
    public int compare(MobileContactEntity lhs, MobileContactEntity rhs) {

        if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
            return 0;
        }
        if (lhs.getSortLetters().equals("@")
                || rhs.getSortLetters().equals("#")) {
            return -1;
        } else if (lhs.getSortLetters().equals("#")
                || rhs.getSortLetters().equals("@")) {
            return 1;
        } else {
            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
        }
    }

}
