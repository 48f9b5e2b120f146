/*
 * Maps gestures and numbered slots to shortcut functions and builds the list items that hold those
 * choices. Each create method takes a JSON string: when it is non-empty it is parsed with fastjson
 * and the parsed choice is used, and when it is empty a default is picked instead. Defaults come
 * from the per-instance functionsByKey table, from a switch on the gesture id, or from the
 * declaration order of STFuntions. The category getters run fixed static arrays through
 * isValid(false), so the lists they return depend on what each function reports at call time.
 * Static helpers build key strings and parse integer lists.
 */
package com.elvator.shortcut;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.elvator.shortcut.bean.GestureListItem;
import com.elvator.shortcut.bean.Gestures;
import com.elvator.shortcut.bean.STFuntions;
import com.elvator.shortcut.bean.STNumListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no shared mutable state beyond functionsByKey, which is filled once in the constructor and
 * only read afterwards, so instance methods depend only on their arguments, the device API level
 * and STFuntions.isValid.
 */
public final class GestureFunctionTable {
    /**
     * Keys into functionsByKey. The sequence skips 18 to 21 and 26, so those indexes have no
     * entry, and createGestureItemForKey falls back to its per-gesture switch for them.
     */
    private static final int keyZero = 0;
    private static final int keyOne = 1;
    private static final int keyTwo = 2;
    private static final int keyThree = 3;
    private static final int keyFour = 4;
    private static final int keyFive = 5;
    private static final int keySix = 6;
    private static final int keySeven = 7;
    private static final int keyEight = 8;
    private static final int keyNine = 9;
    private static final int keyTen = 10;
    private static final int keyEleven = 11;
    private static final int keyTwelve = 12;
    private static final int keyThirteen = 13;
    private static final int keyFourteen = 14;
    private static final int keyFifteen = 15;
    private static final int keySixteen = 16;
    private static final int keySeventeen = 17;
    private static final int keyTwentyTwo = 22;
    private static final int keyTwentyThree = 23;
    private static final int keyTwentyFour = 24;
    private static final int keyTwentyFive = 25;
    private static final int keyTwentySeven = 27;
    private static final int keyTwentyEight = 28;


    /**
     * Each array below is the candidate set for one category getter. filterValidFunctions keeps
     * the array order and drops invalid entries, so reordering an array reorders the returned
     * list.
     */
    private static final STFuntions[] countDownFunctions = new STFuntions[]{
            STFuntions.START_COUNT_DOWN_30MIN,
            STFuntions.START_COUNT_DOWN_60MIN,
            STFuntions.START_COUNT_DOWN_90MIN,
            STFuntions.START_COUNT_DOWN_120MIN
    };

    private static final STFuntions[] mmFunctions = new STFuntions[]{
            STFuntions.OPEN_MM_MAKE_FRIEND,
            STFuntions.OPEN_MM_WALLET,
            STFuntions.OPEN_MM_COLLECTION,
            STFuntions.OPEN_MM_FRIEND_CENTER,
            STFuntions.OPEN_MM_COLLECTION_AND_PAYMENT,
            STFuntions.OPEN_MM_SCANNER,
            STFuntions.CHECK_MM_UNREAD_MSG,
            STFuntions.INITIATE_MM_CHAT,
            STFuntions.INITIATE_MM_CALL,
            STFuntions.INITIATE_MM_TRANSFER
    };

    private static final STFuntions[] alipayFunctions = new STFuntions[]{
            STFuntions.OPEN_ALIPAY_SCANNER,
            STFuntions.OPEN_ALIPAY_PAY,
            STFuntions.OPEN_ALIPAY_INCOME,
            STFuntions.OPEN_ALIPAY_TRANSFER,
            STFuntions.OPEN_ALIPAY_YUEBAO_CHARGE,
            STFuntions.OPEN_ALIPAY_BILL
    };

    private static final STFuntions[] qqFunctions = new STFuntions[]{
            STFuntions.INITIATE_QQ_CHAT
    };

    private static final STFuntions[] dmFunctions = new STFuntions[]{
            STFuntions.LAUNCH_DM_APP,
            STFuntions.START_RECORD,
            STFuntions.LAUNCH_DMVOICE,
            STFuntions.VOICE_NOTES,
            STFuntions.START_OR_SUSPEND_DMMUSIC,
            STFuntions.START_OR_SUSPEND_DMBOOK,
            STFuntions.CALL_SOMEONE,
            STFuntions.REPORT_CURRENT_STATE,
            STFuntions.REPORT_LOCATION_INFO,
            STFuntions.CHECK_ALL_CONFIGURATION,
            STFuntions.CHECK_DMPHONEAPP_CONFIGURATION,
            STFuntions.CHECK_DMPHONEPACKAGE_CONFIGURATION,
            STFuntions.CHECK_DMCLOCK_CONFIGURATION
    };

    private static final STFuntions[] systemFunctions = new STFuntions[]{
            STFuntions.LAUNCH_SYSTEM_APP,
            STFuntions.SCREENSHOTS_AND_SHARE,
            STFuntions.EXTRACT_URL,
            STFuntions.SWITCH_ONOFF_WLAN,
            STFuntions.SWITCH_ONOFF_DATA_NETWORK,
            STFuntions.SWITCH_ONOFF_BLUETOOTH,
            STFuntions.SWITCH_ONOFF_LOCATION_SERVICE,
            STFuntions.SWITCH_ONOFF_FLASHLIGHT
    };

    private static final STFuntions[] screenFunctions = new STFuntions[]{
            STFuntions.ADJUST_SPEED_OF_SPEECH,
            STFuntions.ADJUST_MEDIA_VOLUME,
            STFuntions.ADJUST_RING_VOLUME,
            STFuntions.ADJUST_ACCESSIBILITY_VOLUME,
            STFuntions.ADJUST_DMPHONEAPP_VOLUME,
            STFuntions.ADJUST_BRIGHTNESS,
            STFuntions.FULL_SCREEN_READ_FROM_BEGINNING,
            STFuntions.FULL_SCREEN_READ_FROM_CURSOR,
            STFuntions.REPORT_CURSOR,
            STFuntions.REPORT_CURSOR_WITH_EXPLAIN,
            STFuntions.COPY,
            STFuntions.COPY_WITH_APPEND,
            STFuntions.UNIVERSAL_EDITOR,
            STFuntions.AUTO_INPUT_PASSWORD,
            STFuntions.FOCUS_CLICK_GUIDE,
            STFuntions.FOCUS_CHARATER_CLICK_GUIDE,
            STFuntions.FULL_SCREEN_WORDS_CLICK_GUIDE,
            STFuntions.FOCUS_OCR,
            STFuntions.FULL_SCREEN_OCR,
            STFuntions.THIRDAPP_HANDUP_ACTIVICATION,
            STFuntions.SWITCH_ONOFF_SUPER_READING,
            STFuntions.SWITCH_ONOFF_CONTENT_CHANGED_PROMPT
    };

    private static final STFuntions[] navigationFunctions = new STFuntions[]{
            STFuntions.NAVIGATE_BACKWARD,
            STFuntions.NAVIGATE_FORWARD,
            STFuntions.GRANULARITY_INCREASE,
            STFuntions.GRANULARITY_DECREASE,
            STFuntions.NAVIGATE_LAST_PAGE,
            STFuntions.NAVIGATE_NEXT_PAGE,
            STFuntions.SHOW_APP_SHORTCUT_MENU,
            STFuntions.SHOW_SHORTCUT_MENU,
            STFuntions.SHOW_GRANULARITY_MENU,
            STFuntions.SHOW_OCR_MENU,
            STFuntions.SHOW_RECENTS,
            STFuntions.SHOW_NOTIFICATIONS,
            STFuntions.DM_VIRTUAL_SCREEN,
            STFuntions.GO_BACK,
            STFuntions.GO_HOME,
            STFuntions.START_UNIVERSAL_GESTURE,
            STFuntions.START_COMBINED_GESTURES,
            STFuntions.NAVIGATE_TO_BEGINNING,
            STFuntions.NAVIGATE_TO_END,
            STFuntions.FOCUS_LONG_PRESS,
            STFuntions.IMAGE_REMARKS,
            STFuntions.SUPER_EDITOR
    };

    /**
     * Default function for each index passed as defaultFuncIndex to createGestureItemForKey.
     * SparseArray.get returns null for an absent key, and that null is what triggers the
     * gesture-id fallback.
     */
    private final SparseArray<STFuntions> functionsByKey = new SparseArray<>();

    /**
     * Key 0 maps to UNDEFINE rather than being left absent, so defaultFuncIndex 0 yields UNDEFINE
     * and never reaches the gesture-id switch.
     */
    public GestureFunctionTable() {
        functionsByKey.put(keyZero, STFuntions.UNDEFINE);
        functionsByKey.put(keyOne, STFuntions.SHOW_SHORTCUT_MENU);
        functionsByKey.put(keyTwo, STFuntions.GO_BACK);
        functionsByKey.put(keyThree, STFuntions.GO_HOME);
        functionsByKey.put(keyFour, STFuntions.SHOW_RECENTS);
        functionsByKey.put(keyFive, STFuntions.SHOW_NOTIFICATIONS);
        functionsByKey.put(keySix, STFuntions.NAVIGATE_FORWARD);
        functionsByKey.put(keySeven, STFuntions.NAVIGATE_BACKWARD);
        functionsByKey.put(keyEight, STFuntions.IMAGE_REMARKS);
        functionsByKey.put(keyNine, STFuntions.GRANULARITY_INCREASE);
        functionsByKey.put(keyTen, STFuntions.GRANULARITY_DECREASE);
        functionsByKey.put(keyEleven, STFuntions.NAVIGATE_TO_BEGINNING);
        functionsByKey.put(keyTwelve, STFuntions.NAVIGATE_TO_END);
        functionsByKey.put(keyThirteen, STFuntions.NAVIGATE_LAST_PAGE);
        functionsByKey.put(keyFourteen, STFuntions.NAVIGATE_NEXT_PAGE);
        functionsByKey.put(keyFifteen, STFuntions.DM_VIRTUAL_SCREEN);
        functionsByKey.put(keySixteen, STFuntions.FULL_SCREEN_READ_FROM_BEGINNING);
        functionsByKey.put(keySeventeen, STFuntions.FULL_SCREEN_READ_FROM_CURSOR);
        functionsByKey.put(keyTwentyTwo, STFuntions.SHOW_OCR_MENU);
        functionsByKey.put(keyTwentyThree, STFuntions.FOCUS_LONG_PRESS);
        functionsByKey.put(keyTwentyFour, STFuntions.LAUNCH_DMVOICE);
        functionsByKey.put(keyTwentyFive, STFuntions.VOICE_NOTES);
        functionsByKey.put(keyTwentySeven, STFuntions.FOCUS_CLICK_GUIDE);
        functionsByKey.put(keyTwentyEight, STFuntions.AUTO_INPUT_PASSWORD);
    }

    /**
     * Returns the parsed item when numListJson is non-empty and parses. Otherwise it returns a
     * fresh STNumListItem for num, holding the first matching function or UNDEFINE.
     */
    public static STNumListItem createNumListItem(final int num, final String numListJson) {
        STFuntions funcs = STFuntions.UNDEFINE;
        // The scan follows STFuntions.values() declaration order. If no constant has this num,
        // funcs stays UNDEFINE. If the first match fails isValid(false), funcs also stays
        // UNDEFINE, even when a later constant with the same num is valid.
        if (TextUtils.isEmpty(numListJson)) {
            // only the first function with this number is considered
            for (STFuntions f : com.elvator.shortcut.bean.STFuntions.values()) {
                if (f.getNum() == num) {
                    if (f.isValid(false)) {
                        funcs = f;
                    }
                    break;
                }
            }
        } else {
            try {
                // A parse failure falls through to the final return with funcs still UNDEFINE,
                // because the enum scan only runs in the empty-string branch.
                return JSON.parseObject(numListJson, STNumListItem.class);
            } catch (Exception ignored) {

            }
        }
        // Also reached when the JSON could not be parsed, so a corrupt string produces an UNDEFINE
        // item for num rather than an exception.
        return new STNumListItem(num, funcs);
    }

    /**
     * Builds a per-number key string, for example num 3 gives "universal_gesture_3".
     */
    public static String universalGestureKey(int num) {
        return "universal_gesture_" + num;
    }

    /**
     * Builds one key string per gesture, with separate prefixes for the two modes. For example,
     * GestureUpDown gives "Conbined_GestureUpDown" when combined and "new_GestureUpDown"
     * otherwise; changing a prefix changes every key built here.
     */
    public static String gestureKeyName(Gestures gesture, boolean combined){
        return combined ? "Conbined_" + gesture.name(): "new_" + gesture.name();
    }

    /**
     * Parses a JSON array such as "[1,2]" into a list of Integer. It returns null both for an
     * empty string and for unparsable input, so callers must null-check the result and cannot tell
     * those two cases apart.
     */
    public static List<Integer> parseIntegerList(final String json){
        if (!TextUtils.isEmpty(json)) {
            try {
                return JSON.parseArray(json, Integer.class);
            } catch (Exception ignored) {

            }
        }
        return null;
    }

    /**
     * Builds a new list on every call, so callers may modify the result without touching the
     * static arrays. It can return an empty list if no candidate passes isValid(false).
     */
    private static List<STFuntions> filterValidFunctions(STFuntions[] allFunctions){
        List<STFuntions> functions = new ArrayList<>();
        for (int i = 0; i < allFunctions.length; i++) {
            if (allFunctions[i].isValid(false)) {
                functions.add(allFunctions[i]);
            }
        }
        return functions;
    }

    /**
     * A new array is built on every call. It holds sixteen gestures: the twelve two-direction
     * strokes first, then the four single directions (Left, Right, Up, Down). These last four are
     * the same ones createGestureItem labels specially.
     */
    public static Gestures[] getAllGestures(){
        return new Gestures[]{
                com.elvator.shortcut.bean.Gestures.GestureUpDown,
                com.elvator.shortcut.bean.Gestures.GestureDownUp,
                com.elvator.shortcut.bean.Gestures.GestureLeftRight,
                com.elvator.shortcut.bean.Gestures.GestureRightLeft,
                com.elvator.shortcut.bean.Gestures.GestureUpLeft,
                com.elvator.shortcut.bean.Gestures.GestureUpRight,
                com.elvator.shortcut.bean.Gestures.GestureDownLeft,
                com.elvator.shortcut.bean.Gestures.GestureDownRight,
                com.elvator.shortcut.bean.Gestures.GestureLeftUp,
                com.elvator.shortcut.bean.Gestures.GestureLeftDown,
                com.elvator.shortcut.bean.Gestures.GestureRightUp,
                com.elvator.shortcut.bean.Gestures.GestureRightDown,
                com.elvator.shortcut.bean.Gestures.GestureLeft,
                com.elvator.shortcut.bean.Gestures.GestureRight,
                com.elvator.shortcut.bean.Gestures.GestureUp,
                com.elvator.shortcut.bean.Gestures.GestureDown
        };
    }

    /**
     * Returns an anonymous GestureListItem subclass whose getItem label differs for
     * single-direction gestures. With JSON, only the parsed function and data are carried over
     * onto a new item for the given gesture. Without JSON, a default is picked by gesture id.
     */
    public final GestureListItem createGestureItem(final Gestures gesture, final String itemJson) {
        STFuntions funcs = STFuntions.UNDEFINE;
        String data = null;
        if (!TextUtils.isEmpty(itemJson)) {
            // On a parse failure the stack trace is printed and funcs stays UNDEFINE while data
            // stays null, so the caller still gets a usable item for the gesture.
            try {
                GestureListItem item = JSON.parseObject(itemJson, GestureListItem.class);
                funcs = item.getmFuntions();
                data = item.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Only ids 1 to 7, 15 and 16 get a default function here; every other id gets
            // UNDEFINE.
            switch (gesture.getId()) {
                case 1:
                    funcs = STFuntions.FOCUS_CLICK_GUIDE;
                    break;
                case 2:
                    funcs = STFuntions.FULL_SCREEN_WORDS_CLICK_GUIDE;
                    break;
                case 3:
                    funcs = STFuntions.FOCUS_OCR;
                    break;
                case 4:
                    funcs = STFuntions.FULL_SCREEN_OCR;
                    break;
                case 5:
                    funcs = STFuntions.REPORT_LOCATION_INFO;
                    break;
                case 6:
                    funcs = STFuntions.REPORT_CURRENT_STATE;
                    break;
                case 7:
                    funcs = STFuntions.START_RECORD;
                    break;
                case 15:
                    funcs = STFuntions.SWITCH_ONOFF_DATA_NETWORK;
                    break;
                case 16:
                    funcs = STFuntions.SWITCH_ONOFF_WLAN;
                    break;
                default:
                    funcs = STFuntions.UNDEFINE;
                    break;
            }
        }
        // The subclass is created in both branches, so the single-direction label applies whether
        // the function came from JSON or from the defaults.
        GestureListItem gestureItem = new GestureListItem(gesture, funcs) {

            // single-direction second steps are marked as usable only in third-party apps
            @Override
            protected final String getItem() {
                Gestures gesture = getmGestures();
                if (gesture == com.elvator.shortcut.bean.Gestures.GestureLeft || gesture == com.elvator.shortcut.bean.Gestures.GestureRight || gesture == com.elvator.shortcut.bean.Gestures.GestureDown || gesture == com.elvator.shortcut.bean.Gestures.GestureUp) {
                    return gesture.getName() + "(该第二步手势仅支持在第三方应用中使用)";
                }
                return super.getItem();
            }
        };
        // Data is null unless it was parsed from itemJson, so a default item carries no data.
        gestureItem.setData(data);
        return gestureItem;
    }

    /**
     * Picks a default only when gesJson is empty. First it tries functionsByKey at
     * defaultFuncIndex, then it falls back to a switch on the gesture id. For example, index 3
     * gives GO_HOME whatever the gesture is, while index 18 has no entry and, for gesture id 2,
     * gives NAVIGATE_FORWARD.
     */
    public final GestureListItem createGestureItemForKey(Gestures gesture, String gesJson, int defaultFuncIndex) {
        STFuntions funcs = STFuntions.UNDEFINE;
        if (TextUtils.isEmpty(gesJson)) {

            if (functionsByKey.get(defaultFuncIndex) != null) {
                funcs = functionsByKey.get(defaultFuncIndex);
            } else {

                // Several cases depend on Build.VERSION.SDK_INT. On API levels below the threshold
                // they substitute another function or UNDEFINE, so the same gesture id can default
                // differently across devices.
                switch (gesture.getId()) {
                    case 1:
                        funcs = STFuntions.NAVIGATE_BACKWARD;
                        break;
                    case 2:
                        funcs = STFuntions.NAVIGATE_FORWARD;
                        break;
                    case 3:
                        funcs = STFuntions.GO_BACK;
                        break;
                    case 4:
                        if (Build.VERSION.SDK_INT >= 21)
                            funcs = STFuntions.SHOW_OCR_MENU;
                        else
                            funcs = STFuntions.UNDEFINE;
                        break;

                    case 5:
                        if (Build.VERSION.SDK_INT >= 23)
                            funcs = STFuntions.SHOW_APP_SHORTCUT_MENU;
                        else
                            funcs = STFuntions.DM_VIRTUAL_SCREEN;
                        break;

                    case 6:
                        funcs = STFuntions.SHOW_SHORTCUT_MENU;
                        break;

                    case 7:
                        if (Build.VERSION.SDK_INT >= 16)
                            funcs = STFuntions.GRANULARITY_INCREASE;
                        else
                            funcs = STFuntions.NAVIGATE_LAST_PAGE;
                        break;

                    case 8:
                        if (Build.VERSION.SDK_INT >= 16)
                            funcs = STFuntions.GRANULARITY_DECREASE;
                        else
                            funcs = STFuntions.NAVIGATE_NEXT_PAGE;
                        break;

                    case 9:
                        if (Build.VERSION.SDK_INT >= 21)
                            funcs = STFuntions.IMAGE_REMARKS;
                        else
                            funcs = STFuntions.UNDEFINE;
                        break;
                    case 10:
                        // Unlike the other cases, this one decides through the function's own
                        // isValid(false) check instead of an API level, falling back to
                        // FULL_SCREEN_READ_FROM_CURSOR.
                        if (STFuntions.FOCUS_LONG_PRESS.isValid(false))
                            funcs = STFuntions.FOCUS_LONG_PRESS;
                        else
                            funcs = STFuntions.FULL_SCREEN_READ_FROM_CURSOR;
                        break;
                    case 11:
                        if (Build.VERSION.SDK_INT >= 21)
                            funcs = STFuntions.START_COMBINED_GESTURES;
                        else
                            funcs = STFuntions.UNDEFINE;
                        break;
                    case 12:
                        if (Build.VERSION.SDK_INT >= 16)
                            funcs = STFuntions.SHOW_GRANULARITY_MENU;
                        else
                            funcs = STFuntions.FULL_SCREEN_READ_FROM_BEGINNING;
                        break;

                    case 13:
                        funcs = STFuntions.SHOW_RECENTS;
                        break;
                    case 14:
                        funcs = STFuntions.SHOW_NOTIFICATIONS;
                        break;
                    case 15:
                        funcs = STFuntions.GO_HOME;
                        break;
                    case 16:
                        if (Build.VERSION.SDK_INT >= 21)
                            funcs = STFuntions.START_UNIVERSAL_GESTURE;
                        else
                            funcs = STFuntions.IMAGE_REMARKS;
                        break;

                    default:
                        funcs = STFuntions.UNDEFINE;
                        break;
                }
            }
        } else {
            try {
                // A parsed item is returned as is, as a plain GestureListItem and not the labelled
                // subclass that createGestureItem builds. Its gesture comes from the JSON, not
                // from the gesture argument.
                return JSON.parseObject(gesJson, GestureListItem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also reached after a failed parse. In that case funcs is still UNDEFINE, because the
        // default lookup only runs in the empty-string branch.
        return new GestureListItem(gesture, funcs);
    }

    /**
     * Each category getter returns a fresh filtered copy of its static array, evaluated at the
     * moment of the call.
     */
    public final List<STFuntions> getCountDownFunctions(){
        return filterValidFunctions(countDownFunctions);
    }

    public final List<STFuntions> getMmFunctions(){
        return filterValidFunctions(mmFunctions);
    }

    public final List<STFuntions> getAlipayFunctions(){
        return filterValidFunctions(alipayFunctions);
    }

    public final List<STFuntions> getQqFunctions(){
        return filterValidFunctions(qqFunctions);
    }

    public final List<STFuntions> getDmFunctions(){
        return filterValidFunctions(dmFunctions);
    }

    public final List<STFuntions> getSystemFunctions(){
        return filterValidFunctions(systemFunctions);
    }

    public final List<STFuntions> getScreenFunctions(){
        return filterValidFunctions(screenFunctions);
    }

    /**
     * This is the largest category list. Because it is filtered the same way as the others, the
     * returned size can be smaller than the array and varies with isValid results.
     */
    public final List<STFuntions> getNavigationFunctions(){
        return filterValidFunctions(navigationFunctions);
    }
}
