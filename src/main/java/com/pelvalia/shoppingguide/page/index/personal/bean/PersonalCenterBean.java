/*
 * Holds the "my" page's response: the logged-in user's details, an activity image, and three lists
 * of name-and-icon tools. The fields have getters only, and the presenter reads a null user as the
 * logged-out state.
 */
package com.pelvalia.shoppingguide.page.index.personal.bean;

import java.util.List;

/**
 * 我的 页面数据: 登录用户信息 (未登录时为空), 配置活动图片, 三个工具区
 */
public class PersonalCenterBean {
    /**
     * Null when nobody is logged in; the presenter then shows the login prompt and hides sign-in
     * and points.
     */
    private UserInfo user;
    private String configActImage;
    /**
     * Each of these three lists feeds one tool section, and a null or empty list hides that
     * section.
     */
    private List<ToolItem> tkTools;
    private List<ToolItem> activities;
    private List<ToolItem> tools;

    public UserInfo getUser() {
        return user;
    }

    public String getConfigActImage() {
        return configActImage;
    }

    public List<ToolItem> getTkTools() {
        return tkTools;
    }

    public List<ToolItem> getActivities() {
        return activities;
    }

    public List<ToolItem> getTools() {
        return tools;
    }

    public static class UserInfo {
        private String name;
        private String avatar;
        /**
         * Chooses between the signed and sign-in texts, and hides the not-signed reminder when
         * true.
         */
        private boolean signed;
        private String signReward;
        /**
         * Kept as text and shown as is, like the reward and the two monthly estimates.
         */
        private String points;
        private String estimateThisMonth;
        private String estimateLastMonth;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isSigned() {
            return signed;
        }

        public String getSignReward() {
            return signReward;
        }

        public String getPoints() {
            return points;
        }

        public String getEstimateThisMonth() {
            return estimateThisMonth;
        }

        public String getEstimateLastMonth() {
            return estimateLastMonth;
        }
    }

    /**
     * One grid cell: a name, and an icon reference passed to the image loader.
     */
    public static class ToolItem {
        private String name;
        private String icon;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
