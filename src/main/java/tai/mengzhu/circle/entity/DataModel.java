/*
 * Four public text fields, read directly with no getters.
 */
package tai.mengzhu.circle.entity;

/**
 * One row of the bundled data.db's datamodel table, as DataModelStore reads it.
 */
public class DataModel {
    public String title;
    public String img;
    public String content;
    public String des;
}
