/*
 * Three-level tree: a unit holds its vehicles in datas, and each vehicle holds child rows in its
 * own datas. CarManageSearchBean reuses the vehicle level of this tree.
 */
package com.taldedor.firecontrol.bean;

import java.util.List;

/**
 * A unit with its vehicles.
 */
public class CarManageUnitWithCarBean {
    public String id;
    public String title;
    public List<DatasBeanX> datas;

    /** One vehicle. */
    public static class DatasBeanX {
        public String id;
        public String title;
        public String licensePlate;
        public String imgUrl;
        /**
         * This field has the same name as the unit's list but a different element type, so the
         * level decides what datas holds.
         */
        public List<DatasBean> datas;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLicensePlate() {
            return licensePlate;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }
    }

    /** A vehicle's child row (a device or crew member). */
    public static class DatasBean {
        /**
         * Child rows carry only an id and a title.
         */
        public String id;
        public String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
