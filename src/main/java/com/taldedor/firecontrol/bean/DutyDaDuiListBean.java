package com.taldedor.firecontrol.bean;

import java.util.List;

/**
 * Duty roster of one brigade (大队): the unit, its foremen (带班) and its watch staff (值班).
 */
public class DutyDaDuiListBean {
    public CompanyBean company;
    public List<ForemanListBean> foremanList;
    public List<WatchListBean> watchList;

    public static class CompanyBean {
        public String title;
    }

    public static class ForemanListBean {
        public String id;
        public String title;
    }

    public static class WatchListBean {
        public String id;
        public String title;
    }
}
