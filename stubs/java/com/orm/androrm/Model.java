/*
 * Stand-in for com.orm.androrm.Model (androrm), not the library itself.
 * Base of the app's model classes. DatabaseAdapter.setModels makes a table for each subclass, with
 * an id column and one column per instance field declared in the subclass.
 */
package com.orm.androrm;

public abstract class Model {

    protected Model() {
    }
}
