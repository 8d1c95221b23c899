/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a small replacement
 * written from this project's calls. A plain SQL query.
 */
package com.lidroid.xutils.db.sqlite;

/**
 * Lacks xUtils's bind arguments.
 */
public class SqlInfo {
    private String sql;

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }
}
