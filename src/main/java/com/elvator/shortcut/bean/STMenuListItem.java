/*
 * A menu entry holding a function, its sort priority, a shown flag and a status object. compareTo
 * orders entries by ascending priority. forSeting switches its text between a settings row that
 * reports whether the entry is shown and a menu row named from the status.
 */
package com.elvator.shortcut.bean;

import com.alibaba.fastjson.serializer.PropertyFilter;
import com.elvator.common.ListItem;

public class STMenuListItem extends ListItem {

    /**
     * Only fun, priority and enable are serialized, so forSeting and status come back at their
     * defaults after parsing.
     */
    public static PropertyFilter jsonFilter = new PropertyFilter() {

        @Override
        public boolean apply(Object object, String name, Object value) {
            return "fun".equals(name) || "priority".equals(name)
                    || "enable".equals(name);
        }
    };

    private boolean enable = true;

    private boolean forSeting = true;

    private STFuntions fun;

    private int priority;

    private Object status;

    @Override
    public int compareTo(Object another) {
        // The priority difference gives ascending order; a null or non-menu argument falls back to
        // ListItem's comparison.
        return another == null || !(another instanceof STMenuListItem) ? super
                .compareTo(another) : priority
                - ((STMenuListItem) another).priority;
    }

    @Override
    protected String getDescription() {
        // In settings mode, reports the enable flag as 显示 (shown) or 不显示 (not shown); otherwise
        // returns null.
        return forSeting ? enable ? "显示" : "不显示" : null;
    }

    public STFuntions getFun() {
        return fun;
    }

    @Override
    protected String getItem() {
        if (forSeting) {
            switch (fun) {
                case SWITCH_ONOFF_WLAN:
                case SWITCH_ONOFF_DATA_NETWORK:
                case SWITCH_ONOFF_BLUETOOTH:
                case SWITCH_ONOFF_SCREEN_DIM:
                    // For these four switch functions, the name loses its last two characters and
                    // gets a turn-on-or-off prefix; a six-character name keeps its first four.
                    String name = fun.getName();
                    return "开启或关闭"
                            + name.substring(0, name.length() - 2);
            }
        }
        return fun.getName(status);
    }

    public int getPriority() {
        return priority;
    }

    @Override
    protected String getSpeakString() {
        return forSeting ? getItem() + "," + getDescription() : fun.getName(status);

    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setForSeting(boolean forSeting) {
        this.forSeting = forSeting;
    }

    public STMenuListItem() {
        super();
    }

    public STMenuListItem(STFuntions fun, int priority) {
        super();
        this.fun = fun;
        this.priority = priority;
    }

    public void setFun(STFuntions fun) {
        this.fun = fun;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStatus(Object status) {
        this.status = status;
    }
}
