/*
 * Empty class with no members; it carries no state or behavior.
 */
package me.ele.youcai.supplier.bu.user.supplier;

public class SupplierPlaceholder {
}
