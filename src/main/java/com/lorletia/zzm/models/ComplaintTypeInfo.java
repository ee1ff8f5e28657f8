/*
 * Read-only pair of a complaint category's id and name.
 */
package com.lorletia.zzm.models;

/** One complaint category. */
public class ComplaintTypeInfo {
    private int id;
    private String name;

    public int getId() { return id; }
    public String getName() { return name; }
}
