package com.taldedor.firecontrol.bean;

public class MessageBean {

    /**
     * An attachment of a notice: its file extension as type ("-1" marks the add cell) and its name.
     */
    public static class Enclosure {
        public String type;
        public String name;

        public Enclosure(String type, String name) {
            this.type = type;
            this.name = name;
        }
    }
}
