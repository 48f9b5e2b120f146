/*
 * A list row for a single function, showing its name as the item and its description text; only
 * the fun property is serialized.
 */
package com.elvator.shortcut.bean;

import com.alibaba.fastjson.serializer.PropertyFilter;
import com.elvator.common.ListItem;

public class STFuntionListItem extends ListItem {

    public static PropertyFilter jsonFilter = new PropertyFilter() {

        @Override
        public boolean apply(Object object, String name, Object value) {
            return "fun".equals(name);
        }
    };

    private STFuntions fun;

    @Override
    protected String getDescription() {
        // Unlike the other rows, fun has no null check, so it must be set before display.
        return fun.getDesc();
    }

    public STFuntions getFun() {
        return fun;
    }

    @Override
    protected String getItem() {
        return fun.getName();
    }

    @Override
    protected String getSpeakString() {
        // Leaves the description out of the spoken string when getDesc returns null.
        return fun.getDesc() == null ? fun.getName() : fun.getName() + "," + fun.getDesc();
    }

    public STFuntionListItem() {
        super();
    }

    public STFuntionListItem(STFuntions fun) {
        super();
        this.fun = fun;
    }

    public void setFun(STFuntions fun) {
        this.fun = fun;
    }
}
