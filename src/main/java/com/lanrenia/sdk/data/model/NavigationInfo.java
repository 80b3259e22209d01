/*
 * Describes one navigation entry: a title, a target URL, two icon URLs and two icon resource names
 * in N and P variants, a dynamic flag and a selected flag. getUrl and both icon URL getters turn
 * null or empty into "". The icon URL getters also remove backslashes. The other getters return
 * fields as stored.
 */
package com.lanrenia.sdk.data.model;

import android.text.TextUtils;

public class NavigationInfo {

    private String title;
    private String url;
    private String iconUrlN;
    private String iconUrlP;
    private String iconResN;
    private String iconResP;
    private boolean dynamic;
    /**
     * A new entry starts unselected, and dynamic also defaults to false.
     */
    private boolean selected = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        if (TextUtils.isEmpty(url))
            return "";

        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrlN() {
        if (TextUtils.isEmpty(iconUrlN))
            return "";

        // The cleaned URL is written back to the field, so a later call finds no backslash and
        // returns it directly. getIconUrlP behaves the same way.
        if (iconUrlN.contains("\\"))
            iconUrlN = iconUrlN.replace("\\", "");

        return iconUrlN;
    }

    public void setIconUrlN(String iconUrlN) {
        this.iconUrlN = iconUrlN;
    }

    public String getIconUrlP() {
        if (TextUtils.isEmpty(iconUrlP))
            return "";

        if (iconUrlP.contains("\\"))
            iconUrlP = iconUrlP.replace("\\", "");

        return iconUrlP;
    }

    public void setIconUrlP(String iconUrlP) {
        this.iconUrlP = iconUrlP;
    }

    public String getIconResN() {
        return iconResN;
    }

    public void setIconResN(String iconResN) {
        this.iconResN = iconResN;
    }

    public String getIconResP() {
        return iconResP;
    }

    public void setIconResP(String iconResP) {
        this.iconResP = iconResP;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
