/*
 * Gives entities a mapped id column and equality by id: two objects are equal only when their
 * runtime classes match and their ids match, and hashCode folds the 64-bit id into an int.
 */
package com.elralio.weathertv.bean;

import com.lidroid.xutils.db.annotation.Column;

public abstract class EntityBase {
    @Column(column = "id")
    protected long id;//long型默认值为0

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntityBase that = (EntityBase) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
