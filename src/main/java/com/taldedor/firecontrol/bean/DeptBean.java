package com.taldedor.firecontrol.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Receivers of a notice grouped by department.
 */
public class DeptBean {
    /** Index of this department's section in the receiver list. */
    public int tag;
    public String dept_id;
    public String dept_name;
    public List<PersonBean> deptPeople = new ArrayList<>();

    public void addPeople(PersonBean person) {
        deptPeople.add(person);
    }
}
