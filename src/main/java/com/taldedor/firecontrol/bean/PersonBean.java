package com.taldedor.firecontrol.bean;

/**
 * One receiver of a notice; sent to the server as JSON.
 */
public class PersonBean {
    public String user_id;
    public String user_name;
    public String dept_id;
    public String dept_name;

    public PersonBean(String userId, String userName, String deptId, String deptName) {
        this.user_id = userId;
        this.user_name = userName;
        this.dept_id = deptId;
        this.dept_name = deptName;
    }
}
