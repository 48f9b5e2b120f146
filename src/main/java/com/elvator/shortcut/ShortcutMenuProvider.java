/*
 * Builds the item lists for three menus: the shortcut menu, a settings menu and the
 * image-recognition menu. Each list comes from a saved JSON array of STMenuListItem. When that
 * JSON is empty or parseArray throws, it comes instead from a fixed default array whose index
 * becomes each item's priority. Every builder drops functions whose isValid(false) is false, and
 * the shortcut and recognition builders also add specific functions the saved JSON lacks. Each
 * list is returned sorted by priority through STMenuListItem.compareTo. Two static tables map key
 * numbers and recognition type numbers to functions.
 */
package com.elvator.shortcut;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.elvator.shortcut.bean.STFuntions;
import com.elvator.shortcut.bean.STMenuListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 快捷菜单项提供者
 * 
 */
public final class ShortcutMenuProvider {

    /**
     * Returns the string the type was constructed with; OcrMenu gives ConfigOCRMenuItems.
     */
    public static String getConfigKey(MenuType type) {
        return type.configKey;
    }

    /**
     * 按键编号对应的功能
     */
    private static final SparseArray<STFuntions> keyFunMap;

    /**
     * 图像识别类型编号对应的功能
     */
    private static final SparseArray<STFuntions> ocrFunMap;

    static {
        // Key numbers skip 8 and 23, so SparseArray.get returns null for them; 100 maps to
        // UNDEFINE.
        keyFunMap = new SparseArray<>();
        keyFunMap.put(1, STFuntions.DM_VIRTUAL_SCREEN);

        keyFunMap.put(2, STFuntions.REPORT_CURSOR);
        keyFunMap.put(3, STFuntions.REPORT_CURSOR_WITH_EXPLAIN);
        keyFunMap.put(4, STFuntions.FULL_SCREEN_READ_FROM_BEGINNING);
        keyFunMap.put(5, STFuntions.FULL_SCREEN_READ_FROM_CURSOR);
        keyFunMap.put(6, STFuntions.COPY);

        keyFunMap.put(7, STFuntions.DISABLE_DMPHONEAPP_VOICE);
        keyFunMap.put(9, STFuntions.GRANULARITY_INCREASE);
        keyFunMap.put(10, STFuntions.GRANULARITY_DECREASE);

        keyFunMap.put(11, STFuntions.LAUNCH_DMSETTINGS);

        keyFunMap.put(12, STFuntions.ADJUST_SPEED_OF_SPEECH);
        keyFunMap.put(13, STFuntions.ADJUST_DMPHONEAPP_VOLUME);
        keyFunMap.put(14, STFuntions.SWITCH_ONOFF_IMAGE_REPORT);
        keyFunMap.put(15, STFuntions.SWITCH_ONOFF_BUTTON_REPORT);
        keyFunMap.put(16, STFuntions.IMAGE_REMARKS);
        keyFunMap.put(17, STFuntions.ADJUST_MEDIA_VOLUME);
        keyFunMap.put(18, STFuntions.ADJUST_RING_VOLUME);
        keyFunMap.put(19, STFuntions.DISABLE_DMPHONEAPP);
        keyFunMap.put(20, STFuntions.SWITCH_ONOFF_SCREEN_DIM);
        keyFunMap.put(21, STFuntions.OPEN_SCREEN_DIM_STATE);
        keyFunMap.put(22, STFuntions.CLOSE_SCREEN_DIM_STATE);
        keyFunMap.put(24, STFuntions.COPY_WITH_APPEND);

        keyFunMap.put(25, STFuntions.AUTO_INPUT_PASSWORD);
        keyFunMap.put(100, STFuntions.UNDEFINE);

        // Recognition numbers run 1 to 19 without gaps, plus 100 for UNDEFINE.
        ocrFunMap = new SparseArray<>();
        ocrFunMap.put(1, STFuntions.FOCUS_OCR);
        ocrFunMap.put(2, STFuntions.IMAGE_OCR);
        ocrFunMap.put(3, STFuntions.ID_CARD_IDENTIFICATION);
        ocrFunMap.put(4, STFuntions.BANK_CARD_IDENTIFICATION);
        ocrFunMap.put(5, STFuntions.CAR_TYPE_INDENTIFICATION);
        ocrFunMap.put(6, STFuntions.DRIVER_LICENSEE_IDENTIFICATION);
        ocrFunMap.put(7, STFuntions.DRIVING_LICENSEE_IDENTIFICATION);
        ocrFunMap.put(8, STFuntions.LICENSE_PLATE_IDENTIFICATION);
        ocrFunMap.put(9, STFuntions.FOOD_IDENTIFICATION);
        ocrFunMap.put(10, STFuntions.LOGO_IDENTIFICATION);
        ocrFunMap.put(11, STFuntions.ANIMAL_IDENTIFICATION);
        ocrFunMap.put(12, STFuntions.PLANT_IDENTIFICATION);
        ocrFunMap.put(13, STFuntions.VERIFICATION_CODE_IDENTIFICATION);
        ocrFunMap.put(14, STFuntions.FULL_SCREEN_OCR);
        ocrFunMap.put(15, STFuntions.FOCUS_CLICK_GUIDE);
        ocrFunMap.put(16, STFuntions.FULL_SCREEN_WORDS_CLICK_GUIDE);
        ocrFunMap.put(17, STFuntions.MM_VERIFICATION_GUIDE);
        ocrFunMap.put(18, STFuntions.DESCRIBING_PICTURE);
        ocrFunMap.put(19, STFuntions.FOCUS_LONG_PRESS);
        ocrFunMap.put(100, STFuntions.UNDEFINE);

    }

    /**
     * 默认的快捷菜单项
     */
    private final STFuntions[] defaultMenuFuns = {
            STFuntions.SWITCH_ONOFF_SUPER_READING,
            STFuntions.FULL_SCREEN_READ_FROM_BEGINNING,
            STFuntions.FULL_SCREEN_READ_FROM_CURSOR,
            STFuntions.REPORT_CURSOR,
            STFuntions.REPORT_CURSOR_WITH_EXPLAIN,
            STFuntions.CURRENT_TEXT_SHARE,
            STFuntions.SCREENSHOTS_AND_SHARE,
            STFuntions.COPY,
            STFuntions.COPY_WITH_APPEND,
            STFuntions.UNIVERSAL_EDITOR,
            STFuntions.REPORT_CLIPBOARD_CONTENT,
            STFuntions.EXTRACT_URL,
            STFuntions.SWITCH_ONOFF_DMPHONEAPP,
            STFuntions.INSERT_VERIFICATION_CODE,
            STFuntions.ADJUST_SPEED_OF_SPEECH,
            STFuntions.ADJUST_MEDIA_VOLUME,
            STFuntions.ADJUST_RING_VOLUME,
            STFuntions.ADJUST_DMPHONEAPP_VOLUME,
            STFuntions.ADJUST_ACCESSIBILITY_VOLUME,
            STFuntions.ADJUST_BRIGHTNESS,
            STFuntions.LAUNCH_DMSETTINGS,
            STFuntions.SUPER_EDITOR};

    /**
     * Default items for getMenuSettingItems; as with the other default arrays, an entry's index
     * becomes its priority.
     */
    private final STFuntions[] defaultSettingFuns = {
            STFuntions.SWITCH_ONOFF_WLAN,
            STFuntions.SWITCH_ONOFF_DATA_NETWORK,
            STFuntions.SWITCH_ONOFF_BLUETOOTH,
            STFuntions.SWITCH_ONOFF_SCREEN_DIM,
            STFuntions.DM_VIRTUAL_SCREEN,
            STFuntions.IMAGE_REMARKS
    };

    /**
     * 默认的图像识别菜单项
     */
    private final STFuntions[] defaultOcrFuns = {
            STFuntions.FOCUS_CLICK_GUIDE,
            STFuntions.FOCUS_CHARATER_CLICK_GUIDE,
            STFuntions.FULL_SCREEN_WORDS_CLICK_GUIDE,
            STFuntions.FOCUS_OCR,
            STFuntions.FULL_SCREEN_OCR,
            STFuntions.VERIFICATION_CODE_IDENTIFICATION,
            STFuntions.FOCUS_LONG_PRESS,
            STFuntions.FOCUS_DOUBLE_CLICK,
            STFuntions.IMAGE_OCR,
            STFuntions.SCENE_OCR,
            STFuntions.ID_CARD_IDENTIFICATION,
            STFuntions.BANK_CARD_IDENTIFICATION,
            STFuntions.BUSINESS_CARD_IDENTIFICATION,
            STFuntions.DRIVER_LICENSEE_IDENTIFICATION,
            STFuntions.DRIVING_LICENSEE_IDENTIFICATION,
            STFuntions.FOOD_IDENTIFICATION,
            STFuntions.CAR_TYPE_INDENTIFICATION,
            STFuntions.LOGO_IDENTIFICATION,
            STFuntions.ANIMAL_IDENTIFICATION,
            STFuntions.PLANT_IDENTIFICATION,
            STFuntions.DESCRIBING_PICTURE,
            STFuntions.MM_VERIFICATION_GUIDE,
            STFuntions.QQ_VERIFICATION_GUIDE};

    /**
     * Parses the saved JSON and drops invalid functions. It appends SUPER_EDITOR and prepends
     * SWITCH_ONOFF_SUPER_READING when the JSON lacks them, or falls back to defaultMenuFuns when
     * there is no list, then marks every item for settings display and sorts by priority. An
     * exception from parseArray leaves list null and so yields the defaults; one thrown later
     * keeps the partly processed list.
     */
    public final List<STMenuListItem> getShortcutMenuItems(String json) {

        List<STMenuListItem> list = null;

        if (!TextUtils.isEmpty(json)) {

            try {
                list = JSON.parseArray(json, STMenuListItem.class);
                boolean needEditor = true;
                boolean needReading = true;
                // Taken before any removal, so the appended SUPER_EDITOR gets the saved item count
                // as its priority.
                int pos = list.size();
                for (Iterator<STMenuListItem> it = list.iterator(); it.hasNext(); ) {
                    STMenuListItem item = it.next();

                    // invalid items are removed but still counted as present below
                    if (!item.getFun().isValid(false)) {
                        it.remove();
                    }
                    if (item.getFun() == STFuntions.SUPER_EDITOR) {
                        needEditor = false;
                    } else if (item.getFun() == STFuntions.SWITCH_ONOFF_SUPER_READING) {
                        needReading = false;
                    }
                }

                // needEditor guards SUPER_EDITOR, which is added at the end only if it is absent
                // from the JSON and currently valid.
                if (needEditor && STFuntions.SUPER_EDITOR.isValid(false)) {
                    list.add(new STMenuListItem(STFuntions.SUPER_EDITOR, pos));
                }

                // Every existing priority, including an appended SUPER_EDITOR, shifts up by one so
                // the reading switch alone holds 0 and sorts first. Example: saved priorities
                // 0,1,2 with neither function present give SUPER_EDITOR 3, then 1,2,3,4 after the
                // shift, with the switch at 0.
                if (needReading && STFuntions.SWITCH_ONOFF_SUPER_READING.isValid(false)) {
                    for (int i = 0; i < list.size(); i++) {
                        STMenuListItem item = list.get(i);
                        item.setPriority(item.getPriority() + 1);
                    }
                    list.add(0, new STMenuListItem(STFuntions.SWITCH_ONOFF_SUPER_READING, 0));
                }
            } catch (Exception e) {
            }
        }

        // Reached when json is empty or parseArray threw; an entry's array index is its priority,
        // so skipping an invalid function leaves a gap in the numbers but keeps the relative
        // order.
        if (list == null) {
            list = new ArrayList<>();
            for (int i = 0; i < defaultMenuFuns.length; ++i) {
                if (defaultMenuFuns[i].isValid(false)) {
                    list.add(new STMenuListItem(defaultMenuFuns[i], i));
                }
            }
        }

        // With forSeting true, getDescription reports each item's enable flag and the spoken text
        // joins item and description.
        for (STMenuListItem s : list) {
            s.setForSeting(true);
        }

        // Sorts ascending by priority; Collections.sort is stable, so equal priorities keep their
        // list order.
        Collections.sort(list);
        return list;
    }

    /**
     * Same flow as getShortcutMenuItems without injected functions: saved JSON minus invalid
     * functions, else the valid entries of defaultSettingFuns, all marked for settings display and
     * sorted by priority.
     */
    public final List<STMenuListItem> getMenuSettingItems(String json) {
        List<STMenuListItem> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = JSON.parseArray(json, STMenuListItem.class);
                for (Iterator<STMenuListItem> it = list.iterator(); it.hasNext(); ) {
                    STMenuListItem item = it.next();

                    if (!item.getFun().isValid(false)) {
                        it.remove();
                    }
                }
            } catch (Exception e) {
            }
        }

        if (list == null) {
            list = new ArrayList<>();
            for (int i = 0; i < defaultSettingFuns.length; ++i) {
                if (defaultSettingFuns[i].isValid(false)) {
                    list.add(new STMenuListItem(defaultSettingFuns[i], i));
                }
            }
        }

        for (STMenuListItem s : list) {
            s.setForSeting(true);
        }

        Collections.sort(list);
        return list;
    }

    /**
     * Unlike the other builders, it filters invalid functions only once, after both the saved and
     * the default path.
     */
    public final List<STMenuListItem> getOcrMenuItems(String json) {

        List<STMenuListItem> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                boolean needQQ = true;
                boolean needSceneOCR = true;
                boolean needDoubleClick = true;
                list = JSON.parseArray(json, STMenuListItem.class);
                for (Iterator<STMenuListItem> it = list.iterator(); it.hasNext(); ) {
                    STMenuListItem item = it.next();
                    // Records which of three functions the saved list already holds; each flag
                    // cleared here suppresses the matching append below.
                    if (item.getFun() == STFuntions.QQ_VERIFICATION_GUIDE) {
                        needQQ = false;
                    }
                    // BUSINESS_CARD_IDENTIFICATION alone decides whether both SCENE_OCR and
                    // BUSINESS_CARD_IDENTIFICATION are appended.
                    if (item.getFun() == STFuntions.BUSINESS_CARD_IDENTIFICATION) {
                        needSceneOCR = false;
                    }
                    if (item.getFun() == STFuntions.FOCUS_DOUBLE_CLICK) {
                        needDoubleClick = false;
                    }
                }
                // Each appended item takes the current list size as priority, so appends get
                // consecutive values. With 10 saved items, QQ gets 10, SCENE_OCR 11, the business
                // card 12 and double click 13.
                if (needQQ) {
                    list.add(new STMenuListItem(STFuntions.QQ_VERIFICATION_GUIDE, list.size()));
                }
                if (needSceneOCR) {
                    list.add(new STMenuListItem(STFuntions.SCENE_OCR, list.size()));
                    list.add(new STMenuListItem(STFuntions.BUSINESS_CARD_IDENTIFICATION, list.size()));
                }
                if (needDoubleClick) {
                    list.add(new STMenuListItem(STFuntions.FOCUS_DOUBLE_CLICK, list.size()));
                }
            } catch (Exception e) {
            }
        }

        // Defaults are added regardless of validity; the loop below removes the invalid ones.
        if (list == null) {
            list = new ArrayList<>();
            for (int i = 0; i < defaultOcrFuns.length; ++i) {
                list.add(new STMenuListItem(defaultOcrFuns[i], i));
            }
        }
        // Runs on saved and default lists alike, so appended functions that are not currently
        // valid are dropped here too.
        for (Iterator<STMenuListItem> iterator = list.iterator(); iterator.hasNext(); ) {
            STMenuListItem item = iterator.next();
            if (!item.getFun().isValid(false)) {
                iterator.remove();
            }
        }
        Collections.sort(list);
        return list;
    }
}
