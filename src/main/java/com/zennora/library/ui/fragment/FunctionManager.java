/*
 * Holds process-wide function state: a fixed list of six FunctionBean tiles plus the separate
 * Wi-Fi boost bean, all loading their saved state when the class initialises. Other code addresses
 * the tiles by index, so insertion order is a contract: index 3 is the clean_deep tile, 4
 * boost_power and 5 cpu_colling. The reset methods and buildActionList rely on that order.
 * buildActionList and getSelectedIndex combine the tiles' selected flags with Wi-Fi state, read
 * through the static WifiAdmin helper, to decide which suggestions to list and which tile to
 * highlight.
 */
package com.zennora.library.ui.fragment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.zennora.library.R;
import com.zennora.library.WifiLibrary;
import com.zennora.library.bean.ActionBean;
import com.zennora.library.bean.FunctionBean;
import com.yzzf.ad.utils.WifiAdmin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class FunctionManager {

    /**
     * Mutable and shared; FunctionAdapter is given this same list, so changes to it show up there.
     */
    public static List<FunctionBean> FUNCTIONS = new ArrayList<>();
    public static FunctionBean WIFI_BOOST = new FunctionBean(R.drawable.selector_ic_cpu, R.color.color_333333, "wifi加速", "wifi_boost");

    /**
     * Fallback for getSelectedIndex when nothing is selected; the static block keeps it at 0.
     */
    public static int defaultIndex = 0;

    static {
        FunctionBean security = new FunctionBean("0%", "信号检测", "");
        FunctionBean test = new FunctionBean(R.drawable.ic_wifi_speed_test, R.color.color_333333, "点击测速", "");
        FunctionBean check = new FunctionBean(R.drawable.ic_wifi_check_selected, R.color.color_333333, "蹭网检测", "");
        FunctionBean clean = new FunctionBean(R.drawable.selector_ic_clean, R.color.color_333333, "垃圾清理", "clean_deep");
        FunctionBean boost = new FunctionBean(R.drawable.selector_ic_boost, R.color.color_333333, "强力加速", "boost_power");
        FunctionBean cpu = new FunctionBean(R.drawable.selector_ic_cpu, R.color.color_333333, "手机降温", "cpu_colling");

        FUNCTIONS.add(security);
        FUNCTIONS.add(test);
        FUNCTIONS.add(check);
        FUNCTIONS.add(clean);
        FUNCTIONS.add(boost);
        FUNCTIONS.add(cpu);

        // The standalone bean needs its own load, since it is not in FUNCTIONS.
        WIFI_BOOST.loadState();
        for (FunctionBean bean : FUNCTIONS) {
            bean.loadState();
        }

        defaultIndex = 0;
    }


    public static void resetClean() {
        // Fixed indexes: reordering the static block would reset the wrong tile.
        FUNCTIONS.get(3).reset();
    }

    public static void resetBoostPower() {
        FUNCTIONS.get(4).reset();
    }

    public static void resetCpuCooling() {
        FUNCTIONS.get(5).reset();
    }

    public static void resetWifiBoost() {
        getWifiBoost().reset();
    }

    public static List<ActionBean> buildActionList() {
        List<ActionBean> actionList = new ArrayList<>();
        Random random = new Random();

        // Ranges from 20 to 39, so it is always two digits, which highlightText's fixed span
        // relies on.
        int max = 20 + random.nextInt(20);
        ActionBean actionWiFi = new ActionBean("网络优化", R.drawable.wifi_ic_action_wifi, "网络优化",
                createPlainText("网络环境存在安全风险"), "存储隐私风险", 0);

        ActionBean actionClean = new ActionBean("立即清理", R.drawable.wifi_ic_action_clean, "垃圾清理",
                highlightText("发现大量缓存垃圾文件"), "存储空间即将不足", 3);

        ActionBean actionBoost = new ActionBean("强力加速", R.drawable.wifi_ic_action_boost, "手机加速",
                highlightText("共有" + max + "个程序正在运行"), "手机速度需要优化", 4);

        ActionBean actionCPU = new ActionBean("立即降温", R.drawable.wifi_ic_action_cpu, "手机降温",
                highlightText("共有" + max + "个程序正在运行"), "温度过高继续降温", 5);

        actionList.add(actionWiFi);
        actionList.add(actionClean);
        actionList.add(actionBoost);
        actionList.add(actionCPU);

        // Drop the actions whose function is not selected
        for (int i = 0; i < FUNCTIONS.size(); i++) {
            if (FUNCTIONS.get(i).isSelected()) {
                continue;
            }

            // Only indexes 3 to 5 have a matching action; an unselected tile 0 to 2 removes
            // nothing. The Wi-Fi action depends on WIFI_BOOST instead.
            if (i == 3) {
                if (actionList.contains(actionClean)) {
                    actionList.remove(actionClean);
                }
            } else if (i == 4) {
                if (actionList.contains(actionBoost)) {
                    actionList.remove(actionBoost);
                }
            } else if (i == 5) {
                if (actionList.contains(actionCPU)) {
                    actionList.remove(actionCPU);
                }
            }
        }

        // The Wi-Fi action is kept only when Wi-Fi is enabled and connected and the boost is
        // pending.
        if (WifiAdmin.getWifiManager(WifiLibrary.getContext()).isWifiEnabled() &&
                WifiAdmin.isWifiConnected(WifiLibrary.getContext()) &&
                WIFI_BOOST.isSelected()) {

        } else {
            if (actionList.contains(actionWiFi)) {
                actionList.remove(actionWiFi);
            }
        }

        // Uses ActionBean's natural ordering, so the result order comes from its compareTo, not
        // from insertion order.
        Collections.sort(actionList);
        return actionList;
    }

    public static int getSelectedIndex() {
        // A result of 0 is shared: it can mean a pending boost, a selected tile 0, or no selection
        // at all. Example: with the boost not pending and tiles 4 and 5 selected, the result is 4.
        if (WIFI_BOOST.isSelected() && WifiAdmin.getWifiManager(WifiLibrary.getContext()).isWifiEnabled() && WifiAdmin.isWifiConnected(WifiLibrary.getContext())) {
            return 0;
        } else {
            for (int i = 0; i < FUNCTIONS.size(); i++) {
                if (FUNCTIONS.get(i).isSelected()) {
                    return i;
                }
            }
        }
        return defaultIndex;
    }

    public static List<FunctionBean> getFunctions() {
        return FUNCTIONS;
    }

    public static FunctionBean getWifiBoost() {
        return WIFI_BOOST;
    }

    public static SpannableStringBuilder highlightText(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Colours the third and fourth characters red, so the text must be at least four
        // characters long or setSpan throws. With "共有27个程序正在运行" the span covers exactly "27".
        builder.setSpan(new ForegroundColorSpan(Color.RED), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder createPlainText(String text) {
        return new SpannableStringBuilder(text);
    }

}
