/*
 * Holds the current test user in a static field shared by all screens. It also gives them common
 * helpers: posting to the experience server with the user id attached, rebuilding a list fragment,
 * reading system properties by reflection, and incrementing the user's problem and suggestion
 * counters. With no user set, the id is -1, the counters return 0 and posts go out without userId.
 */
package com.elvator.settings.appexperiencecenter;

import com.elvator.common.ListItem;
import com.elvator.settings.bean.Testuser;
import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;
import com.elvator.support.ui.CommonListFragment;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 测试用户帮助类
 *
 */
public final class TestUserHelper {
    private static Testuser currentUser;

    public static int getUserId() {
        // -1 stands for no current user.
        return currentUser != null ? currentUser.getId() : -1;
    }

    public static String getSystemProperty(String key) {
        String property = null;
        try {
            @SuppressWarnings("rawtypes")
            Class cls = Class.forName("android.os.SystemProperties");
            @SuppressWarnings("unchecked")
            Method get = cls.getMethod("get", String.class);
            property = (String) get.invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return property;
    }

    public static void setCurrentUser(Testuser user) {
        currentUser = user;
    }


    /**
     * 体验中心服务器地址；系统属性 experience.server.host 可把它指向别的主机（如本机），默认为原地址
     */
    static String getServerUrl() {
        return "http://" + System.getProperty("experience.server.host", "203.0.113.34") + ":8080/MarketSite/";
    }

    public static void postToServer(AsyncPostDialog util, String url, AsyncPostDialog$IAsyncPostTask handler) {
        if (currentUser != null) {
            util.setHeader("userId", String.valueOf(currentUser.getId()));
        }
        // Endpoints live under test/, so "binding.do" becomes the base plus test/binding.do.
        util.request(getServerUrl() + "test/" + url, handler);
    }

    public static void reloadList(CommonListFragment frag) {
        List<ListItem> models = frag.getListModel();
        // Clearing first keeps fillListView, which only adds, from duplicating entries;
        // refreshModel then redraws.
        models.clear();
        frag.fillListView(models);
        frag.refreshModel();
    }

    public static int incrementProblemNum() {
        int result = 0;
        if (currentUser != null) {
            // Returns the new count, e.g. 3 becomes 4; with no user it returns 0 and stores
            // nothing.
            result = currentUser.getProblemNum() + 1;
            currentUser.setProblemNum(result);
        }
        return result;
    }

    public static int incrementSuggestionNum() {
        int result = 0;
        if (currentUser != null) {
            result = currentUser.getSuggestionNum() + 1;
            currentUser.setSuggestionNum(result);
        }
        return result;
    }
}
