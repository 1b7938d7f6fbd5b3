/*
 * Holds the table from expression codes, each a word wrapped in slashes, to the resource ids of
 * their images, and ExpressGridviewAdapter looks up each grid item in staticFaceInfo. The tables
 * are static and are filled once, when the class loads.
 */
package com.cytalin.commonunification.utils.expressionlibrary.expressdata;

import com.cytalin.commonunification.R;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class FaceData {

    /**
     * LinkedMap keeps insertion order, so iterating this map yields the expressions in the order
     * of the puts below, with the delete entry last.
     */
    public static Map<String, Integer> staticFaceInfo = new LinkedMap();
    public static Map<String, Integer> gifFaceInfo = new LinkedMap();



    static {
        // Keys must match the item strings exactly, slashes included; a string not found here
        // makes the adapter hide that cell.
        staticFaceInfo.put("/呲牙/", R.raw.emoji_ciya);
        staticFaceInfo.put("/微笑/", R.raw.emoji_weixiao);
        staticFaceInfo.put("/棒/", R.raw.emoji_bang);
        staticFaceInfo.put("/愉快/", R.raw.emoji_yukuai);
        staticFaceInfo.put("/大笑/", R.raw.emoji_daxiao);
        staticFaceInfo.put("/笑哭/", R.raw.emoji_xiaoku);
        staticFaceInfo.put("/羡慕/", R.raw.emoji_xianmu);
        staticFaceInfo.put("/给力/", R.raw.emoji_geili);
        staticFaceInfo.put("/厉害/", R.raw.emoji_lihai);
        staticFaceInfo.put("/小红花/", R.raw.emoji_xiaohonghua);
        staticFaceInfo.put("/鼓掌/", R.raw.emoji_guzhang);
        staticFaceInfo.put("/继续努力/", R.raw.emoji_jixunuli);
        staticFaceInfo.put("/发呆/", R.raw.emoji_fadai);
        staticFaceInfo.put("/惊讶/", R.raw.emoji_jingya);
        staticFaceInfo.put("/加油/", R.raw.emoji_jiayou);
        staticFaceInfo.put("/迷惑/", R.raw.emoji_mihuo);
        staticFaceInfo.put("/傻笑/", R.raw.emoji_shaxiao);
        staticFaceInfo.put("/尴尬/", R.raw.emoji_ganga);
        staticFaceInfo.put("/支持/", R.raw.emoji_zhichi);
        staticFaceInfo.put("/谢谢/", R.raw.emoji_xiexie);
        staticFaceInfo.put("/收到/", R.raw.emoji_shoudao);
        staticFaceInfo.put("/不行/", R.raw.emoji_buxing);
        staticFaceInfo.put("/大哭/", R.raw.emoji_daku);
        staticFaceInfo.put("/大骂/", R.raw.emoji_dama);
        staticFaceInfo.put("/流泪/", R.raw.emoji_liulei);
        staticFaceInfo.put("/撇嘴/", R.raw.emoji_piezui);
        staticFaceInfo.put("/生气/", R.raw.emoji_shengqi);
        staticFaceInfo.put("/无语/", R.raw.emoji_wuyu);
        staticFaceInfo.put("/晕/", R.raw.emoji_yun);
        staticFaceInfo.put("/震惊/", R.raw.emoji_zhenjing);
        staticFaceInfo.put("/抓狂/", R.raw.emoji_zhuakuang);


        // Unlike the raw resources above, this entry maps to a drawable, and it is put last so
        // that it follows every expression in iteration order.
        staticFaceInfo.put("/删除/", R.drawable.delete_expression);
    }
}
