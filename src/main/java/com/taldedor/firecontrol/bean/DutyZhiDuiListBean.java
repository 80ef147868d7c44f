/*
 * Each staff group is a list of id and title pairs. Every group has the same two fields but its
 * own nested type, so the JSON key decides which type is used.
 */
package com.taldedor.firecontrol.bean;

import java.util.List;

/**
 * Duty roster of one detachment (支队): the unit and its staff groups; newOnDuty holds the
 * incoming shift's groups (only its first entry is read).
 */
public class DutyZhiDuiListBean {
    /**
     * Only the unit's title is carried.
     */
    public CompanyBean company;
    /**
     * The list fields start out null; nothing in this class creates an empty list.
     */
    public List<ChiefListBean> chiefList;
    public List<CommanderListBean> commanderList;
    public List<CommandAssistantListBean> commandAssistantList;
    public List<CommandCenterListBean> commandCenterList;
    public List<InformationStaffListBean> informationStaffList;
    /**
     * This group exists for the current shift only, because NewOnDutyBean has no such list.
     */
    public List<LeaderInChargeListBean> leaderInChargeList;
    public List<CombatSupportListBean> combatSupportList;
    public List<NewOnDutyBean> newOnDuty;

    /**
     * This class is separate from the CompanyBean classes of the same name in the other roster
     * beans.
     */
    public static class CompanyBean {
        public String title;
    }

    /**
     * Each group type holds a person's id and display title.
     */
    public static class ChiefListBean {
        public String id;
        public String title;
    }

    public static class CommanderListBean {
        public String id;
        public String title;
    }

    public static class CommandAssistantListBean {
        public String id;
        public String title;
    }

    public static class CommandCenterListBean {
        public String id;
        public String title;
    }

    public static class InformationStaffListBean {
        public String id;
        public String title;
    }

    public static class LeaderInChargeListBean {
        public String id;
        public String title;
    }

    public static class CombatSupportListBean {
        public String id;
        public String title;
    }

    /**
     * The X-suffixed types copy the outer group types field for field, but they are distinct
     * classes, so values cannot be assigned across without copying.
     */
    public static class NewOnDutyBean {
        public List<ChiefListBeanX> chiefList;
        public List<CommanderListBeanX> commanderList;
        public List<CommandAssistantListBeanX> commandAssistantList;
        public List<CommandCenterListBeanX> commandCenterList;
        public List<InformationStaffListBeanX> informationStaffList;
        public List<CombatSupportListBeanX> combatSupportList;

        /**
         * Same id and title shape as ChiefListBean in the outer class.
         */
        public static class ChiefListBeanX {
            public String id;
            public String title;
        }

        public static class CommanderListBeanX {
            public String id;
            public String title;
        }

        public static class CommandAssistantListBeanX {
            public String id;
            public String title;
        }

        public static class CommandCenterListBeanX {
            public String id;
            public String title;
        }

        public static class InformationStaffListBeanX {
            public String id;
            public String title;
        }

        public static class CombatSupportListBeanX {
            public String id;
            public String title;
        }
    }
}
