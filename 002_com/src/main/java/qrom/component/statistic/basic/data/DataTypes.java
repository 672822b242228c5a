/*
 * An empty final class that declares no fields or methods.
 */
package qrom.component.statistic.basic.data;

public final class DataTypes {
}
