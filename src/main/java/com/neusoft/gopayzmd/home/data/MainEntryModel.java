/*
 * Holds one home-screen entry (title, subtitle, icon code, domains, event content and type, an int
 * ordering value and a city id) as a Java-serializable, cloneable bean that Jackson maps through
 * its getters and setters. The checked flag and headerId are marked @JsonIgnore, so they stay in
 * memory only and are left out of JSON. The Context constructor stamps the entry with the city
 * that CityUtils reports for that context. compare matches two entries on title, icon and event
 * content, and getIconResId turns the icon code string into a bundled drawable.
 */
package com.neusoft.gopayzmd.home.data;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.neusoft.gopayzmd.R;
import com.neusoft.gopayzmd.base.utils.StrUtil;
import com.neusoft.gopayzmd.city.utils.CityUtils;

import java.io.Serializable;

/**
 * 首页入口
 *
 */
public class MainEntryModel implements Serializable, Cloneable {

    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized under
     * the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1239367483949873457L;

    /**
     * No-argument constructor leaves every reference field null, checked false and orders and
     * headerId 0, so all values come from the setters afterwards, as when Jackson fills the bean
     * from JSON.
     */
    public MainEntryModel(){

    }

    /**
     * Copies the given fields but never sets id, which stays null until setId is called; cityId is
     * not a parameter and is read from CityUtils for the supplied context at construction time.
     */
    public MainEntryModel(Context context, String title, String subtitle, String icon, String domains, String eventContent, String eventType, int orders) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.domains = domains;
        this.eventContent = eventContent;
        this.eventType = eventType;
        this.orders = orders;
        this.cityId = Long.valueOf(CityUtils.getCityId(context));
    }

    private String id;
    private String title;
    private String subtitle;
    private String icon;
    private String domains;
    private String eventContent;
    private String eventType;
    /**
     * Kept out of JSON, so an entry read back from JSON always starts unchecked whatever it was
     * before serialization.
     */
    @JsonIgnore
    private boolean checked = false;
    /**
     * Primitive int, so an entry whose JSON lacks this value ends up with 0 rather than null.
     */
    private int orders;
    /**
     * Boxed Long, so it stays null on entries built with the no-argument constructor until
     * setCityId is called.
     */
    private Long cityId;

    /**
     * Kept out of JSON like checked; it is 0 on every fresh or deserialized instance until set
     * explicitly.
     */
    @JsonIgnore
    private long headerId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDomains() {
        return domains;
    }

    public void setDomains(String domains) {
        this.domains = domains;
    }


    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }


    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public long getHeaderId() {
        return headerId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Matches on title, icon and eventContent only; id, subtitle, domains, eventType, orders and
     * cityId are ignored, so two entries for different cities can compare true. The equals calls
     * run on this object's fields, so a null title, icon or eventContent here (or a null entry)
     * throws NullPointerException, while nulls on the other entry just give false; the && chain
     * stops at the first mismatch.
     */
    public boolean compare(MainEntryModel entry) {
        if (title.equals(entry.getTitle()) && icon.equals(entry.getIcon()) && eventContent.equals(entry.getEventContent())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shallow copy through Object.clone: every field value is copied as it stands, including
     * checked and headerId. The class implements Cloneable, so the catch is not reached in normal
     * use, but if it were, the method would return null.
     */
    @Override
    public Object clone() {
        MainEntryModel model = null;
        try {
            model = (MainEntryModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Resolves the icon code by exact, case-sensitive string match. For example "1000" gives
     * ico_homeentry_1000, while "11", "01" or " 1" hit no case and fall back to
     * ico_homemenu_default.
     */
    public int getIconResId() {
        //icon不存在则返回缺省图标
        if (StrUtil.isEmpty(this.icon)) {
            return R.drawable.ico_homemenu_default;
        }
        // Starts from the default so any code without a case still yields a valid drawable id.
        int resId = R.drawable.ico_homemenu_default;
        //根据icon的值显示图标
        switch (this.icon) {
            // Code "0" is the only one that maps to the more icon instead of a numbered one.
            case "0":
                resId = R.drawable.ico_homemenu_more;
                break;
            case "1":
                resId = R.drawable.ico_homemenu_001;
                break;
            case "2":
                resId = R.drawable.ico_homemenu_002;
                break;
            case "3":
                resId = R.drawable.ico_homemenu_003;
                break;
            case "4":
                resId = R.drawable.ico_homemenu_004;
                break;
            case "5":
                resId = R.drawable.ico_homemenu_005;
                break;
            case "6":
                resId = R.drawable.ico_homemenu_006;
                break;
            case "7":
                resId = R.drawable.ico_homemenu_007;
                break;
            case "8":
                resId = R.drawable.ico_homemenu_008;
                break;
            case "9":
                resId = R.drawable.ico_homemenu_009;
                break;
            case "10":
                resId = R.drawable.ico_homemenu_010;
                break;
            case "20":
                resId = R.drawable.ico_homemenu_020;
                break;
            case "21":
                resId = R.drawable.ico_homemenu_021;
                break;
            case "30":
                resId = R.drawable.ico_homemenu_030;
                break;
            case "31":
                resId = R.drawable.ico_homemenu_031;
                break;
            case "32":
                resId = R.drawable.ico_homemenu_032;
                break;
            case "33":
                resId = R.drawable.ico_homemenu_033;
                break;
            case "34":
                resId = R.drawable.ico_homemenu_034;
                break;
            case "35":
                resId = R.drawable.ico_homemenu_035;
                break;
            case "40":
                resId = R.drawable.ico_homemenu_040;
                break;
            case "41":
                resId = R.drawable.ico_homemenu_041;
                break;
            case "60":
                resId = R.drawable.ico_homemenu_060;
                break;
            case "61":
                resId = R.drawable.ico_homemenu_061;
                break;
            case "62":
                resId = R.drawable.ico_homemenu_062;
                break;
            case "63":
                resId = R.drawable.ico_homemenu_063;
                break;
            case "64":
                resId = R.drawable.ico_homemenu_064;
                break;
            case "65":
                resId = R.drawable.ico_homemenu_065;
                break;
            case "66":
                resId = R.drawable.ico_homemenu_066;
                break;
            case "67":
                resId = R.drawable.ico_homemenu_067;
                break;
            case "68":
                resId = R.drawable.ico_homemenu_068;
                break;
            case "69":
                resId = R.drawable.ico_homemenu_069;
                break;
            case "70":
                resId = R.drawable.ico_homemenu_070;
                break;
            case "80":
                resId = R.drawable.ico_homemenu_080;
                break;
            case "81":
                resId = R.drawable.ico_homemenu_081;
                break;
            case "82":
                resId = R.drawable.ico_homemenu_082;
                break;
            case "83":
                resId = R.drawable.ico_homemenu_083;
                break;
            case "84":
                resId = R.drawable.ico_homemenu_084;
                break;
            case "100":
                resId = R.drawable.ico_homemenu_100;
                break;
            case "101":
                resId = R.drawable.ico_homemenu_101;
                break;
            case "102":
                resId = R.drawable.ico_homemenu_102;
                break;
            case "103":
                resId = R.drawable.ico_homemenu_103;
                break;
            case "104":
                resId = R.drawable.ico_homemenu_104;
                break;
            case "105":
                resId = R.drawable.ico_homemenu_105;
                break;
            case "106":
                resId = R.drawable.ico_homemenu_106;
                break;
            case "107":
                resId = R.drawable.ico_homemenu_107;
                break;
            case "108":
                resId = R.drawable.ico_homemenu_108;
                break;
            case "109":
                resId = R.drawable.ico_homemenu_109;
                break;
            case "120":
                resId = R.drawable.ico_homemenu_120;
                break;
            case "140":
                resId = R.drawable.ico_homemenu_140;
                break;
            case "141":
                resId = R.drawable.ico_homemenu_141;
                break;
            case "142":
                resId = R.drawable.ico_homemenu_142;
                break;
            case "143":
                resId = R.drawable.ico_homemenu_143;
                break;
            case "144":
                resId = R.drawable.ico_homemenu_144;
                break;
            case "145":
                resId = R.drawable.ico_homemenu_145;
                break;
            // Codes 1000 to 1007 come from the ico_homeentry drawable series, not ico_homemenu, so
            // new codes in this range need matching resources under that prefix.
            case "1000":
                resId = R.drawable.ico_homeentry_1000;
                break;
            case "1001":
                resId = R.drawable.ico_homeentry_1001;
                break;
            case "1002":
                resId = R.drawable.ico_homeentry_1002;
                break;
            case "1003":
                resId = R.drawable.ico_homeentry_1003;
                break;
            case "1004":
                resId = R.drawable.ico_homeentry_1004;
                break;
            case "1005":
                resId = R.drawable.ico_homeentry_1005;
                break;
            case "1006":
                resId = R.drawable.ico_homeentry_1006;
                break;
            case "1007":
                resId = R.drawable.ico_homeentry_1007;
                break;
            // "999" is mapped on purpose to the same default image that unknown codes receive.
            case "999":
                resId = R.drawable.ico_homemenu_default;
                break;
            // Any code not listed, for example "11" or "50", lands here and keeps the default
            // icon.
            default:
                resId = R.drawable.ico_homemenu_default;
        }
        // Always returns a drawable id and never throws for an unknown code; only a missing
        // resource at build time would break this mapping.
        return resId;
    }
}
