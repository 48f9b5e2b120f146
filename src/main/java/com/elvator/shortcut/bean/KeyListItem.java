/*
 * A list row binding a key to a function and an optional data string. It shows the key name as the
 * item and the function name formatted with the data as the description, and jsonFilter restricts
 * fastjson output to mKeys, fun and data.
 */
package com.elvator.shortcut.bean;

import com.alibaba.fastjson.serializer.PropertyFilter;
import com.elvator.common.ListItem;

public class KeyListItem extends ListItem {

    public static PropertyFilter jsonFilter = new PropertyFilter() {

        @Override
        public boolean apply(Object object, String name, Object value) {
            return "mKeys".equals(name) || "fun".equals(name) || "data".equals(name);
        }
    };

    private Keys mKeys;
    private STFuntions fun;
    private String data;

    @Override
    protected String getDescription() {
        // Empty string when no function is bound.
        return fun == null ? "" : fun.getName(data);
    }

    public STFuntions getFun() {
        return fun;
    }

    @Override
    protected String getItem() {
        // Requires mKeys to be set; a null key throws here.
        return mKeys.getName();
    }

    public Keys getmKeys() {
        return mKeys;
    }

    @Override
    protected String getSpeakString() {
        // Item and description joined by a comma, with an empty description when fun is null.
        return getItem() + "," + getDescription();
    }

    public KeyListItem() {
        super();
    }

    public KeyListItem(Keys mKeys, STFuntions fun) {
        this(mKeys, fun, null);
    }

    public KeyListItem(Keys mKeys, STFuntions fun, String data) {
        super();
        this.mKeys = mKeys;
        this.fun = fun;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFun(STFuntions fun) {
        this.fun = fun;
    }

    public void setmKeys(Keys mKeys) {
        this.mKeys = mKeys;
    }

}
