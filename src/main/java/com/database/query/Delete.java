package com.database.query;

import com.database.Model;

public final class Delete {

    private Class<? extends Model> mType;

    public Delete from(Class<? extends Model> type) {
        mType = type;
        return this;
    }

    /** Deletes every row of the table; returns how many were deleted. */
    public int execute() {
        return Model.openTable(mType).delete(Model.tableName(mType), "1", null);
    }
}
