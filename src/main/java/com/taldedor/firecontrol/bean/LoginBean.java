package com.taldedor.firecontrol.bean;

import java.util.List;

/**
 * Answer of the login call; code 200 means signed in.
 */
public class LoginBean {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String token;
        /** Staff id, also the push alias. */
        public String eId;
        public String userPic;
        /** Attendance state shown on the "my" tab. */
        public String attendanceStatusDtitle;
        public String professionDtitle;
        public String postDtitle;
        public String gender;
        public String companyTitle;
        public String companyId;
        public List<String> permissionCodeList;
        public String mobile;
        public String userName;
        public List<AppMenuListBean> appMenuList;

        public static class AppMenuListBean {
            public String title;
        }
    }
}
