/*
 * Starts a query by handing the model class to a new From.
 */
package com.database.query;

import com.database.Model;

public final class Select {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<T>(type);
    }
}
