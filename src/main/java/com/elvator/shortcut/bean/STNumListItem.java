/*
 * A list row binding a number to a function and an optional data string. The number's decimal text
 * is the item, and the function name formatted with the data is the description.
 */
package com.elvator.shortcut.bean;

import com.alibaba.fastjson.serializer.PropertyFilter;
import com.elvator.common.ListItem;

public class STNumListItem extends ListItem {

    /**
     * Serializes only num, fun and data.
     */
    public static PropertyFilter jsonFilter = new PropertyFilter() {

        @Override
        public boolean apply(Object object, String name, Object value) {
            return "num".equals(name) || "fun".equals(name)
                    || "data".equals(name);
        }
    };

    private String data;
    /**
     * Starts as UNDEFINE so getDescription has a function to call when none was assigned; passing
     * null to setFun removes that default.
     */
    private STFuntions fun = STFuntions.UNDEFINE;

    private int num;

    public String getData() {
        return data;
    }

    @Override
    protected String getDescription() {
        return fun.getName(data);
    }

    public STFuntions getFun() {
        return fun;
    }

    @Override
    protected String getItem() {
        return String.valueOf(num);
    }

    public int getNum() {
        return num;
    }

    @Override
    protected String getSpeakString() {
        return getItem() + "," + getDescription();
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFun(STFuntions fun) {
        this.fun = fun;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public STNumListItem() {
        super();
    }

    public STNumListItem(int num, STFuntions fun) {
        super();
        this.num = num;
        this.fun = fun;
    }

}
