/*
 * Holds one note row and converts it between a database cursor, ContentValues for inserts,
 * filtered JSON for backup files, and the text a list row shows. fromCursor reads every column,
 * while summaryFromCursor reads only id, title, category and modify date. getContentValues writes
 * every column except id, and the JSON filter also leaves id out. A note that goes through backup
 * and restore therefore carries no id of its own.
 */
package com.elvator.support.auth.sync;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.elvator.support.Log;
import com.elvator.support.Md5;
import com.elvator.support.text.Formatter;
import com.elvator.support.ui.BeanListItem;

import java.util.ArrayList;
import java.util.List;

public class NoteBean extends BeanListItem {
    private int id;
    /**
     * These start as empty strings, so a bean built with new NoteBean(), or parsed from JSON that
     * lacks a property, still has non-null text; fromCursor overwrites them with null when the
     * column is NULL.
     */
    private String title = "", content = "", category = "";
    /**
     * Dates are whole seconds held in an int; getDescription multiplies by 1000 to get
     * milliseconds.
     */
    private int createDate;
    private int modifyDate;
    /**
     * The queries in NoteSync treat 0 here as a live note and filter on it.
     */
    private int delete;

    /**
     * Assigns field by field, so the String fields end up sharing the same instances as nb.
     */
    public void copy(NoteBean nb) {
        id = nb.id;
        title = nb.title;
        content = nb.content;
        category = nb.category;
        createDate = nb.createDate;
        modifyDate = nb.modifyDate;
        delete = nb.delete;
    }

    /**
     * Fills only the columns a list row needs; content stays "", and createDate and delete stay 0.
     * The cursor must already sit on a row.
     */
    public static NoteBean summaryFromCursor(Cursor c) {
        NoteBean nb = new NoteBean();
        nb.id = c.getInt(c.getColumnIndex(NoteTable._ID));
        nb.title = c.getString(c.getColumnIndex(NoteTable.TitleColumn));
        nb.category = c.getString(c.getColumnIndex(NoteTable.CategoryColumn));
        nb.modifyDate = c.getInt(c.getColumnIndex(NoteTable.ModifyDateColumn));
        return nb;
    }

    /**
     * Reads all seven columns of the current row; the cursor must be positioned and must include
     * every column named here.
     */
    public static NoteBean fromCursor(Cursor c) {
        NoteBean nb = new NoteBean();
        nb.id = c.getInt(c.getColumnIndex(NoteTable._ID));
        nb.title = c.getString(c.getColumnIndex(NoteTable.TitleColumn));
        Log.d("fromCursor :" + nb.id + "   " + nb.title);
        nb.content = c.getString(c.getColumnIndex(NoteTable.ContentColumn));
        nb.category = c.getString(c.getColumnIndex(NoteTable.CategoryColumn));
        nb.createDate = c.getInt(c.getColumnIndex(NoteTable.CreateDateColumn));
        nb.modifyDate = c.getInt(c.getColumnIndex(NoteTable.ModifyDateColumn));
        nb.delete = c.getInt(c.getColumnIndex(NoteTable.DeleteColumn));
        return nb;
    }

    /**
     * The property names the JSON filter lets through. id is absent, so backup files never store
     * the database id.
     */
    public static List<String> SerializePropertyMap;

    static {
        // Filled by an instance initializer in an anonymous ArrayList subclass, once when the
        // class loads.
        SerializePropertyMap = new ArrayList<String>() {
            {
                add("title");
                add("content");
                add("category");
                add("typeCode");
                add("createDate");
                add("modifyDate");
                add("delete");
            }
        };
    }

    /**
     * fastjson calls apply for each property, and only names found in SerializePropertyMap are
     * written; every other property is dropped.
     */
    public static PropertyFilter filter = new PropertyFilter() {
        @Override
        public final boolean apply(Object source, String name, Object value) {
            return NoteBean.SerializePropertyMap.contains(name);
        }
    };

    /**
     * Produces the indented JSON body of a .note backup file.
     */
    public String toJSONString() {
        return JSON.toJSONString(this, filter, SerializerFeature.PrettyFormat);
    }

    /**
     * Hashes the plain concatenation of title, category and content, in that order; dates and the
     * delete flag do not affect the result.
     */
    public String doChecksum() {
        return Md5.md5(title + category + content);
    }

    /**
     * id is left out so that an insert through the content provider does not reuse the bean's id.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(NoteTable.TitleColumn, title);
        cv.put(NoteTable.ContentColumn, content);
        cv.put(NoteTable.CategoryColumn, category);
        cv.put(NoteTable.CreateDateColumn, createDate);
        cv.put(NoteTable.ModifyDateColumn, modifyDate);
        cv.put(NoteTable.DeleteColumn, delete);
        return cv;
    }

    @Override
    protected String getDescription() {
        // The 1000L makes the multiplication run in long. For example, 3,000,000 seconds times
        // 1000 gives 3,000,000,000, which would overflow int.
        return "最后修改于 " + Formatter.formatDateTime(getModifyDate() * 1000L);
    }

    public int getId() {
        return id;
    }

    /**
     * The list row shows the title as its main text.
     */
    @Override
    protected String getItem() {
        return getTitle();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCreateDate() {
        return createDate;
    }

    public void setCreateDate(int createDate) {
        this.createDate = createDate;
    }

    public int getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(int modifyDate) {
        this.modifyDate = modifyDate;
    }

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // content is left out of this text.
        return "NoteBean [id=" + id + ", title=" + title + ", category="
                + category + ", createDate=" + createDate + ", modifyDate="
                + modifyDate + ", delete=" + delete + "]";
    }

}
