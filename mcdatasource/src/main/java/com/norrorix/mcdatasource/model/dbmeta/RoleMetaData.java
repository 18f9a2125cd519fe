/*
 * Carries one database role name in a plain field with a getter and setter.
 */
package com.norrorix.mcdatasource.model.dbmeta;

/**
 * 数据库角色
 */
public class RoleMetaData {
    private String roleName;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
