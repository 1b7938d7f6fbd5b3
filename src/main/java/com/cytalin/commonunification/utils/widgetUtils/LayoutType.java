/*
 * Enumerates three layout kinds, linear, relate and frame, visible only inside this package.
 */
package com.cytalin.commonunification.utils.widgetUtils;

enum LayoutType {
    linear,relate,frame;
}
