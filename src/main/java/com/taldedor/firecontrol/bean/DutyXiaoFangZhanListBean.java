package com.taldedor.firecontrol.bean;

import java.util.List;

/**
 * Duty roster of one fire station (消防站): the unit, its duty cadres and its duty fighters.
 */
public class DutyXiaoFangZhanListBean {
    public CompanyBean company;
    public List<CadresDutyListBean> cadresDutyList;
    public List<WarMemberListBean> warMemberList;

    public static class CompanyBean {
        public String title;
    }

    public static class CadresDutyListBean {
        public String id;
        public String title;
    }

    public static class WarMemberListBean {
        public String id;
        public String title;
    }
}
